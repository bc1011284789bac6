/*
 * Drives a password-reset screen where the user enters an account (checked as a phone number), a
 * new password twice and a captcha. Focus and text listeners on the inputs show or hide four error
 * labels and recolor the confirm button as the user types. Tapping confirm runs ordered checks in
 * forgetPassword and then asks the presenter to update the password. When the presenter reports
 * success through updatepassword, the fragment requests user info, saves it on
 * getStudentInfoSuccess and closes the host activity. Tapping the captcha button sends a code and
 * starts a 60-second MyTimer; the shared isSend flag blocks repeat sends until the timer finishes,
 * and onDestroy cancels the timer.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.common.util.CheckUtil;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.ForgetPasswordPresenter;
import com.valvolin.utils.PreferencesUtil;

import java.lang.ref.WeakReference;

/**
 * Serves as both the presenter's view callback target and the click listener for the two tappable
 * labels; the presenter comes from createPresenter and is used through mPresenter.
 */
public class ForgetPasswordFragment extends BaseFragment<UserContract.ForgetPasswordView,ForgetPasswordPresenter>
          implements UserContract.ForgetPasswordView,View.OnClickListener{
    /**
     * Holds the most recently started countdown so onDestroy can cancel it; it stays null until
     * the first captcha send passes the phone check.
     */
    private CountDownTimer mTimer;
    private EditText etForgetPasswordAccount;
   private EditText etForgetPasswordPassword;
   private EditText etForgetPasswordSecondPassword;
   private EditText etForgetPasswordCaptcha;
    /**
     * Error labels for account, password, repeated password and captcha, in that order. They
     * switch between VISIBLE and INVISIBLE, so the layout keeps their space and does not shift
     * when an error appears.
     */
    private TextView tvForgetPasswordErrorOne;
   private TextView tvForgetPasswordErrorTwo;
   private TextView tvForgetPasswordErrorThree;
   private TextView tvForgetPasswordErrorFour;
   /**
    * Styled blue or gray to signal readiness, but its click listener is always attached, so
    * forgetPassword still runs its own checks whatever color it shows.
    */
   private TextView tvForgetPasswordConfirm;
   private TextView tvForgetPasswordCaptchaSend;
    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_forget_password, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Called from onCreateView, so every field below is set before any listener can fire; onClick
     * and the watchers rely on these views being non-null.
     */
    private void initView(View rootView) {
        etForgetPasswordAccount = rootView.findViewById(R.id.et_forget_password_account);
        etForgetPasswordPassword = rootView.findViewById(R.id.et_forget_password_password);
        etForgetPasswordSecondPassword = rootView.findViewById(R.id.et_forget_password_second_password);
        etForgetPasswordCaptcha = rootView.findViewById(R.id.et_forget_password_captcha);
        tvForgetPasswordErrorOne = rootView.findViewById(R.id.tv_forget_password_error1);
        tvForgetPasswordErrorTwo = rootView.findViewById(R.id.tv_forget_password_error2);
        tvForgetPasswordErrorThree = rootView.findViewById(R.id.tv_forget_password_error3);
        tvForgetPasswordErrorFour = rootView.findViewById(R.id.tv_forget_password_error4);
        tvForgetPasswordConfirm = rootView.findViewById(R.id.tv_forget_password_confirm);
        // Both tappable labels share this fragment as listener, and onClick tells them apart by
        // view id.
        tvForgetPasswordConfirm.setOnClickListener(this);
        tvForgetPasswordCaptchaSend = rootView.findViewById(R.id.tv_forget_password_captcha_send);
        tvForgetPasswordCaptchaSend.setOnClickListener(this);

        etForgetPasswordAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The empty-account error shows only when the field
                // loses focus while empty.
                if (!hasFocus){
                    if (etForgetPasswordAccount.getText().toString().isEmpty()){
                        tvForgetPasswordErrorOne.setText("账号不能为空");
                        tvForgetPasswordErrorOne.setVisibility(View.VISIBLE);
                    }else {
                        // The text is rewritten even while hiding the label, so a later VISIBLE
                        // switch elsewhere shows whatever text was set last.
                        tvForgetPasswordErrorOne.setText("账号不能为空");
                        tvForgetPasswordErrorOne.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        etForgetPasswordAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the empty-account error as soon as any character is typed, without waiting
                // for a focus change.
                if (!editable.toString().isEmpty()){
                    tvForgetPasswordErrorOne.setText("账号不能为空");
                    tvForgetPasswordErrorOne.setVisibility(View.INVISIBLE);
                }
                // The button turns blue only when account, password and repeated password are all
                // non-empty; the captcha is not part of this check. For example, "13800000000",
                // "abc", "abc" and an empty captcha still give a blue button.
                if(!etForgetPasswordAccount.getText().toString().isEmpty()
                        &&!etForgetPasswordPassword.getText().toString().isEmpty()
                        &&!etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // Same focus rule as the account field, applied to the new-password field and the second
        // error label.
        etForgetPasswordPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    if (etForgetPasswordPassword.getText().toString().isEmpty()){
                        tvForgetPasswordErrorTwo.setText("密码不能为空");
                        tvForgetPasswordErrorTwo.setVisibility(View.VISIBLE);
                    }else {
                        tvForgetPasswordErrorTwo.setText("密码不能为空");
                        tvForgetPasswordErrorTwo.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        etForgetPasswordPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the empty-password error as soon as the field has text; the mismatch
                // check below may show the label again.
                if (!editable.toString().isEmpty()){
                    tvForgetPasswordErrorTwo.setText("密码不能为空");
                    tvForgetPasswordErrorTwo.setVisibility(View.INVISIBLE);
                }
                        // Compares only when both password fields have text, so a half-filled form
                        // never shows a mismatch. If they differ, both the second and third labels
                        // show the mismatch text; if they are equal, both are hidden.
                        if (!etForgetPasswordPassword.getText().toString().isEmpty()
                                &&!etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                            if (editable.toString().equals(etForgetPasswordSecondPassword.getText().toString())){
                                tvForgetPasswordErrorTwo.setText("密码不能为空");
                                tvForgetPasswordErrorTwo.setVisibility(View.INVISIBLE);
                                tvForgetPasswordErrorThree.setText("密码不能为空");
                                tvForgetPasswordErrorThree.setVisibility(View.INVISIBLE);
                            }else {
                                tvForgetPasswordErrorTwo.setText("密码不一致");
                                tvForgetPasswordErrorTwo.setVisibility(View.VISIBLE);
                                tvForgetPasswordErrorThree.setText("密码不一致");
                                tvForgetPasswordErrorThree.setVisibility(View.VISIBLE);
                            }
                        }

                // Repeats the readiness check from the account watcher, because an edit here can
                // complete or empty one of the three required fields.
                if(!etForgetPasswordAccount.getText().toString().isEmpty()
                        &&!etForgetPasswordPassword.getText().toString().isEmpty()
                        &&!etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        // Focus rule for the repeated password; it writes the third label, the same label the
        // mismatch checks use.
        etForgetPasswordSecondPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    if (etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                        tvForgetPasswordErrorThree.setText("重复密码不能为空");
                        tvForgetPasswordErrorThree.setVisibility(View.VISIBLE);
                    }else {
                        tvForgetPasswordErrorThree.setText("重复密码不能为空");
                        tvForgetPasswordErrorThree.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Mirrors the password watcher with the comparison reversed, so a mismatch shows and
        // clears no matter which of the two fields was edited last.
        etForgetPasswordSecondPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()){
                    tvForgetPasswordErrorThree.setText("重复密码不能为空");
                    tvForgetPasswordErrorThree.setVisibility(View.INVISIBLE);
                }
                if (!etForgetPasswordPassword.getText().toString().isEmpty()
                        &&!etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                    // Typing "abc" here while the password is "abd" shows the mismatch on both
                    // labels; changing it to "abd" hides both.
                    if (etForgetPasswordPassword.getText().toString().equals(editable.toString())){
                        tvForgetPasswordErrorTwo.setText("重复密码不能为空");
                        tvForgetPasswordErrorTwo.setVisibility(View.INVISIBLE);
                        tvForgetPasswordErrorThree.setText("重复密码不能为空");
                        tvForgetPasswordErrorThree.setVisibility(View.INVISIBLE);
                    }else {
                        tvForgetPasswordErrorTwo.setText("密码不一致");
                        tvForgetPasswordErrorTwo.setVisibility(View.VISIBLE);
                        tvForgetPasswordErrorThree.setText("密码不一致");
                        tvForgetPasswordErrorThree.setVisibility(View.VISIBLE);
                    }
                }
                if(!etForgetPasswordAccount.getText().toString().isEmpty()
                        &&!etForgetPasswordPassword.getText().toString().isEmpty()
                        &&!etForgetPasswordSecondPassword.getText().toString().isEmpty()){
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvForgetPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvForgetPasswordConfirm.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // Only the captcha watcher clears the fourth label's text instead of hiding it, so the
        // label stays VISIBLE but blank until forgetPassword sets it again.
        etForgetPasswordCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()){
                    tvForgetPasswordErrorFour.setText("");
                }
            }
        });
    }

    @Override
    protected ForgetPasswordPresenter createPresenter(Context context) {
        return new ForgetPasswordPresenter(context);
    }

    @Override
    public void sendSuccess(String msg) {
        showMessage(msg);
    }

    /**
     * The presenter calls this once the password has been changed; the fragment shows the message
     * and starts the user-info request, which continues in getStudentInfoSuccess.
     */
    @Override
    public void updatepassword(String msg) {
        showMessage(msg);
        mPresenter.getStudentInfo();
    }

    /**
     * Final step of the reset flow: it stores the returned user info through PreferencesUtil and
     * then finishes the host activity, which closes this screen.
     */
    @Override
    public void getStudentInfoSuccess(UserInfo userInfo) {
            //保存个人信息
        PreferencesUtil.getInstance().persistentUserInfo(getContext(), userInfo);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        // Views with other ids fall through and are ignored.
        switch (view.getId()){
            case R.id.tv_forget_password_captcha_send:
                onClickToGet();
                break;
            case R.id.tv_forget_password_confirm:
                   forgetPassword();
                 break;
        }
    }

    /**
     * Checks run in a fixed order: empty account, phone format, empty captcha, empty password,
     * empty repeat, then equality. It stops at the first failure, so a valid phone with an empty
     * captcha and an empty password only shows the captcha error.
     */
    private void forgetPassword() {
        String account = etForgetPasswordAccount.getText().toString();
        String newPassword = etForgetPasswordPassword.getText().toString();
        String secondPassword = etForgetPasswordSecondPassword.getText().toString();
        String captcha = etForgetPasswordCaptcha.getText().toString();
        if (account.isEmpty()) {
            showMessage("账号不能为空");
            tvForgetPasswordErrorOne.setText("账号不能为空");
            tvForgetPasswordErrorOne.setVisibility(View.VISIBLE);
            return;
        }
        // A failed phone-format check shows only a toast; the account error label is left as it
        // is.
        if (!CheckUtil.isPhone(account)){
            showMessage("请输入手机号");
            return;
        }
        if (captcha.isEmpty()){
            showMsg("验证码不能为空");
            tvForgetPasswordErrorFour.setText("验证码不能为空");
            tvForgetPasswordErrorFour.setVisibility(View.VISIBLE);
            return;
        }
        if (newPassword.isEmpty()) {
            showMessage("密码不能为空");
            tvForgetPasswordErrorTwo.setText("密码不能为空");
            tvForgetPasswordErrorTwo.setVisibility(View.VISIBLE);
            return;
        }
        if (secondPassword.isEmpty()){
            showMessage("二次输入密码不能为空");
            tvForgetPasswordErrorThree.setText("重复密码不能为空");
            tvForgetPasswordErrorThree.setVisibility(View.VISIBLE);
            return;
        }
       if (!newPassword.equals(secondPassword)){
          showMessage("密码不一致");
           tvForgetPasswordErrorThree.setText("密码不一致");
           tvForgetPasswordErrorThree.setVisibility(View.VISIBLE);
          return;
      }
      // Labels one to three are hidden before the request is sent; the captcha label is not reset
      // here.
      tvForgetPasswordErrorOne.setVisibility(View.INVISIBLE);
      tvForgetPasswordErrorTwo.setVisibility(View.INVISIBLE);
      tvForgetPasswordErrorThree.setVisibility(View.INVISIBLE);
        mPresenter.updatepassword(account,newPassword,captcha);
    }

    private void onClickToGet() {
        // While a countdown is running, isSend is true and taps on the send button do nothing.
        if (!isSend){
            String account = etForgetPasswordAccount.getText().toString();
            if (!CheckUtil.isPhone(account)){
                showMessage("请输入手机号");
                return;
            }
            // The send request goes out before the timer starts, and the countdown begins whether
            // or not the send later succeeds.
            mPresenter.send(account, "2");
            // A time of 60 gives a 60000 ms countdown with one tick per second.
            mTimer = new MyTimer(this,0,60);
            mTimer.start();
        }
    }
    private class MyTimer extends CountDownTimer {
        private WeakReference<ForgetPasswordFragment> mReference;

        /**
         * The count argument is not read; only time decides the duration.
         */
        private MyTimer(ForgetPasswordFragment fragment, int count, long time) {
            super(time * 1000 , 1000);
            // isSend is set in the constructor, so the send button is blocked from the moment the
            // timer is created, before start runs.
            fragment.isSend = true;//已经开始发送验证码
            mReference = new WeakReference<>(fragment);
        }

        /**
         * Each tick shows the remaining seconds on the send button and greys it out; it returns
         * early if the fragment has already been garbage-collected.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ForgetPasswordFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            // Uses integer division, so 59400 ms left is shown as "59s".
            fragment.tvForgetPasswordCaptchaSend.setText(millisUntilFinished / 1000 + "s");
            fragment.tvForgetPasswordCaptchaSend.setTextColor(getResources().getColor(R.color.black));
            fragment.tvForgetPasswordCaptchaSend.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.register_button_gray));
        }

        @Override
        public void onFinish() {
            ForgetPasswordFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            fragment.tvForgetPasswordCaptchaSend.setText("重新获取");
            fragment.tvForgetPasswordCaptchaSend.setTextColor(getResources().getColor(R.color.white));
            fragment.tvForgetPasswordCaptchaSend.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.register_button_blue));
            fragment.isSend = false;
        }
    }
    /**
     * Shared between onClickToGet and MyTimer: the timer sets it on creation and clears it in
     * onFinish.
     */
    private boolean isSend = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the fragment is destroyed;
        // mTimer is null if no code was ever sent.
        if (mTimer != null ) {
            mTimer.cancel();
        }
    }
}
