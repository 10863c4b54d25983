/*
 * Writes the int 1 into a parcel as a flag; the static block only reads the class loader.
 */
package ads.identifier.ipc;

import android.os.Parcel;

public class ParcelHelper {

    public static void writeFlag(Parcel flag) {
        flag.writeInt(1);
    }

    static {
        ClassLoader classLoader = ParcelHelper.class.getClassLoader();
    }
}
