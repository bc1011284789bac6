// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), standing for the
// positioning service. After start it reports, on the main looper, the location this run provides
// through each registered BDLocationListener: System properties "stub.lat" and "stub.lng" (degrees)
// and, with the address wanted, "stub.city", "stub.province", "stub.country". Without stub.lat/lng
// the fix is TypeCriteriaException (no position). The first fix comes after 1 s, then one every
// scan span (when 1000 ms or more) until stop.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = current();
            for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.postDelayed(fix, 1000);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation current() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("stub.lat");
        String lng = System.getProperty("stub.lng");
        if (lat == null || lng == null) return location;
        location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        if (option.needAddress) {
            location.country = System.getProperty("stub.country");
            location.province = System.getProperty("stub.province");
            location.city = System.getProperty("stub.city");
        }
        return location;
    }
}
