/*
 * Edits the password of one Wi-Fi network whose name and stored password arrive as intent extras.
 * Confirm accepts only passwords of eight or more characters: it stores the password under the
 * network name in WifiActivity's shared preferences, returns it to the caller with result code 111
 * and closes. Delete removes the saved network configuration through WifiSupport, and cancel just
 * closes.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.Widget.mykeyboardview.AllKeyboardUtil;
import com.valvolin.translator.R;
import com.valvolin.wifilistconnect.WifiActivity;
import com.valvolin.wifilistconnect.WifiSupport;

/**
 * 编辑无线网络密码
 */

public class WifiEditActivity extends Activity implements View.OnClickListener {
    private Button cancel_button;
    private Button cofirm_button;
    private Button delete_button;
    private EditText psw_edit;
    private TextView wifi_name;
    private Context mContext;
    private String text_nameString;
    /**
     * Read from the "capabilities" extra in onCreate.
     */
    private String capabilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_edit_wifi);
        wifi_name= findViewById(R.id.wifi_name);
        cofirm_button=findViewById(R.id.cofirm_button);
        cancel_button=findViewById(R.id.cancel_button);
        delete_button=findViewById(R.id.delete_button);
        psw_edit=findViewById(R.id.psw_edit);
        delete_button.setOnClickListener(this);
        cofirm_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        text_nameString = getIntent().getStringExtra("text_nameString");
        capabilities = getIntent().getStringExtra("capabilities");
        String wifiPwd = getIntent().getStringExtra("wifiPwd");
        psw_edit.setText(wifiPwd);
        wifi_name.setText(text_nameString);

        // The custom keyboard is attached to the password field only when the field is tapped.
        final AllKeyboardUtil keyboardUtil = new AllKeyboardUtil(this);
        psw_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.attachTo(psw_edit);
            }
        });
        psw_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cofirm_button:
                String pwd = psw_edit.getText().toString();
                // Requires at least 8 characters: "abcdefg" (7) is rejected with a toast and the
                // screen stays open, while "abcdefgh" (8) is saved and returned.
                if(pwd.length()>7){
                    saveWifi(text_nameString,psw_edit.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("pwd", pwd);
                    // The caller reads the new password from the "pwd" extra under result code
                    // 111.
                    setResult(111, intent);
                    finish();
                }else{
                    Toast.makeText(this,"密码需要8位",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_button:
                finish();
                break;
            case R.id.delete_button:
                // Looks up the saved configuration by network name and removes it, then closes
                // without setting a result.
                WifiSupport.removeConnectedNetwork( WifiSupport.getSavedConfig(text_nameString, mContext),mContext);

                finish();
                break;
        }
    }
    private void saveWifi(String name,String password){
        // Saving depends on WifiActivity's static preferences having been set; when they are null
        // nothing is stored, yet onClick still returns the password and finishes.
        if(WifiActivity.mSharedPreferences!=null){
            SharedPreferences.Editor editor=WifiActivity.mSharedPreferences.edit();
            editor.putString(name,password);
            editor.commit();
        }
    }

}
