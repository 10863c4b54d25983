/*
 * Checks three things: how AdvertisingIdServiceStub.asInterface treats a local binder and a
 * foreign one, that the proxy's calls cross the binder and come back, and that a binder with
 * another descriptor refuses calls. ServiceBinder plays the service end and answers through
 * handleUnknownTransaction.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.identifier.ipc.AdvertisingIdService;
import ads.identifier.ipc.AdvertisingIdServiceProxy;
import ads.identifier.ipc.AdvertisingIdServiceStub;
import ads.identifier.proxy.RemoteBinder;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdIpcTest {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The service side: answers getAdvertisingId and setAdTrackingOptOut. */
    static class ServiceBinder extends RemoteBinder {
        boolean optOut;

        ServiceBinder(String descriptor) {
            super(descriptor);
        }

        @Override
        public boolean handleUnknownTransaction(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            // Code 1 answers with a fixed id. Every other code is treated as the opt-out call: it
            // reads the int flag and replies 1, meaning true.
            if (code == 1) {
                reply.writeString("ad-id-42");
            } else {
                optOut = data.readInt() != 0;
                reply.writeInt(1);
            }
            return true;
        }
    }

    static class LocalService extends ServiceBinder implements AdvertisingIdService {
        LocalService() {
            super(DESCRIPTOR);
        }

        public String getAdvertisingId() {
            return "local";
        }

        public boolean setAdTrackingOptOut(boolean value) {
            return value;
        }
    }

    @Test
    public void asInterfaceGivesTheLocalServiceForALocalBinder() {
        LocalService local = new LocalService();
        // A binder that itself implements the service comes back as the same object, with no proxy
        // in between.
        assertSame(local, AdvertisingIdServiceStub.asInterface(local));
    }

    @Test
    public void proxyCallsTravelOverTheBinder() throws RemoteException {
        ServiceBinder remote = new ServiceBinder(DESCRIPTOR);
        AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(remote);
        assertTrue(service instanceof AdvertisingIdServiceProxy);
        assertSame(remote, service.asBinder());
        // The fixed reply to code 1 arrives through the proxy, which shows the call travelled over
        // the binder.
        assertEquals("ad-id-42", service.getAdvertisingId());
        assertFalse(remote.optOut);
        // The handler always replies 1, so true comes back for either argument; the flag itself
        // shows the value that was written.
        assertTrue(service.setAdTrackingOptOut(true));
        assertTrue(remote.optOut);
        service.setAdTrackingOptOut(false);
        assertFalse(remote.optOut);
    }

    @Test
    public void remoteBinderRefusesAWrongInterfaceToken() {
        AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(new ServiceBinder("other.Service"));
        // The binder carries a different descriptor, so the call must fail with SecurityException.
        assertThrows(SecurityException.class, service::getAdvertisingId);
    }
}
