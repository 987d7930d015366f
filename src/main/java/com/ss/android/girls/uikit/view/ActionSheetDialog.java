/*
 * Builds a new vertical sheet on every add call, with an optional title row, one row per text id
 * and a cancel row, sets it as the content, pins the window to the bottom at full width and shows
 * it. The listener of the latest call is the one used; a button tap dismisses the dialog, while
 * the cancel row, and when cancelable the back key and outside touches, cancel it and report
 * onCancel.
 */
package com.ss.android.girls.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons at the bottom of the screen with a cancel row. Each add call fills the sheet
 * and shows it; a tap reports the button's index, then closes the sheet.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnButtonClickListener {
        void onItemClick(View view, int index);

        void onCancel();
    }

    private OnButtonClickListener listener;

    public ActionSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addButtons(int[] textIds, OnButtonClickListener listener) {
        // Defaults to a cancelable sheet with no title and the default text colour.
        addButtonsWithTitle(textIds, null, listener, true, 0);
    }

    public void addButtonsWithColors(int[] textIds, int[] colors, OnButtonClickListener listener, boolean cancelable) {
        addButtonsWithTitle(textIds, colors, listener, cancelable, 0);
    }

    /**
     * colors, when given, holds one text color per button; a titleId of 0 shows no title.
     */
    public void addButtonsWithTitle(int[] textIds, int[] colors, OnButtonClickListener listener, boolean cancelable, int titleId) {
        // Replaces any earlier listener, and setContentView below replaces any earlier sheet.
        this.listener = listener;
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (titleId != 0) {
            TextView title = addRow(sheet, getContext().getString(titleId), 0xFF999999);
            // Overrides the size 16 that addRow sets, so the title reads smaller than the buttons.
            title.setTextSize(13);
        }
        for (int i = 0; i < textIds.length; i++) {
            // A colors array shorter than textIds leaves the remaining buttons in the default
            // colour 0xFF222222.
            TextView button = addRow(sheet, getContext().getString(textIds[i]), colors != null && i < colors.length ? colors[i] : 0xFF222222);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss does not fire the cancel listener, so a button tap reports
                    // onItemClick only, never onCancel.
                    dismiss();
                    if (ActionSheetDialog.this.listener != null) {
                        ActionSheetDialog.this.listener.onItemClick(v, index);
                    }
                }
            });
        }
        TextView cancel = addRow(sheet, getContext().getString(android.R.string.cancel), 0xFF666666);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() goes through the OnCancelListener below, so the cancel row reports
                // onCancel to the listener.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ActionSheetDialog.this.listener != null) {
                    ActionSheetDialog.this.listener.onCancel();
                }
            }
        });
        setCancelable(cancelable);
        // When not cancelable, the back key and outside touches leave the sheet open, so only a
        // row tap closes it.
        setCanceledOnTouchOutside(cancelable);
        setContentView(sheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    private TextView addRow(LinearLayout sheet, String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // Rows are 52 dp tall, e.g. 156 px at density 3.
        int height = (int) (52 * getContext().getResources().getDisplayMetrics().density);
        sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }
}
