/*
 * Service-side binder base. It registers itself under a descriptor and routes each incoming
 * transaction: system codes go to Binder, and user codes go to a handleUnknownTransaction hook
 * that subclasses override.
 */
package ads.identifier.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinder extends Binder implements IInterface {

    public RemoteBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the user range are handled by Binder itself
        boolean result;
        // Codes above 0x00ffffff are left to Binder's own handling, and a false result from it
        // still falls through to the hook.
        if (code > 0x00ffffff) {
            do {
                result = super.onTransact(code, data, reply, flags);
            } while (false);
        } else {
            // A user code must carry the matching interface token; otherwise enforceInterface
            // throws before the hook runs.
            data.enforceInterface(getInterfaceDescriptor());
            result = false;
        }
        if (result) return true;
        return handleUnknownTransaction(code, data, reply, flags);
    }

    /**
     * The default returns false, which reports the code as unhandled.
     */
    public boolean handleUnknownTransaction(
            int code, Parcel data, Parcel reply, int flags
    ) throws RemoteException {
        return false;
    }
}
