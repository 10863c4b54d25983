/*
 * Generic client-side binder wrapper that holds a remote binder and its descriptor. Callers build
 * a request with newRequestParcel, add their arguments, pass it to transactAndRead, and then
 * recycle the returned reply after reading it.
 */
package ads.identifier.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        // Every request starts with the interface token so the receiving side can enforce it.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * The request parcel is recycled in every case; the reply is returned to the caller, who owns
     * it.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Remote exceptions written into the reply are rethrown here.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
