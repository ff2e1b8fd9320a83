/*
 * Passes window insets of the configured types to an InsetsApplier, but only for views that fit
 * system windows.
 */
package app.ui.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final InsetsApplier callback;
    public final boolean consumeInsets;
    public final boolean ignoreVisibility;
    public final int insetTypes;

    public InsetsPaddingListener(boolean ignoreVisibility, int insetTypes, InsetsApplier callback) {
        this.ignoreVisibility = ignoreVisibility;
        this.insetTypes = insetTypes;
        this.callback = callback;
        this.consumeInsets = false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        if (view.getFitsSystemWindows()) {
            // With ignoreVisibility set, the insets are those the types would have whether or not
            // their bars are visible. Otherwise the current insets are used.
            Insets insets = this.ignoreVisibility
                    ? windowInsetsCompat.getInsetsIgnoringVisibility(this.insetTypes)
                    : windowInsetsCompat.getInsets(this.insetTypes);

            this.callback.applyInsets(view, insets);
            // The constructor leaves consumeInsets false, so the original insets are returned and
            // still reach other views.
            if (this.consumeInsets) {
                return WindowInsetsCompat.CONSUMED;
            }
        }
        return windowInsetsCompat;
    }
}
