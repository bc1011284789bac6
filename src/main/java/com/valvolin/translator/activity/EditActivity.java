/*
 * Collects a password through the custom keyboard from KeyboardUtil and returns it to the caller.
 * Confirm sends the text back under the "psw" extra with result code 111 when it has at least
 * eight characters. A shorter entry only shows a toast asking for eight. Cancel closes the screen
 * without setting a result.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvolin.Widget.mykeyboardview.KeyboardUtil;
import com.valvolin.translator.R;

public class EditActivity extends Activity implements View.OnClickListener {

    private Button cofirm_button, cancel_button;
    private EditText psw_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        cofirm_button = findViewById(R.id.cofirm_button);
        cancel_button = findViewById(R.id.cancel_button);
        psw_edit = findViewById(R.id.psw_edit);

        cofirm_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        // One keyboard instance is built up front and attached to the field on every tap, so no
        // new keyboard is made per tap.
        final KeyboardUtil keyboardUtil = new KeyboardUtil(this,false);
        psw_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.attachTo(psw_edit);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cofirm_button:

                Intent intent = new Intent();
                // length > 7 means eight or more: "1234567" (7 chars) is refused with the toast,
                // and "12345678" (8 chars) is returned.
                if (psw_edit.getText().toString().length()>7){
                    intent.putExtra("psw", psw_edit.getText().toString());
                    // Callers must test for 111, not RESULT_OK, to spot a confirmed password.
                    setResult(111, intent);
                    finish();
                }else {
                    Toast.makeText(EditActivity.this,"密码需要8位",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_button:
                // No setResult here, so the caller gets RESULT_CANCELED and no data.
                finish();
                break;
        }
    }
}
