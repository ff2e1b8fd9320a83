package app.ui.util;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Builds the transform from a view's coordinates to an ancestor's, and keeps per-thread Matrix and
 * RectF objects for ViewBoundsUtils to reuse.
 */
public abstract class MatrixUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void concatMatrixToAncestor(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != viewParent) {
            View parentView = (View) parent;
            // The recursion prepends the parent chain first. A point then passes through the
            // view's own matrix, its left and top offset, the parent's scroll and then the
            // parent's chain. The ancestor's own scroll is never subtracted.
            concatMatrixToAncestor(viewParent, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (viewMatrix.isIdentity()) {
            return;
        }
        matrix.preConcat(viewMatrix);
    }
}
