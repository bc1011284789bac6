// Stand-in for the Linkfield SoftSIM system service (com.linkfield.softsim.service, bound with the
// action "com.linkfield.softsim.service.SoftSIMService"). It keeps the soft SIM's state for the
// process: enabled (at first yes), profile type (at first NONE, no profile), IMSI, ICCID, expiry.
// startPersonalize (enabled, NONE) loads a profile: after 2 s the type is LOCAL with a new IMSI and
// ICCID, valid one year. switchToGlobal (enabled, LOCAL) goes to PREGLOBAL, then GLOBAL after 2 s.
// Every change is reported to the registered callbacks on the main looper. While disabled,
// getSoftSIMInfo is null.
package com.linkfield.softsim.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.linkfield.softsim.ISoftSIMCallback;
import com.linkfield.softsim.ISoftSIMManager;
import com.linkfield.softsim.model.SoftSIMInfo;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoftSIMService extends Service {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<ISoftSIMCallback> callbacks = new CopyOnWriteArrayList<>();
    private static final Random random = new Random();

    private static boolean enabled = true;
    private static SoftSIMInfo.SIMType type = SoftSIMInfo.SIMType.NONE;
    private static String imsi;
    private static String iccid;
    private static Date expireTime;

    private final ISoftSIMManager.Stub binder = new ISoftSIMManager.Stub() {
        @Override
        public void registerCallback(ISoftSIMCallback callback) {
            if (!callbacks.contains(callback)) callbacks.add(callback);
        }

        @Override
        public void deregisterCallback(ISoftSIMCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isSoftSIMEnabled() {
            return enabled;
        }

        @Override
        public boolean setSoftSIMEnabled(boolean on) {
            enabled = on;
            if (on) changed();
            return true;
        }

        @Override
        public SoftSIMInfo getSoftSIMInfo() {
            return info();
        }

        @Override
        public boolean startPersonalize() {
            if (!enabled || type != SoftSIMInfo.SIMType.NONE) return false;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imsi = "46000" + digits(10);
                    iccid = luhn("8986" + digits(15));
                    expireTime = new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
                    type = SoftSIMInfo.SIMType.LOCAL;
                    changed();
                }
            }, 2000);
            return true;
        }

        @Override
        public boolean switchToGlobal() {
            if (!enabled || type != SoftSIMInfo.SIMType.LOCAL) return false;
            type = SoftSIMInfo.SIMType.PREGLOBAL;
            changed();
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type != SoftSIMInfo.SIMType.PREGLOBAL) return;
                    type = SoftSIMInfo.SIMType.GLOBAL;
                    changed();
                }
            }, 2000);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static SoftSIMInfo info() {
        return enabled ? new SoftSIMInfo(type, imsi, iccid, expireTime) : null;
    }

    private static void changed() {
        final SoftSIMInfo info = info();
        main.post(new Runnable() {
            @Override
            public void run() {
                for (ISoftSIMCallback callback : callbacks) {
                    try {
                        callback.onSoftSIMStateChange(info);
                    } catch (RemoteException e) {
                        callbacks.remove(callback);
                    }
                }
            }
        });
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** Appends the Luhn check digit that ICCIDs carry. */
    private static String luhn(String number) {
        int sum = 0;
        for (int i = number.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int d = number.charAt(i) - '0';
            if (pos % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return number + (10 - sum % 10) % 10;
    }
}
