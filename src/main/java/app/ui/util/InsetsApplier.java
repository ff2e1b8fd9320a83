package app.ui.util;

import android.view.View;

import androidx.core.graphics.Insets;

/**
 * Receives a view and the insets that InsetsPaddingListener chose for it.
 */
public interface InsetsApplier {
    void applyInsets(View view, Insets insets);
}
