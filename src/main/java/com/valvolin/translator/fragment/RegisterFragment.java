/*
 * Drives a form used both to register and to reset a password; an integer argument read when the
 * view is built selects which. Text watchers and focus listeners keep the inline error labels and
 * the register button's colours in step with the account and the two password fields.
 * registerAccount runs the full checks in a fixed order before passing account, password and
 * captcha to the presenter, which reports back through registerSuccess, forgetPasswordSuccess,
 * sendSuccess and showMsg. Requesting a captcha starts a 60-second countdown whose isSend flag
 * blocks further requests until it finishes.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.common.util.CheckUtil;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.presenter.RegisterPresenter;
import com.valvolin.utils.PreferencesUtil;

import java.lang.ref.WeakReference;

public class RegisterFragment extends BaseFragment<UserContract.RegisterView, RegisterPresenter> implements UserContract.RegisterView, View.OnClickListener {
    private EditText etRegisterAccount, etRegisterPassword, etRegisterSecondPassword, etRegisterCaptcha;
    private TextView tvRegisterErrorOne, tvRegisterErrorTwo, tvRegisterErrorThree, tvRegisterErrorFour, tvRegisterRegister, tvRegisterCaptchaSend;
    /**
     * Held so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer mTimer;

    /**
     * True from the construction of MyTimer until its onFinish, which keeps onClickToGet from
     * sending twice in one countdown.
     */
    private boolean isSend = false;
    /**
     * Argument key for the mode: 0 (the default) means register, and any other value means
     * password reset.
     */
    public static final String USE_FUNCTION = "use_function";
    private int useFunction = 0;

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initView(view);

        return view;
    }

    /**
     * Binds every view first, because the listeners and the mode logic below read the other fields
     * directly.
     */
    private void initView(View view) {
        etRegisterAccount = view.findViewById(R.id.et_register_account);
        etRegisterPassword = view.findViewById(R.id.et_register_password);
        etRegisterSecondPassword = view.findViewById(R.id.et_register_second_password);
        etRegisterCaptcha = view.findViewById(R.id.et_register_captcha);
        tvRegisterErrorOne = view.findViewById(R.id.tv_register_error1);
        tvRegisterErrorTwo = view.findViewById(R.id.tv_register_error2);
        tvRegisterErrorThree = view.findViewById(R.id.tv_register_error3);
        tvRegisterErrorFour = view.findViewById(R.id.tv_register_error4);
        tvRegisterRegister = view.findViewById(R.id.tv_register_register);
        tvRegisterRegister.setOnClickListener(this);
        tvRegisterCaptchaSend = view.findViewById(R.id.tv_register_captcha_send);
        tvRegisterCaptchaSend.setOnClickListener(this);
        // Checks run only when focus leaves the field. The label text is the same in both
        // branches, so only its visibility changes.
        etRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    if (etRegisterAccount.getText().toString().isEmpty()) {
                        tvRegisterErrorOne.setText("账号不能为空");
                        tvRegisterErrorOne.setVisibility(View.VISIBLE);
                    } else {
                        tvRegisterErrorOne.setText("账号不能为空");
                        tvRegisterErrorOne.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // The button turns blue with white text only when the account and both password fields are
        // non-empty; the captcha is not considered. The button stays clickable in either look, and
        // registerAccount does the real checks.
        etRegisterAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing hides the empty-account error at once instead of waiting for focus loss.
                if (!s.toString().isEmpty()){
                    tvRegisterErrorOne.setText("账号不能为空");
                    tvRegisterErrorOne.setVisibility(View.INVISIBLE);
                }
                if (!etRegisterAccount.getText().toString().isEmpty() && !etRegisterPassword.getText().toString().isEmpty() && !etRegisterSecondPassword.getText().toString().isEmpty()) {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        etRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    if (etRegisterPassword.getText().toString().isEmpty()) {
                        tvRegisterErrorTwo.setText("密码不能为空");
                        tvRegisterErrorTwo.setVisibility(View.VISIBLE);
                    } else {
                        tvRegisterErrorTwo.setText("密码不能为空");
                        tvRegisterErrorTwo.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    tvRegisterErrorTwo.setText("密码不能为空");
                    tvRegisterErrorTwo.setVisibility(View.INVISIBLE);
                }
                // Mismatch is judged only once both password fields are non-empty. Example: "abc"
                // against "ab" shows the mismatch text under both fields, and typing "c" into the
                // shorter one hides both.
                if (!etRegisterPassword.getText().toString().isEmpty() && !etRegisterSecondPassword.getText().toString().isEmpty()) {
                    // s is the first password's new text, compared with the repeat field.
                    if (s.toString().equals(etRegisterSecondPassword.getText().toString())) {
                        tvRegisterErrorTwo.setText("密码不能为空");
                        tvRegisterErrorTwo.setVisibility(View.INVISIBLE);
                        tvRegisterErrorThree.setText("密码不能为空");
                        tvRegisterErrorThree.setVisibility(View.INVISIBLE);
                    } else {
                        tvRegisterErrorTwo.setText("密码不一致");
                        tvRegisterErrorTwo.setVisibility(View.VISIBLE);
                        tvRegisterErrorThree.setText("密码不一致");
                        tvRegisterErrorThree.setVisibility(View.VISIBLE);
                    }
                }
                if (!etRegisterAccount.getText().toString().isEmpty() && !etRegisterPassword.getText().toString().isEmpty() && !etRegisterSecondPassword.getText().toString().isEmpty()) {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // Same focus-loss check as the account field, applied to the repeat password.
        etRegisterSecondPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    if (etRegisterSecondPassword.getText().toString().isEmpty()) {
                        tvRegisterErrorThree.setText("重复密码不能为空");
                        tvRegisterErrorThree.setVisibility(View.VISIBLE);
                    } else {
                        tvRegisterErrorThree.setText("重复密码不能为空");
                        tvRegisterErrorThree.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        etRegisterSecondPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    tvRegisterErrorThree.setText("重复密码不能为空");
                    tvRegisterErrorThree.setVisibility(View.INVISIBLE);
                }
                // Mirror of the first password's watcher: s is now the repeat text, compared with
                // the first password, and both error labels change together.
                if (!etRegisterPassword.getText().toString().isEmpty() && !etRegisterSecondPassword.getText().toString().isEmpty()) {
                    if (etRegisterPassword.getText().toString().equals(s.toString())) {
                        tvRegisterErrorTwo.setText("重复密码不能为空");
                        tvRegisterErrorTwo.setVisibility(View.INVISIBLE);
                        tvRegisterErrorThree.setText("重复密码不能为空");
                        tvRegisterErrorThree.setVisibility(View.INVISIBLE);
                    } else {
                        tvRegisterErrorTwo.setText("密码不一致");
                        tvRegisterErrorTwo.setVisibility(View.VISIBLE);
                        tvRegisterErrorThree.setText("密码不一致");
                        tvRegisterErrorThree.setVisibility(View.VISIBLE);
                    }
                }
                if (!etRegisterAccount.getText().toString().isEmpty() && !etRegisterPassword.getText().toString().isEmpty() && !etRegisterSecondPassword.getText().toString().isEmpty()) {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvRegisterRegister.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvRegisterRegister.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // Only the captcha error's text is cleared; its visibility is left as it was.
        etRegisterCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    tvRegisterErrorFour.setText("");
                }
            }
        });

        // Mode is read once per view creation, with 0 when there are no arguments or no key.
        if(getArguments()!=null){
            useFunction=getArguments().getInt(USE_FUNCTION,0);
        }
        // The label is the only visible change here; the mode also sets the purpose code sent in
        // onClickToGet and registerAccount.
        if(useFunction==0){
            tvRegisterRegister.setText("注册");
        }else{
            tvRegisterRegister.setText("确定");
        }
    }

    @Override
    protected RegisterPresenter createPresenter(Context context) {
        return new RegisterPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_captcha_send:
                onClickToGet();
                break;
            case R.id.tv_register_register:
                registerAccount();
                break;
        }
    }

    /**
     * Checks run in order: account empty, phone format, captcha empty, password empty, repeat
     * empty, then match. The first failure shows a message, usually also an inline error, and
     * returns. Example: account "123" is non-empty, so it fails isPhone and gets only a message
     * with no inline label.
     */
    private void registerAccount() {
        String account = etRegisterAccount.getText().toString();
        String password = etRegisterPassword.getText().toString();
        String secondPassword = etRegisterSecondPassword.getText().toString();
        String captcha = etRegisterCaptcha.getText().toString();
        if (account.isEmpty()) {
            showMessage("账号不能为空");
            tvRegisterErrorOne.setText("账号不能为空");
            tvRegisterErrorOne.setVisibility(View.VISIBLE);
            return;
        }
        if(!CheckUtil.isPhone(account)){
            showMessage("请输入手机号");
            return;
        }
        if (captcha.isEmpty()) {
            showMsg("验证码不能为空");
            tvRegisterErrorFour.setText("验证码不能为空");
            tvRegisterErrorFour.setVisibility(View.VISIBLE);
            return;
        }
        if (password.isEmpty()) {
            showMessage("密码不能为空");
            tvRegisterErrorTwo.setText("密码不能为空");
            tvRegisterErrorTwo.setVisibility(View.VISIBLE);
            return;
        }
        if (secondPassword.isEmpty()) {
            showMessage("二次输入密码不能为空");
            tvRegisterErrorThree.setText("重复密码不能为空");
            tvRegisterErrorThree.setVisibility(View.VISIBLE);
            return;
        }
        if (!password.equals(secondPassword)) {
            showMessage("密码不一致");
            tvRegisterErrorThree.setText("密码不一致");
            tvRegisterErrorThree.setVisibility(View.VISIBLE);
            return;
        }
        // Only errors one to three are hidden here; the captcha label keeps whatever state it had.
        tvRegisterErrorOne.setVisibility(View.INVISIBLE);
        tvRegisterErrorTwo.setVisibility(View.INVISIBLE);
        tvRegisterErrorThree.setVisibility(View.INVISIBLE);

        // Purpose code 1 is sent in register mode and 2 in reset mode, matching the codes passed
        // to send.
        if(useFunction==0){
            mPresenter.register(account, password, captcha,1);
        }else{
            mPresenter.register(account, password, captcha,2);
        }
    }

    /**
     * The token is saved whenever loginInfo is present, as an empty string if it has none. The
     * next step then depends on getImprove.
     */
    @Override
    public void registerSuccess(LoginInfo loginInfo) {
        showMessage("注册成功");
        if(loginInfo!=null){
            PreferencesUtil.getInstance().persistentToken(getContext(),loginInfo.getToken()!=null?loginInfo.getToken():"");
        }
        // With no login info there is nothing to route on, so only the message and no token update
        // happen.
        if(loginInfo==null){
            return;
        }
        // 1 opens the profile-completion screen with speech_flag 0 and keeps this one open. 2
        // opens the main screen, finishes the host and broadcasts a login action. Any other value
        // only shows the message.
        if(loginInfo.getImprove().intValue()==1){
            //进入补充资料界面
            Intent intent=new Intent(getContext(), CompleteDataActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("speech_flag",0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else  if (loginInfo.getImprove().intValue()==2){
            // 进入首页
            startActivity(new Intent(getContext(), MainFragment.class));
            getActivity().finish();
            // Other receivers learn of the login through this broadcast action.
            getContext().sendBroadcast(new Intent("broadcast_login"));
        }
    }

    /**
     * Closes the host activity once the reset is confirmed.
     */
    @Override
    public void forgetPasswordSuccess() {
        showMessage("修改成功");
        getActivity().finish();
    }

    /**
     * The captcha send result is shown as given; the countdown already started in onClickToGet
     * whatever it reports.
     */
    @Override
    public void sendSuccess(String msg) {
        showMessage(msg);
    }

    /**
     * While a countdown runs, taps do nothing. Otherwise the account must pass the phone check
     * before a captcha is requested.
     */
    private void onClickToGet() {
        if (!isSend) {
            String account = etRegisterAccount.getText().toString();
            if(!CheckUtil.isPhone(account)){
                showMessage("请输入手机号");
                return;
            }
            // "1" requests a registration captcha and "2" a reset captcha, following useFunction.
            if(useFunction==0){   //注册
                mPresenter.send(account, "1");
            }else{                   //忘记密码
                mPresenter.send(account, "2");
            }

            // Starts at once after the request, without waiting for the presenter's answer. The
            // second argument is not read by MyTimer.
            mTimer = new MyTimer(this, 0, 60L);
            mTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into views of a destroyed fragment.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Counts down 60 seconds on the captcha button, then restores it for a new request.
     */
    private class MyTimer extends CountDownTimer {
        /**
         * Weak, so a pending tick does not keep the fragment reachable; each callback checks for
         * null before touching views.
         */
        private WeakReference<RegisterFragment> mReference;

        private MyTimer(RegisterFragment fragment, int numberValue, long numberTime) {
            // Converts seconds to milliseconds with a one-second interval: 60 becomes a 60000 ms
            // total and 1000 ms ticks.
            super(numberTime * 1000, 1000);
            // Setting the flag here, before start, closes the window for a second tap.
            fragment.isSend = true;
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegisterFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            // Whole seconds remaining, rounded down: 59873 ms shows "59s".
            fragment.tvRegisterCaptchaSend.setText(millisUntilFinished / 1000 + "s");
            fragment.tvRegisterCaptchaSend.setTextColor(getResources().getColor(R.color.black));
            fragment.tvRegisterCaptchaSend.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.register_button_gray));
        }

        @Override
        public void onFinish() {
            RegisterFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            fragment.tvRegisterCaptchaSend.setText("重新获取");
            fragment.tvRegisterCaptchaSend.setTextColor(getResources().getColor(R.color.white));
            fragment.tvRegisterCaptchaSend.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.register_button_blue));
            // Clearing the flag last re-enables onClickToGet only after the button has been
            // restored.
            fragment.isSend = false;
        }
    }
}
