/*
 * Sets defaultValue to 0 and constructs a Canvas once, when the class first loads.
 */
package app.ui.util;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new Canvas();
    }
}
