/*
 * Login screen. Two text watchers keep the login button's look in step with whether both account
 * and password are filled. A tap on the button checks the fields again and hands them to the
 * presenter. The two other links open RegisterActivity in one of two modes. On loginSuccess the
 * token is stored in preferences, MainActivity is started, the host activity is finished and a
 * "broadcast_login" broadcast is sent; loginFail only shows the message.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.RegisterActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.presenter.LoginPresenter;
import com.valvolin.utils.PreferencesUtil;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment<UserContract.LoginView, LoginPresenter> implements UserContract.LoginView, View.OnClickListener {

    private EditText etLoginAccount;
    private EditText etLoginPassword;
    private TextView tvLoginForgetPassword;
    private TextView tvLoginRegister;
    private TextView tvLoginlogin;


    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        etLoginAccount = view.findViewById(R.id.et_login_account);
        etLoginPassword = view.findViewById(R.id.et_login_password);
        tvLoginRegister = view.findViewById(R.id.tv_login_register);
        tvLoginRegister.setOnClickListener(this);
        tvLoginlogin = view.findViewById(R.id.tv_login_login);
        tvLoginlogin.setOnClickListener(this);
        tvLoginForgetPassword = view.findViewById(R.id.tv_login_forget_password);
        tvLoginForgetPassword.setOnClickListener(this);
        // Only the button's background and text color change; the button stays clickable, which is
        // why onClickToLogin checks the fields again.
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Combines the new account text s with the current password. For example, account
                // "a" with an empty password keeps the gray background and black text; once both
                // are non-empty, the button turns blue with white text.
                if (etLoginPassword.getText().toString().isEmpty() || s.toString().isEmpty()){
                    tvLoginlogin.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvLoginlogin.setTextColor(getResources().getColor(R.color.black));
                }else {
                    tvLoginlogin.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvLoginlogin.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the account watcher: here s is the password and the account field is
                // read directly. The look before any typing comes from the layout, since watchers
                // run only on changes.
                if (etLoginAccount.getText().toString().isEmpty() || s.toString().isEmpty()){
                    tvLoginlogin.setBackground(getResources().getDrawable(R.drawable.register_button_gray));
                    tvLoginlogin.setTextColor(getResources().getColor(R.color.black));
                }else {
                    tvLoginlogin.setBackground(getResources().getDrawable(R.drawable.register_button_blue));
                    tvLoginlogin.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    protected LoginPresenter createPresenter(Context context) {
        return new LoginPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login_forget_password:
                onClickToForgetPassword();
                break;
            case R.id.tv_login_login:
                onClickToLogin();
                break;
            case R.id.tv_login_register:
                onClickToRegister();
                break;
        }
    }

    /**
     * Opens RegisterActivity with use_function 1, while registration opens the same screen with 0.
     * Both use request code 1, and this class defines no result handling.
     */
    private void onClickToForgetPassword(){
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("use_function",1);
        intent.putExtras(bundle);
        startActivityForResult(intent,1);
    }

    private void onClickToRegister(){
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("use_function",0);
        intent.putExtras(bundle);
        startActivityForResult(intent,1);
    }

    /**
     * An empty account is reported before an empty password, and the presenter is called only when
     * both are non-empty. The text is not trimmed, so spaces alone count as input.
     */
    private void onClickToLogin(){
        String account = etLoginAccount.getText().toString();
        String password = etLoginPassword.getText().toString();
        if (account.isEmpty()){
            showMessage("账号不能为空");
            return;
        }
        if (password.isEmpty()){
            showMessage("密码不能为空");
            return;
        }
        mPresenter.login(account,password);
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        showMessage("登陆成功");
        if (loginInfo != null){
            PreferencesUtil.getInstance().persistentToken(getContext(),loginInfo.getToken() != null ? loginInfo.getToken() : "");
        }
        // Starts MainActivity first, then finishes the host activity, then sends the login
        // broadcast.
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
        getContext().sendBroadcast(new Intent("broadcast_login"));
    }

    @Override
    public void loginFail(String msg) {
        showMessage(msg);
    }
}
