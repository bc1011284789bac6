/*
 * Lists nearby networks with their state and signal strength, and lets the user switch wireless on
 * and off. refresh rebuilds scanResults and the row maps in the same order, so a tapped row's
 * position finds its ScanResult. An open network is joined at once. Otherwise WifiEditActivity
 * opens with any saved password, and a result of 111 brings the password back for connect.
 */
package com.valvolin.wifilistconnect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.WifiEditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无线网络列表：开关 WLAN，点一个网络输入密码后连接
 */
public class WifiActivity extends Activity implements View.OnClickListener {

    /**
     * Network name to the password last entered for it (WifiEditActivity saves here).
     */
    public static SharedPreferences mSharedPreferences;
    /**
     * Matches rows in order and size after every refresh, which is what lets the click handler
     * index it by row position.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private List<Map<String, Object>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Signal icons, indexed by the level calculateSignalLevel returns for three levels.
     */
    private static final int[] levels = {R.mipmap.status_wifi1, R.mipmap.status_wifi2, R.mipmap.status_wifi3};
    private CompoundButton wifi_switch;
    /**
     * The network last tapped. It is kept across the trip to WifiEditActivity so onActivityResult
     * knows what to connect to.
     */
    private ScanResult clickResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        mSharedPreferences = getSharedPreferences("wifiPwd", Context.MODE_PRIVATE);
        findViewById(R.id.back).setOnClickListener(this);
        wifi_switch = findViewById(R.id.wifi_switch);
        // The state is set before the listener is attached, so this first setChecked does not call
        // setWifiEnabled.
        wifi_switch.setChecked(WifiSupport.isOpenWifi(this));
        wifi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(isChecked);
                refresh();
            }
        });
        ListView wifi_list = findViewById(R.id.wifi_list);
        adapter = new SimpleAdapter(this, rows, R.layout.item_wifi, new String[]{"name", "state", "level"},
                new int[]{R.id.wifi_item_name, R.id.wifi_item_state, R.id.wifi_item_level});
        wifi_list.setAdapter(adapter);
        wifi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because refresh rebuilds rows and scanResults together.
                clickResult = scanResults.get(position);
                if (WifiSupport.isOpenNetwork(clickResult.capabilities)) {
                    connect("");
                } else {
                    Intent intent = new Intent(WifiActivity.this, WifiEditActivity.class);
                    intent.putExtra("text_nameString", clickResult.SSID);
                    intent.putExtra("capabilities", clickResult.capabilities);
                    // Prefills the form with the saved password, or an empty one if none is saved.
                    intent.putExtra("wifiPwd", mSharedPreferences.getString(clickResult.SSID, ""));
                    startActivityForResult(intent, 1);
                }
            }
        });
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Each new scan result or network state change rebuilds the list through refresh.
        registerReceiver(mReceiver, filter);
        ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).startScan();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * WifiEditActivity answers 111 with the password under "pwd"; after a delete it answers
     * nothing and the list is only refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any result of 111 with data connects to clickResult.
        if (resultCode == 111 && data != null && clickResult != null) {
            connect(data.getStringExtra("pwd"));
        }
        // Runs for every result, so a network's changed state, for example after a delete, shows
        // at once.
        refresh();
    }

    private void connect(String pwd) {
        // True only means the network was saved and enabled. The row turns 已连接 on a later refresh.
        if (!WifiSupport.connectWifi(clickResult.SSID, pwd, clickResult.capabilities, this)) {
            Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void refresh() {
        // With wifi off the list is emptied rather than left with stale entries.
        scanResults = WifiSupport.isOpenWifi(this) ? WifiSupport.getWifiScanResult(this) : new ArrayList<ScanResult>();
        rows.clear();
        for (ScanResult result : scanResults) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", result.SSID);
            // Connected wins, then a saved password, then open, else encrypted. For example, a
            // saved network that is not connected shows 已保存 even if it is open.
            row.put("state", WifiSupport.isConnected(result.SSID, this) ? "已连接"
                    : mSharedPreferences.contains(result.SSID) ? "已保存" : WifiSupport.isOpenNetwork(result.capabilities) ? "开放" : "加密");
            // The RSSI becomes 0, 1 or 2; for example, -50 dBm gives 2 and -100 dBm gives 0.
            row.put("level", levels[WifiManager.calculateSignalLevel(result.level, levels.length)]);
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
}
