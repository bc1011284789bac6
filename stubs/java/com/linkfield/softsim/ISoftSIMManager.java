// Stand-in for the Linkfield SoftSIM service's ISoftSIMManager AIDL interface
// (com.linkfield.softsim): what a client of the SIM service calls. In-process only: asInterface
// gives the service's own Stub (null for a binder from elsewhere).
package com.linkfield.softsim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.linkfield.softsim.model.SoftSIMInfo;

public interface ISoftSIMManager extends IInterface {
    void registerCallback(ISoftSIMCallback callback) throws RemoteException;

    void deregisterCallback(ISoftSIMCallback callback) throws RemoteException;

    boolean isSoftSIMEnabled() throws RemoteException;

    boolean setSoftSIMEnabled(boolean enabled) throws RemoteException;

    SoftSIMInfo getSoftSIMInfo() throws RemoteException;

    boolean startPersonalize() throws RemoteException;

    boolean switchToGlobal() throws RemoteException;

    abstract class Stub extends Binder implements ISoftSIMManager {
        private static final String DESCRIPTOR = "com.linkfield.softsim.ISoftSIMManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISoftSIMManager asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISoftSIMManager ? (ISoftSIMManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
