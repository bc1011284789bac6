// Stand-in for the Linkfield SoftSIM service's ISoftSIMCallback AIDL interface
// (com.linkfield.softsim): state changes and events reported to a bound client. In-process only.
package com.linkfield.softsim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.linkfield.softsim.model.SoftSIMInfo;

public interface ISoftSIMCallback extends IInterface {
    void onSoftSIMStateChange(SoftSIMInfo info) throws RemoteException;

    void onSoftSIMEvent(int eventType, int eventCode) throws RemoteException;

    abstract class Stub extends Binder implements ISoftSIMCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
