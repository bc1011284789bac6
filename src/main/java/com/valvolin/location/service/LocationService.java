/*
 * Wraps one Baidu LocationClient whose options are set once in the constructor. Callers register
 * listeners, then call start to receive repeated fixes and stop to end them. start and stop check
 * isStarted, so a repeated call neither restarts the client nor stops it twice.
 */
package com.valvolin.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Baidu location client with the app's options: high accuracy with GPS, Baidu coordinates
 * (bd09ll), the address, and a new fix every 3 s until stop.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // Uses the application context so the long-lived client holds no reference to an activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(Utils.CoorType_BD09LL);
        // The interval is in milliseconds: 3000 asks for a new fix about every 3 seconds.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        // A null listener is skipped rather than passed to the client; the same applies to
        // unregisterListener.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
