/*
 * Keeps the nickname field free of emoji and within a length budget. beforeTextChanged records
 * where an edit starts and how many characters it inserts. afterTextChanged rebuilds the text and
 * writes it back when anything was dropped.
 */
package com.ss.android.girls.main.profile.modify;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.utils.EmojiUtils;
import com.ss.android.girls.uikit.view.ToastUtils;

public class UsernameWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The number of characters the current edit inserts; 0 means a pure deletion.
     */
    private int changeAfterCount;
    final ModifyInfoActivity activity;
    /**
     * Set after the first over-length toast and never reset, so the warning shows once per
     * watcher.
     */
    private boolean hasWarned;
    private int selectionStart;

    UsernameWatcher(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selectionStart = start;
        changeAfterCount = after;
    }

    // 过滤表情并把昵称截断到 30 个长度单位（非 ASCII 字符计 2）
    @Override
    public void afterTextChanged(Editable s) {
        if (!PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 869, new Class[]{Editable.class}, Void.TYPE)) {
            // Deletions can only shorten the text, so they skip the filter.
            if (changeAfterCount != 0) {
                String inputText = s.toString();
                StringBuilder filterText = new StringBuilder();
                int length = 0;
                // Each non-emoji char costs 1 if its code point is below 128 and 2 otherwise. For
                // example, "ab" plus 14 Chinese characters costs 2 + 28 = 30 and is kept. One more
                // Chinese character brings the total to 32, which exceeds 30, so the loop stops
                // there and drops that character and everything after it.
                for (int i = 0; i < inputText.length(); i++) {
                    int codePoint = inputText.codePointAt(i);
                    if (!EmojiUtils.isEmojiCodePoint(codePoint)) {
                        if (codePoint < 128) {
                            length++;
                        } else {
                            length += 2;
                        }
                        if (length > 30) {
                            if (!hasWarned) {
                                hasWarned = true;
                                ToastUtils.showToast(activity, R.string.username_max_length);
                            }
                            break;
                        }
                        filterText.append(inputText.charAt(i));
                    }
                }
                String target = filterText.toString();
                // Writing the filtered text re-enters this watcher, but the text then passes
                // unchanged and the recursion ends. The caret goes back to where the edit began.
                if (!inputText.equals(target)) {
                    int start = selectionStart;
                    activity.usernameInput.setText(target);
                    activity.usernameInput.setSelection(start);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 869, new Class[]{Editable.class}, Void.TYPE);
    }
}
