/*
 * Abstract service-side base for the advertising id interface, with a factory that turns a binder
 * into a callable interface.
 */
package ads.identifier.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Constant values defined as follow:
 * 0x00000001 getAdvertisingId
 * 0x00000002 setAdTrackingOptOut
 */
public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {

    public static AdvertisingIdService asInterface(IBinder binder) {
        // If the binder is in this process and registered this descriptor, the local object is
        // returned and calls skip parceling; otherwise a proxy sends transactions.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms"
                .concat(".ads.identifier.internal.IAdvertisingIdService"));
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) localInterface;
        } else {
            return new AdvertisingIdServiceProxy(binder);
        }
    }
}
