/*
 * Shows the current user profile in an edit form and sends the changed fields back through
 * AvatarUploadPresenter. The profile comes from the presenter in initViews, and the listeners in
 * the sibling classes call back into the package-private methods and fields here. A new avatar
 * passes through pickAvatar, the chooser callback, onImagePicked, the system crop,
 * onActivityResult and uploadAvatar to the presenter, and returns as onAvatarUploaded, which
 * stores the server URL. saveInfo builds a profile from the original plus any changes, and the
 * presenter answers through onSaveSuccess or onSaveError. selectedGender holds -1 until a gender
 * is picked, then 1 or 2.
 */
package com.ss.android.girls.main.profile.modify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.mi.chooser.ChooserService;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.ActionSheetDialog;
import com.ss.android.girls.uikit.view.LoadingDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.UriUtils;
import com.ss.android.image.ImageInfo;

import java.io.File;
import java.util.List;

public class ModifyInfoActivity extends BaseActivity implements ModifyInfoView {
    /**
     * Shared by most methods here. Each one first asks PatchProxy, with its own method index,
     * whether a patch replaces it; if so, it forwards the call and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String cacheDir;
    /**
     * Created in initViews. It supplies the profile, saves cropped bitmaps, uploads the avatar and
     * profile, and is detached in onDestroy.
     */
    private AvatarUploadPresenter presenter;
    private UserProfile userProfile;
    /**
     * True from uploadAvatar until onAvatarUploaded. While it is set, pickAvatar opens no chooser.
     */
    private boolean uploadingAvatar;
    private ChooserService imageChooser;
    private ChooserListener chooserCallback;
    /**
     * Kept so that cropImage can fall back to uploading the uncropped file when the crop screen
     * cannot be started.
     */
    private MediaItem pickedImage;
    /**
     * Non-null only after a successful upload. On its own it makes isModified return true, and
     * saveInfo writes it into the profile as the new avatar.
     */
    private String avatarUrl;

    private String avatarGroup = "group";
    private String cameraGroup = "group";

    //用于裁剪操作保存图片的文件名前缀，需要保存到sdcard
    private String cropFilePrefix = "groupcropper";
    /**
     * Replaced with the prefix plus the current time on each crop. onActivityResult rebuilds the
     * output path from it as its last fallback.
     */
    private String cropFileName = "groupcropper";

    private SimpleDraweeView avatarView;
    /**
     * Package-private, like genderView below, so UsernameWatcher and GenderDialogListener can
     * rewrite their text directly.
     */
    EditText usernameInput;
    TextView genderView;
    private EditText descInput;


    /**
     * Shown by saveInfo while the save request runs, and dismissed by either save callback.
     */
    private LoadingDialog loadingDialog;

    //选择的性别，-1 表示未修改
    int selectedGender = -1;

    /**
     * Opens this screen from any activity. No extras are passed, because the profile is read from
     * the presenter.
     */
    public static void start(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, 873, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, 873, new Class[]{Activity.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, ModifyInfoActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * initViews runs after super.onCreate because it looks views up by id, and this class never
     * sets a content view itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 874, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 874, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 875, new Class[0], Void.TYPE);
            return;
        }
        // Built first because userProfile comes from it, and every later step and isModified read
        // userProfile.
        presenter = new AvatarUploadPresenter(this);
        presenter.setView(this);
        userProfile = presenter.getProfile();

        // One ClickListener instance serves these views and the avatar and gender views. It is
        // assigned when the activity is constructed, so it already exists here.
        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.save).setOnClickListener(clickListener);
        findViewById(R.id.tv_modify_avatar).setOnClickListener(clickListener);
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);

        usernameInput = (EditText) findViewById(R.id.username);
        genderView = (TextView) findViewById(R.id.gender);
        descInput = (EditText)findViewById(R.id.desc);

        usernameInput.addTextChangedListener(usernameWatcher);
        descInput.setOnEditorActionListener(new EnterKeyListener(this));

        //显示头像
        ImageInfo avatar = userProfile.getAvatar();
        // With no avatar, the view is given an empty URI, so it shows no remote image.
        if (avatar != null) {
            avatarView.setImageURI(ImageInfo.getUrlFromImageInfo(avatar, false));
        } else {
            avatarView.setImageURI("");
        }
        avatarView.setOnClickListener(clickListener); //设置头像
        usernameInput.setText(userProfile.getScreenName());//设置昵称
        genderView.setText(getGenderText(userProfile.getGender()));//设置性别
        genderView.setOnClickListener(clickListener);
        String desc = userProfile.getDescription();//设置签名
        // An empty or null description leaves the field blank. isModified treats a null
        // description as "", so an untouched blank field does not count as a change.
        if (!TextUtils.isEmpty(desc)) {
            descInput.setText(desc);
        } else {
            descInput.setText(null);
        }

        // Touching outside can close this dialog, so the save callbacks check isShowing before
        // they dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(true);
        //裁剪保存的图片的缓存暂时存放到此
        cacheDir = getExternalCacheDir().toString();
    }

    /**
     * Maps a gender code to its label: 2 is female, 1 is male, and anything else, such as -1 or 0,
     * is unknown.
     */
    String getGenderText(int gender) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gender)}, this, patchRedirect, false, 876, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(gender)}, this, patchRedirect, false, 876, new Class[]{Integer.TYPE}, String.class);
        } else if (gender == 2) {
            return getString(R.string.female);
        } else if (gender == 1) {
            return getString(R.string.male);
        } else {
            return getString(R.string.unknown);
        }
    }

    /**
     * Runs from the save button and from the exit sheet. With nothing changed it just finishes;
     * otherwise it builds the new profile starting from the original, so unchanged fields carry
     * over.
     */
    final void saveInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 877, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 877, new Class[0], Void.TYPE);
            return;
        }
        if (!isModified()) {
            finish();
            return;
        }
        UserProfile.UserProfileBuilder builder = new UserProfile.UserProfileBuilder(userProfile);

        if (avatarUrl != null) {
            builder.setAvatar(new ImageInfo(avatarUrl, null));
        }

        // An empty nickname stops the save with a toast and the screen stays open. Nothing has
        // been sent at this point.
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            ToastUtils.showToast(this, R.string.username_empty_tip);
            return;
        }
        builder.setScreenName(usernameInput.getText().toString());

        // Only a chosen gender (1 or 2) is written. -1 keeps the profile's gender.
        if (selectedGender >= 0) {
            builder.setGender(selectedGender);
        }

        String desc = descInput.getText().toString();
        // The description is written only when it differs from the stored one, as compared by
        // TextUtils.equals.
        if (!TextUtils.equals(userProfile.getDescription(), desc)) {
            builder.setDescription(desc);
        }

        // The request is sent first, then the keyboard is hidden and the saving dialog is shown.
        // The dialog stays up until onSaveSuccess or onSaveError.
        presenter.uploadProfile(builder.build());
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        loadingDialog.updateMessage(getString(R.string.saving));
        loadingDialog.show();
    }

    /**
     * The button order {male, female} fixes the indexes 0 and 1 that GenderDialogListener turns
     * into codes 1 and 2.
     */
    final void showGenderDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 878, new Class[0], Void.TYPE);
            return;
        }
        new ActionSheetDialog(this).addButtons(new int[]{R.string.male, R.string.female}, genderDialogListener);
    }

    /**
     * Does nothing while an avatar upload is running. The chooser service and its callback are
     * created on first use and then reused. The picked image comes back in
     * ImageChooserCallback.onSelected.
     */
    final void pickAvatar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 879, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 879, new Class[0], Void.TYPE);
        } else if (!uploadingAvatar) {
            if (imageChooser == null) {
                imageChooser = PluginManager.getInstance().getService(ChooserService.class);
            }
            if (chooserCallback == null) {
                chooserCallback = new ImageChooserCallback();
            }
            imageChooser.selectImagesNoGifWithCamera(this, 1, getString(R.string.app_name), chooserCallback, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    /**
     * With unsaved changes, back shows a sheet with save and exit buttons, which
     * ExitDialogListener handles by index. Without changes it just finishes.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 880, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 880, new Class[0], Void.TYPE);
        } else if (!isModified()) {
            finish();
        } else {
            new ActionSheetDialog(this).addButtonsWithTitle(new int[]{R.string.modify_exit_save, R.string.modify_exit}, null, exitDialogListener, true, R.string.modify_exit_tip);
        }
    }

    /**
     * Compares the form with the loaded profile. For example, if the profile gender is 1 and the
     * user picks male, selectedGender is 1 and the gender counts as unchanged. Any nickname or
     * description edit, or any uploaded avatar, counts as a change.
     */
    private boolean isModified() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 881, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 881, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (avatarUrl != null) {
            return true;
        } else if (!descInput.getText().toString().equals(userProfile.getDescription() == null ? "" : userProfile.getDescription())) {
            return true;
        } else if (!usernameInput.getText().toString().equals(userProfile.getScreenName())) {
            return true;
        } else if (selectedGender != -1 && userProfile.getGender() != selectedGender) {
            return true;
        }
        return false;
    }

    /**
     * The image is stored even when it is null. A non-null image goes straight to cropping by its
     * file path.
     */
    private void onImagePicked(MediaItem pickedImage) {
        if (PatchProxy.isSupport(new Object[]{pickedImage}, this, patchRedirect, false, 882, new Class[]{MediaItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickedImage}, this, patchRedirect, false, 882, new Class[]{MediaItem.class}, Void.TYPE);
            return;
        }
        this.pickedImage = pickedImage;
        if (pickedImage != null) {
            cropImage(Uri.fromFile(new File(pickedImage.getPath())));
        }
    }

    /**
     * Asks a system crop activity for a square 360 by 360 JPEG of the photo, both as returned
     * bitmap data and as a fresh file in cacheDir. Request code 1 is the code onActivityResult
     * checks for. If the intent fails to start, the catch block uploads the uncropped picked image
     * instead.
     */
    private void cropImage(Uri photoUri) {
        if (PatchProxy.isSupport(new Object[]{photoUri}, this, patchRedirect, false, 883, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoUri}, this, patchRedirect, false, 883, new Class[]{Uri.class}, Void.TYPE);
        } else if (photoUri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            try {
                intent.setDataAndType(photoUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 360);
                intent.putExtra("outputY", 360);
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                intent.putExtra("scaleUpIfNeeded", true);

                // A time-stamped name gives each crop its own file, and any leftover file at that
                // path is deleted first.
                cropFileName = cropFilePrefix + System.currentTimeMillis();
                String path = cacheDir + "/" + cropFileName;
                File crop = new File(path);
                if (crop != null && crop.exists()) {
                    if (crop.exists()) {
                        crop.delete();
                    }
                }
                intent.putExtra("output", Uri.fromFile(new File(path)));

                startActivityForResult(intent, 1);
            } catch (Exception e) {
                if (pickedImage != null) {
                    uploadAvatar(new File(pickedImage.getPath()));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 884, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 884, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only with a result other than 0
        // (Activity.RESULT_CANCELED) and non-null data. The file is taken first from the returned
        // bitmap saved by the presenter, then from the result URI resolved to a path, and, only if
        // it is still null, from the crop output path. If the file does not exist, a toast is
        // shown and nothing is uploaded.
        if (requestCode == 1 && resultCode != 0 && data != null) {
            Bitmap photo = data.getParcelableExtra("data");
            File file = null;
            if (photo != null) {
                file = presenter.saveAvatar(photo);
            }
            if (file == null || !file.exists()) {
                Uri uri = data.getData();
                if (uri != null) {
                    file = new File(UriUtils.getRealPathFromUri(this, uri));
                }
            }
            if (file == null) {
                file = new File(cacheDir + "/" + cropFileName);
            }
            if (!file.exists()) {
                ToastUtils.showToast(this, R.string.image_not_exist);
                return;
            }
            uploadAvatar(file);
        }
    }

    /**
     * Ignores a null or missing file. Otherwise it marks an upload in progress, previews the local
     * file at once, and hands the path to the presenter. The outcome arrives in onAvatarUploaded.
     */
    private void uploadAvatar(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, patchRedirect, false, 885, new Class[]{File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, patchRedirect, false, 885, new Class[]{File.class}, Void.TYPE);
        } else if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                uploadingAvatar = true;
                avatarView.setImageURI(Uri.fromFile(file));
                presenter.fetchAuthToken(this, path);
            }
        }
    }

    /**
     * 头像上传结果回调，成功时记录服务器返回的头像地址
     */
    @Override
    public void onAvatarUploaded(boolean status, String url) {
        // Cleared on both outcomes so a new avatar can be picked. On failure avatarUrl is reset,
        // so no avatar change is saved.
        uploadingAvatar = false;
        if (status) {
            avatarUrl = url;
        } else {
            avatarUrl = null;
        }
    }

    /**
     * Closes the saving dialog, confirms with a toast and leaves the screen.
     */
    @Override
    public void onSaveSuccess(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, patchRedirect, false, 886, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, patchRedirect, false, 886, new Class[]{UserProfile.class}, Void.TYPE);
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(this, R.string.save_success);
        finish();
    }

    /**
     * Shows the error text and keeps the screen open with the edits, so the user can save again.
     */
    @Override
    public void onSaveError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 887, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 887, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(this, error);
    }

    /**
     * After the base teardown, detaches this view from the presenter created in initViews.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 888, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 888, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * These listener fields are instance initializers, so they are set when the activity is
     * constructed, before onCreate and initViews use them. Each one holds this activity.
     */
    private View.OnClickListener clickListener = new ClickListener(this);

    private TextWatcher usernameWatcher = new UsernameWatcher(this);

    private ActionSheetDialog.OnButtonClickListener exitDialogListener = new ExitDialogListener(this);

    private ActionSheetDialog.OnButtonClickListener genderDialogListener = new GenderDialogListener(this);

    /**
     * Receives the chooser result and passes on only the first item of a non-empty list;
     * formatLabel supplies no label. As an inner class, it calls the activity's private
     * onImagePicked directly.
     */
    private class ImageChooserCallback implements ChooserListener {
        public ChangeQuickRedirect patchRedirect;

        private ImageChooserCallback() {
        }

        @Override
        public String formatLabel(MediaItem mediaItem) {
            return null;
        }

        @Override
        public void onSelected(List<MediaItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 872, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 872, new Class[]{List.class}, Void.TYPE);
            } else if (!CollectionUtils.isEmpty(list)) {
                ModifyInfoActivity.this.onImagePicked(list.get(0));
            }
        }

        @Override
        public void onClose() {
        }
    }

}
