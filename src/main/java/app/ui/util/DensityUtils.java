/*
 * Converts dp and sp to pixels with the context's density or scaled density, adding 0.5 before
 * truncating. For example, 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;

public abstract class DensityUtils {
    public static final float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp, Context context) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5d);
    }

    public static int spToPx(int sp, Context context) {
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5d);
    }
}
