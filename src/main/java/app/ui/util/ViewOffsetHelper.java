/*
 * Keeps a view at its laid-out position plus target left and top offsets.
 */
package app.ui.util;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int targetLeft;
    public int targetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        int top = view.getTop();

        // The offset already applied is the current position minus the layout position, so only
        // the difference moves. With layoutTop 100, top 130 and targetTop 50, the view moves by 20
        // to 150.
        ViewCompat.offsetTopAndBottom(view, this.targetTop - (top - this.layoutTop));
        ViewCompat.offsetLeftAndRight(view, this.targetLeft - (view.getLeft() - this.layoutLeft));
    }

    public final void saveLayout() {
        View view = this.view;
        // Treats the current position as free of offsets, so it belongs right after a layout; the
        // targets are then applied again.
        this.layoutTop = view.getTop();
        this.layoutLeft = view.getLeft();
        applyOffsets();
    }

    public final void setLeftOffset(int offset) {
        if (this.targetLeft != offset) {
            this.targetLeft = offset;
            applyOffsets();
        }
    }

    public final boolean setTopOffset(int offset) {
        if (this.targetTop == offset) {
            return false;
        }
        this.targetTop = offset;
        applyOffsets();
        return true;
    }
}
