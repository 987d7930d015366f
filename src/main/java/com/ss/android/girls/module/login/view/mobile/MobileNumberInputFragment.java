/*
 * First login step: takes a mobile number and passes it to the hosting activity. onCreateView
 * inflates and binds the views and registers LayoutAdjustListener, which reads loginIcon,
 * bottomLine and nextButton. MobileNumberTextWatcher toggles nextButton as the user types.
 * onActivityCreated builds the validator that a next click runs before calling
 * OnMobileNumberSubmitListener on the activity.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bytedance.ies.uikit.base.BaseFragment;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.validation.InputValidator;
import com.ss.android.girls.module.login.presenter.LoginService;

public class MobileNumberInputFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;

    /**
     * These views are package-private so LayoutAdjustListener and MobileNumberTextWatcher can
     * reach them through the fragment.
     */
    View loginIcon;
    private EditText mobileNumberEdit;
    View bottomLine;
    /**
     * The watcher uses nextButton, which bindViews assigns before adding this watcher to the
     * field.
     */
    private TextWatcher textWatcher = new MobileNumberTextWatcher(this);
    View nextButton;
    private View protocolView;
    
    private InputValidator inputValidator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_mobile_number, null);
        bindViews(view);
        observeLayout();
        return view;
    }

    /**
     * 观察页面layout的视觉差，如果差落到display之外，就缩小头像以便可以显示完全
     */
    private void observeLayout() {
        // The listener is registered on bottomLine's observer and removes itself after shrinking
        // the avatar.
        bottomLine.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjustListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist here because onCreateView has already run. The activity cached here is
        // also the submit target checked in onClick. The rules require a non-empty number of
        // exactly 11 characters.
        activity = getActivity();

        //申明校验规则
        inputValidator = InputValidator.create(activity)
                .addRequiredRule(mobileNumberEdit, R.string.please_input_mobile_number)
                .addExactLengthRule(mobileNumberEdit, 11, R.string.error_mobile_number_length);
    }

    private void bindViews(View view) {
        loginIcon =  view.findViewById(R.id.login_icon);
        mobileNumberEdit = (EditText) view.findViewById(R.id.edit_mobile_number);
        bottomLine = view.findViewById(R.id.edit_text_bottom_line);
        nextButton = view.findViewById(R.id.ic_next);
        protocolView = view.findViewById(R.id.tv_protocol);

        //绑定事件
        mobileNumberEdit.addTextChangedListener(textWatcher);
        // The button starts disabled; the text watcher enables it when the text reaches 11
        // characters.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_protocol == id) { //协议
            // Opens the user agreement page through LoginService, with its title.
            LoginService.getInstance().openWebPage(getActivity(), "https://cdn.example/page/userAgreement.html", "用户协议");
        } else if (R.id.ic_next == id) { //下一步
            // Both rules must pass; if the activity does not implement
            // OnMobileNumberSubmitListener, the click does nothing.
            if (inputValidator.validate() &&
                    activity instanceof OnMobileNumberSubmitListener) {
                ((OnMobileNumberSubmitListener) activity).onMobileNumberSubmit(mobileNumberEdit.getText().toString());
            }
        }
    }

    public interface OnMobileNumberSubmitListener {
        /**
         * 手机号输入完毕，点击下一步按钮，将输入的手机号返回给调用方
         *
         * @param mobileNumber 输入的手机号
         */
        void onMobileNumberSubmit(String mobileNumber);
    }
}
