/*
 * Runs one of four device identity checks, chosen by variant, and CachedBooleanCheck caches the
 * result.
 */
package app.ui.util;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceBrandCheck extends CachedBooleanCheck {
    public final int variant;

    public DeviceBrandCheck(int i) {
        this.variant = i;
    }

    public final Boolean checkDevice() {
        switch (this.variant) {
            case 0:
                DeviceInfo.ensureLoaded();
                // Variant 0 matches the system display string from DeviceInfo by substring, and an
                // empty or null value gives false.
                return !TextUtils.isEmpty(DeviceInfo.systemDisplay) && DeviceInfo.systemDisplay.contains("flyme");
            case 1: {
                DeviceInfo.ensureLoaded();
                String[] boards = DeviceInfo.boardNames;
                DeviceInfo.ensureLoaded();
                String board = Build.BOARD;
                boolean matched = false;
                if (board != null) {
                    // Only the first four entries of boardNames are compared, so that array needs
                    // at least four. A null board skips the loop and leaves the answer to
                    // matchesRomProperty.
                    for (int i = 0; i < 4; i++) {
                        if (board.equals(boards[i])) {
                            matched = true;
                            break;
                        }
                    }
                }
                return matched || DeviceInfo.matchesRomProperty();
            }
            case 2:
                // The manufacturer is lowercased before an exact comparison, so letter case in the
                // build value does not matter.
                return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
            default:
                return DeviceInfo.deviceBrand.contains("essential");
        }
    }
}
