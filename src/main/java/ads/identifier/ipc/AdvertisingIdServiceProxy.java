/*
 * Client side of the advertising id binder interface. Each call builds a request parcel with the
 * interface token and sends it through transactAndRead with a fixed code: 1 for the id, 2 for the
 * opt-out flag. It then reads one value from the reply. transactAndRead recycles the request, and
 * the calling method recycles the reply after reading it.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the advertising id service on the other side of a binder.
 */
public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {

    public final IBinder binder;
    public final String descriptor;

    public AdvertisingIdServiceProxy(IBinder binder) {
        this.binder = binder;
        // The service side compares this token with the one it expects, and asInterface in the
        // stub builds the same string.
        this.descriptor = "com.google.android.gms".concat(".ads.identifier.internal.IAdvertisingIdService");
    }

    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call.
            binder.transact(code, data, reply, 0);
            // An exception written by the remote side is rethrown here, before any result is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        Parcel reply = transactAndRead(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public boolean setAdTrackingOptOut(boolean optOut) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        // Booleans are sent as int 1 or 0, and the reply's int is read back as true when nonzero.
        data.writeInt(optOut ? 1 : 0);
        Parcel reply = transactAndRead(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
