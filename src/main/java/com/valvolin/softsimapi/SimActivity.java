/*
 * Shows and controls a soft SIM through a bound remote service. onStart binds. On connection the
 * activity registers a callback, reads the enabled flag and SIM info, and posts them as
 * UPDATE_INFO_MSG to a Handler on the main thread, which calls update_info. The preference
 * fragment committed in onCreate supplies the enable switch, an action button and an info
 * category. onResume looks these up and wires their listeners, so update_info needs onCreate and
 * onResume to have run first. update_info removes the button and category and re-adds one of them
 * according to the SIM type, and it also sets the reset button and two note views.
 */
package com.valvolin.softsimapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.linkfield.softsim.ISoftSIMCallback;
import com.linkfield.softsim.ISoftSIMManager;
import com.linkfield.softsim.model.SoftSIMInfo;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.wifilistconnect.WifiSupport;

public class SimActivity extends Activity {
    private static final String TAG = "SimActivity";
    /**
     * On connection it turns the binder into the manager interface, registers mCallback, reads the
     * current state and posts it, so the first display goes through the same Handler path as later
     * state changes.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mSoftSIMManager = ISoftSIMManager.Stub.asInterface(service);
            try {
                mSoftSIMManager.registerCallback(mCallback);
                mSoftSIMEnabled = mSoftSIMManager.isSoftSIMEnabled();
                mSoftSIMInfo = mSoftSIMManager.getSoftSIMInfo();
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_INFO_MSG, mSoftSIMInfo));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the manager is dropped; mSoftSIMInfo and mSoftSIMEnabled keep their last
            // values, so the screen keeps showing old state.
            mSoftSIMManager = null;
        }
    };
    private boolean mSoftSIMEnabled;
    /**
     * Set false when a personalize or switch-to-global request starts or the switch is turned off,
     * and set true when the switch is turned on or update_info sees a LOCAL SIM.
     */
    public static boolean isSoftSim = true; //判断是否是softsim并处于开启联网状态

    private ISoftSIMManager mSoftSIMManager;
    private SoftSIMInfo mSoftSIMInfo;

    private final static int UPDATE_INFO_MSG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == UPDATE_INFO_MSG){
                update_info((SoftSIMInfo) msg.obj);
            }
        }
    };

    /**
     * Loads the preference XML, which must hold the keys softsim_en (a SwitchPreference),
     * softsim_extra and softsim_info (a PreferenceCategory), because onResume looks them up and
     * casts them.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    private SettingsFragment mPreference;
    private SwitchPreference mSwPreference;

    private PreferenceCategory mInfoPreference = null;
    private Preference mButtonPreference = null;

    /**
     * State changes store the new info and post it to the Handler instead of updating views on the
     * binder thread; events are only logged.
     */
    private ISoftSIMCallback mCallback = new ISoftSIMCallback.Stub(){
        @Override
        public void onSoftSIMStateChange(SoftSIMInfo info) throws RemoteException {
            mSoftSIMInfo = info;
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_INFO_MSG, mSoftSIMInfo));
            Log.d(TAG, "onSoftSIMStateChange");
        }

        @Override
        public void onSoftSIMEvent(int eventType, int eventCode) throws RemoteException {
            Log.d(TAG, "onSoftSIMEvent: type "+eventType+" subtype "+eventCode);
        }
    };

    private RelativeLayout back;
    private Context mContext;
    /**
     * Plays a press animation on down and move and a release animation on up; it returns false so
     * the view's click listener still receives the gesture.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_up));
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
            }
            return false;
        }
    };

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Setting the package makes the intent explicit, which bindService requires on newer
        // Android versions; BIND_AUTO_CREATE starts the service if it is not running.
        Intent intent = new Intent("com.linkfield.softsim.service.SoftSIMService");
        intent.setPackage("com.linkfield.softsim");
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        // Unbound even when not (or no longer) connected, as onStart binds anew. The manager is
        // cleared so onResume does not use a binder from an earlier binding.
        unbindService(mConnection);
        mSoftSIMManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch is looked up on every resume. If the manager is already connected, the
        // callback removed in onPause is registered again and the state is refreshed. Otherwise
        // mConnection does the same work when the connection arrives.
        mSwPreference = (SwitchPreference) mPreference.findPreference("softsim_en");
        if (mSoftSIMManager != null) {
            try {
                mSoftSIMManager.registerCallback(mCallback);
                mSoftSIMEnabled = mSoftSIMManager.isSoftSIMEnabled();
                mSoftSIMInfo = mSoftSIMManager.getSoftSIMInfo();
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_INFO_MSG, mSoftSIMInfo));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The button and category are looked up once and then kept, because update_info removes
        // them from the screen and a later lookup through the fragment would no longer find them.
        if (mButtonPreference == null) {
            mButtonPreference = mPreference.findPreference("softsim_extra");
        }
        if (mInfoPreference == null) {
            mInfoPreference = (PreferenceCategory) mPreference.findPreference("softsim_info");
        }
        mSwPreference.setOnPreferenceClickListener(mSwPrefListener);
        mButtonPreference.setOnPreferenceClickListener(mExPrefListener);
        // Called even when mSoftSIMInfo is null; then both the button and the info category stay
        // removed and only the switch is set.
        update_info(mSoftSIMInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume or in onServiceConnected, so callbacks stop
        // while the screen is paused.
        if (mSoftSIMManager != null) {
            try {
                mSoftSIMManager.deregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the touch animations and for the Wi-Fi check that runs on a background thread.
        mContext = this;
        setContentView(R.layout.activity_sim);

        reset_btn = findViewById(R.id.reset_btn);
        note = findViewById(R.id.note);
        note2 = findViewById(R.id.note2);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setOnTouchListener(listener);
        // The fragment is committed here, and its preferences are first read in onResume.
        mPreference = new SettingsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, mPreference);
        transaction.commit();

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "网络重置中请稍等！", Toast.LENGTH_LONG).show();
                // Nothing can be done until the service is connected and has reported info, but
                // the toast is shown either way.
                if(mSoftSIMInfo == null || mSoftSIMManager == null) return;
                try {
                    // For a NONE SIM this tries personalize, and for a LOCAL SIM it tries
                    // switchToGlobal; a failed call shows a toast. Only after a successful call
                    // does the third branch run. Example: for a LOCAL SIM where switchToGlobal
                    // returns true, the first two conditions are false, so isSoftSim is cleared
                    // and the Wi-Fi thread starts. Any other type matches no branch and nothing
                    // happens.
                    if(mSoftSIMInfo.getType()==SoftSIMInfo.SIMType.NONE&&
                            !mSoftSIMManager.startPersonalize()) {
                        Toast.makeText(SimActivity.this, "Failed to start personalize!", Toast.LENGTH_LONG).show();
                    }
                    else if(mSoftSIMInfo.getType()==SoftSIMInfo.SIMType.LOCAL&&
                            !mSoftSIMManager.switchToGlobal()) {
                        Toast.makeText(SimActivity.this, "Failed to switch to global!", Toast.LENGTH_LONG).show();
                    }
                    else if(mSoftSIMInfo.getType()==SoftSIMInfo.SIMType.NONE ||
                            mSoftSIMInfo.getType()==SoftSIMInfo.SIMType.LOCAL){
                        isSoftSim = false; //打开开关，设置为softsim正在开启
                        // The Wi-Fi check and enable run on a new thread so the click handler
                        // returns at once.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {  //确保WIFI已打开
                                boolean isWifiOpen = WifiSupport.isOpenWifi(mContext);
                                if(!isWifiOpen){
                                    WifiSupport.openWifi(mContext);
                                }
                            }
                        }).start();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private Button reset_btn;
    private TextView note;
    private TextView note2;

    private Preference.OnPreferenceClickListener mSwPrefListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Read back from shared preferences, where the switch has already stored its toggled
            // state before this listener runs, so enabled is the requested new state.
            boolean enabled = preference.getSharedPreferences().getBoolean("softsim_en", false);
            try {
                // Without a connected service the request fails like a refused one.
                if (mSoftSIMManager == null || !mSoftSIMManager.setSoftSIMEnabled(enabled)) {
                    if (enabled) {
                        Toast.makeText(SimActivity.this, "Failed to start SoftSIM!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SimActivity.this, "Failed to stop SoftSIM!", Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
            // Turning the switch off clears the stored info and posts null, so update_info hides
            // both the button and the info category.
            if(!enabled){
                isSoftSim = false;
                mSoftSIMInfo = null;
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_INFO_MSG, null));
            }else{
                isSoftSim = true;
            }
            mSoftSIMEnabled = enabled;
            return true;
        }
    };

    private Preference.OnPreferenceClickListener mExPrefListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Mirrors the reset button's logic. On top of that, it disables this preference when a
            // request succeeds, and it always returns false.
            if (mSoftSIMInfo == null || mSoftSIMManager == null) return false;
            try {
                if (mSoftSIMInfo.getType() == SoftSIMInfo.SIMType.NONE &&
                        !mSoftSIMManager.startPersonalize()) {
                    Toast.makeText(SimActivity.this, "Failed to start personalize!", Toast.LENGTH_LONG).show();
                } else if (mSoftSIMInfo.getType() == SoftSIMInfo.SIMType.LOCAL &&
                        !mSoftSIMManager.switchToGlobal()) {
                    Toast.makeText(SimActivity.this, "Failed to switch to global!", Toast.LENGTH_LONG).show();
                }
                else if(mSoftSIMInfo.getType() == SoftSIMInfo.SIMType.NONE ||
                            mSoftSIMInfo.getType() == SoftSIMInfo.SIMType.LOCAL) {
                    isSoftSim = false; //打开开关，设置为softsim正在开启
                    // update_info enables the preference again only when it next shows a NONE SIM.
                    preference.setEnabled(false); //关闭按钮
                    new Thread(new Runnable() {
                        @Override
                        public void run() {  //确保WIFI已打开
                            boolean isWifiOpen = WifiSupport.isOpenWifi(mContext);
                            if(!isWifiOpen){
                                WifiSupport.openWifi(mContext);
                            }
                        }
                    }).start();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Removes the button and the category, then re-adds according to the type. NONE shows the
     * enabled button. GLOBAL or PREGLOBAL shows the category and hides the reset button. LOCAL
     * shows the category and the reset button. Null info shows neither.
     */
    private void update_info(SoftSIMInfo info) {
        mPreference.getPreferenceScreen().removePreference(mButtonPreference);
        mPreference.getPreferenceScreen().removePreference(mInfoPreference);
        // The switch follows mSoftSIMEnabled, not info, so it is set even when info is null.
        mSwPreference.setChecked(mSoftSIMEnabled);
        if (info != null) {
            if (info.getType() == SoftSIMInfo.SIMType.NONE) {
                mButtonPreference.setEnabled(true);
                mButtonPreference.setTitle("Start Personalize");
                mButtonPreference.setSummary("Click to start personalize progress");
                mPreference.getPreferenceScreen().addPreference(mButtonPreference);
            } else {
                // These are looked up within the category itself, so they are found even while the
                // category is removed from the screen.
                Preference statusPreference = mInfoPreference.findPreference("softsim_status");
                Preference imsiPreference = mInfoPreference.findPreference("softsim_imsi");
                Preference iccidPreference = mInfoPreference.findPreference("softsim_iccid");
                Preference expiryPreference = mInfoPreference.findPreference("softsim_exdate");

                if(info.getType()==SoftSIMInfo.SIMType.GLOBAL || info.getType()==SoftSIMInfo.SIMType.PREGLOBAL) {
                    statusPreference.setSummary("GLOBAL");
                    reset_btn.setVisibility(View.GONE);
                    note.setText("网络未连接");
                    note.setTextColor(Color.parseColor("#D81B60"));
                    note2.setText("请到“设置”—“WLAN”，连接可用WIFI后重启设备");
                    mPreference.getPreferenceScreen().addPreference(mInfoPreference);
                }
                else if(info.getType()==SoftSIMInfo.SIMType.LOCAL) {
                    isSoftSim = true; //关闭开关，设置为softsim已经开启
                    reset_btn.setVisibility(View.VISIBLE);
                    note.setText("网络已接入");
                    note.setTextColor(Color.parseColor("#3478F6"));
                    note2.setText("若网络仍无法连接，请点击上面\"网络重置\"");
                    statusPreference.setSummary("LOCAL");
                    mPreference.getPreferenceScreen().addPreference(mInfoPreference);
                }
                // IMSI, ICCID and expiry are filled in for every type other than NONE, even one
                // whose category was not re-added.
                imsiPreference.setSummary(info.getIMSI());
                iccidPreference.setSummary(info.getICCID());
                // A null expiry time is shown as "long-term".
                if (info.getExpireTime() != null) {
                    expiryPreference.setSummary(info.getExpireTime().toString());
                } else {
                    expiryPreference.setSummary("long-term");
                }

            }
        }
    }

    /**
     * Masking with 0xFF maps each byte to 0–255 before conversion, and single digits get a leading
     * zero; byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    private static String byte2hex(byte[] buffer) {
        String hex = "";
        for (int i = 0; i < buffer.length; i++) {
            String digits = Integer.toHexString(buffer[i] & 0xFF);
            if (digits.length() == 1) {
                digits = "0" + digits;
            }
            hex = hex + digits;
        }
         return hex;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key closes the screen, but the event is still passed to the superclass.
        if (keyCode == MainFragment.keyEventRecord2) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
