/*
 * Shows and toggles the device's Wi-Fi hotspot, named after Build.MODEL and protected with WPA-PSK
 * using the static pwd. The switch calls setWifiApEnabled. If that fails, a toast appears and the
 * switch is set back to the stored state with its listener detached, so the reset does not start
 * another attempt. The password row opens EditActivity for a result, and a returned password
 * replaces pwd and restarts an open hotspot. pwd and isOpenHotpot are static, so they outlive this
 * screen and restore it on the next visit.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.translator.R;

import java.lang.reflect.Method;

/**
 * 随身热点：开关热点，修改热点密码
 */
public class HotspotActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The hotspot password; MainFragment makes it 8 random digits when there is an IMEI, or
     * appends 4 random digits to this when there is none.
     */
    public static String pwd = "1234";
    /**
     * The last state the system accepted; only a successful switch changes it.
     */
    public static boolean isOpenHotpot = false;
    private WifiManager wifiManager;
    private CompoundButton hotspot_switch;
    private TextView hotspot_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_hotspot_name)).setText(Build.MODEL);
        hotspot_pwd = findViewById(R.id.tv_hotspot_pwd);
        hotspot_pwd.setText(pwd);
        findViewById(R.id.rtl_hotspot_pwd).setOnClickListener(this);
        hotspot_switch = findViewById(R.id.hotspot_switch);
        // Checked before the listener is attached, so restoring the state does not call
        // setWifiApEnabled.
        hotspot_switch.setChecked(isOpenHotpot);
        hotspot_switch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.rtl_hotspot_pwd) {
            startActivityForResult(new Intent(this, EditActivity.class), 1);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (setWifiApEnabled(isChecked)) {
            isOpenHotpot = isChecked;
        } else {
            Toast.makeText(this, "热点设置失败", Toast.LENGTH_SHORT).show();
            hotspot_switch.setOnCheckedChangeListener(null);
            hotspot_switch.setChecked(isOpenHotpot);
            hotspot_switch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * EditActivity answers 111 with the new password under "psw"; an open hotspot restarts with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111 && data != null) {
            pwd = data.getStringExtra("psw");
            hotspot_pwd.setText(pwd);
            if (isOpenHotpot) {
                // The returned success flag is ignored here; the switch and isOpenHotpot stay as
                // they were.
                setWifiApEnabled(true);
            }
        }
    }

    /**
     * Switches the access point through the system's setWifiApEnabled (Wi-Fi goes off first, the
     * two cannot run together). Returns false where the system does not offer it to this app.
     */
    private boolean setWifiApEnabled(boolean enabled) {
        try {
            if (enabled) {
                // Only switching on turns Wi-Fi off; switching the hotspot off leaves Wi-Fi off as
                // well.
                wifiManager.setWifiEnabled(false);
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = Build.MODEL;
            config.preSharedKey = pwd;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // Looked up by name and parameter types at run time; where no such method exists, the
            // exception is caught below and false is returned.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
