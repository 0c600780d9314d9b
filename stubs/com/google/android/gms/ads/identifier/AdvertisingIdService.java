/*
 * Stand-in for Play services' advertising-id service, which no machine here has: the binder that a
 * bind to its identifier service gives. It answers the two calls AdvertisingIdProvider sends:
 * 1 the id it was made with (the host passes it from a setting), 2 the limit-ad-tracking answer,
 * for which it has no setting of its own and returns the caller's value.
 */
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdService extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;

    public AdvertisingIdService(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            reply.writeInt(data.readInt());
        }
        return true;
    }
}
