/*
 * Reads one value from a Bundle under the fixed key leb_ipc_value, using the getter picked by the
 * type code given at construction.
 */
package app.ipc;

import android.os.Bundle;

public final class BundleValueReader implements ValueReader {
    public final int type;

    public BundleValueReader(int i) {
        this.type = i;
    }

    public final Object read(Bundle bundle) {
        // Codes 0 to 4 read a boolean, double, float, int or long, which comes back as false or
        // zero when the key is absent. Codes 5 and 6 read a Parcelable or a Serializable, and any
        // other code reads a String.
        switch (this.type) {
            case 0:
                return Boolean.valueOf(bundle.getBoolean("leb_ipc_value"));
            case 1:
                return Double.valueOf(bundle.getDouble("leb_ipc_value"));
            case 2:
                return Float.valueOf(bundle.getFloat("leb_ipc_value"));
            case 3:
                return Integer.valueOf(bundle.getInt("leb_ipc_value"));
            case 4:
                return Long.valueOf(bundle.getLong("leb_ipc_value"));
            case 5:
                return bundle.getParcelable("leb_ipc_value");
            case 6:
                return bundle.getSerializable("leb_ipc_value");
            default:
                return bundle.getString("leb_ipc_value");
        }
    }
}
