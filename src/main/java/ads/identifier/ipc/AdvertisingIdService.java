/*
 * Binder interface for reading the advertising id and setting the ad-tracking opt-out flag; both
 * calls can throw RemoteException.
 */
package ads.identifier.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    String getAdvertisingId() throws RemoteException;
    boolean setAdTrackingOptOut(boolean value) throws RemoteException;
}
