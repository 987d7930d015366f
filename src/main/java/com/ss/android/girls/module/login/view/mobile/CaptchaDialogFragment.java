/*
 * Shows a non-cancelable dialog with a Base64 captcha image, an input field and OK/cancel buttons,
 * and reports confirm and refresh through CaptchaDialogListener. onCreateDialog builds the views.
 * showCaptcha stores the latest image and error text but applies them only while the fragment is
 * started, so onStart replays whatever arrived before the dialog appeared. onStart also installs
 * the OK handler and sets the dialog width, and onStop clears the showing flag again.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.girls.module.login.R;

/**
 * 显示验证码的对话框
 */
public class CaptchaDialogFragment extends DialogFragment {

    public interface CaptchaDialogListener {
        /**
         * 验证码输入完成，点击确定按钮
         * @param captcha 输入的验证码
         */
        public void onCaptchaConfirmed(String captcha);

        /**
         * 点击刷新按钮时被调用
         */
        public void onCaptchaRefresh();
    }

    private View changeButton;
    EditText captchaEdit;
    private ImageView captchaImage;
    TextView errorText;
    View promptView;
    CaptchaDialogListener listener;
    private String captchaImageBase64;
    private String errorMessage;
    /**
     * True only between onStart and onStop; while false, showCaptcha just records its arguments
     * for the next onStart.
     */
    private boolean isShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside taps cannot close the dialog; only its buttons can.
        setCancelable(false);
    }

    public void setListener(CaptchaDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shows the soft keyboard when the window gets focus, so the code can be typed at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);

        View view = getActivity().getLayoutInflater().inflate(R.layout.mobile_input_captcha_dialog, null);
        captchaImage = (ImageView) view.findViewById(R.id.captcha);
        changeButton = view.findViewById(R.id.change_btn);
        captchaEdit = (EditText) view.findViewById(R.id.captcha_edit);
        errorText = (TextView) view.findViewById(R.id.error);
        promptView = view.findViewById(R.id.prompt);

        changeButton.setOnClickListener(new CaptchaRefreshClickListener(this));

        builder.setView(view);
        // This null OK listener is replaced in onStart; the cancel button keeps AlertDialog's
        // default behaviour and dismisses the dialog.
        builder.setPositiveButton(R.string.label_ok, null);
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    /**
     * 显示验证码
     *
     * @param data Base64编码的图形验证码
     * @param errorMessage 错误信息，为空时显示提示
     */
    public void showCaptcha(String data, String errorMessage) {
        this.captchaImageBase64 = data;
        this.errorMessage = errorMessage;
        // Before onStart or after onStop the values are only stored; onStart calls this method
        // again to apply them.
        if (!isShowing) return;

        if (captchaImage != null) {
            // Clears the previous entry, since each new image needs a fresh code.
            captchaEdit.setText("");
            ViewGroup.LayoutParams lp = captchaImage.getLayoutParams();
            try {
                byte[] imageBytes = Base64.decode(this.captchaImageBase64, Base64.NO_PADDING);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                captchaImage.setImageBitmap(bitmap);
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    lp.width = getResources().getDimensionPixelSize(R.dimen.capture_image_width);
                    // The multiply comes before the divide to keep integer precision. For example,
                    // with a width of 300 px, a 200×80 image gets a height of 300*80/200 = 120 px.
                    lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
                } else {
                    // A zero height collapses the image area when the decoded bitmap has no size.
                    lp.height = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while decoding or measuring also collapses the image to zero height
                // instead of failing the dialog.
                lp.height = 0;
            }
        }
        // An empty or null message shows the default prompt; any other text replaces the prompt
        // with the error.
        if (TextUtils.isEmpty(errorMessage)) {
            promptView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            promptView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
        showCaptcha(this.captchaImageBase64, this.errorMessage);

        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Setting the listener directly on the shown button replaces AlertDialog's default
            // handler, so OK no longer auto-dismisses and an empty entry can keep the dialog open.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CaptchaConfirmClickListener(this));
            //调整弹出框宽度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog takes 75% of the screen width (e.g. 1080 px gives 810 px), and its height
            // wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (errorText != null) {
            // INVISIBLE hides the old error but keeps its space; showCaptcha sets the visibility
            // again on the next show.
            errorText.setVisibility(View.INVISIBLE);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;
    }
}
