/*
 * Maps a view's bounds into an ancestor's coordinates, and swaps a background without losing the
 * view's padding.
 */
package app.ui.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewBoundsUtils {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        new AtomicInteger(1);
    }

    public static void computeBounds(ViewGroup viewGroup, LinearLayout view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());

        Matrix matrix;
        ThreadLocal matrixCache = MatrixUtils.matrixCache;
        matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // A reused matrix must be reset, or the previous call's transform would be combined
            // into this one.
            matrix.reset();
        }

        MatrixUtils.concatMatrixToAncestor(viewGroup, view, matrix);

        RectF rectF;
        ThreadLocal rectCache = MatrixUtils.rectCache;
        rectF = (RectF) rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }

        // set overwrites all four edges, so the cached RectF needs no reset.
        rectF.set(rect);
        matrix.mapRect(rectF);

        // Adding 0.5 and then truncating rounds each edge. A view directly under viewGroup at left
        // 10, top 20, sized 100 by 50 and with no transform ends as 10, 20, 110, 70.
        rect.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f)
        );
    }

    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        // setBackground may take padding from the drawable, so the saved padding is restored after
        // it.
        view.setBackground(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
