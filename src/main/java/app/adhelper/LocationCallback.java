/*
 * Relays location listener events to a GpsLocator: each new fix goes to GpsLocator.handleLocation,
 * and losing the GPS provider or an out-of-service status clears the locator's gpsFixTime and
 * gpsState.
 */
package app.adhelper;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationCallback implements LocationListener {
    /**
     * May be null; every callback checks it first and then does nothing.
     */
    public GpsLocator locator;

    public LocationCallback(GpsLocator gpsLocator) {
        this.locator = gpsLocator;
    }

    public final void onLocationChanged(Location location) {
        try {
            StringBuilder stringBuilder = new StringBuilder("tid=");
            Thread currentThread = Thread.currentThread();
            stringBuilder.append(currentThread.getId());
            GpsLocator gpsLocator = this.locator;
            if (gpsLocator != null) {
                // Any exception from handling is caught and dropped, so the listener never throws
                // back to its caller.
                GpsLocator.handleLocation(gpsLocator, location);
            }
        } catch (Throwable th) {
        }
    }

    public final void onProviderDisabled(String str) {
        try {
            GpsLocator gpsLocator = this.locator;
            if (gpsLocator != null) {
                // Only the "gps" provider, in any letter case, resets the fix; other providers are
                // ignored.
                if ("gps".equalsIgnoreCase(str)) {
                    gpsLocator.gpsFixTime = 0L;
                    gpsLocator.gpsState = 0;
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void onProviderEnabled(String str) {
    }

    public final void onStatusChanged(String str, int i, Bundle bundle) {
        try {
            GpsLocator gpsLocator = this.locator;
            if (gpsLocator != null) {
                // Status 0 is LocationProvider.OUT_OF_SERVICE; other statuses leave the fix as it
                // is.
                if (i == 0) {
                    gpsLocator.gpsFixTime = 0L;
                    gpsLocator.gpsState = 0;
                }
            }
        } catch (Throwable th) {
        }
    }
}
