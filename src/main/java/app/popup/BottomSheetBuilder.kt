package app.popup

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import theme.ThemeUtils

/**
 * Builds the file manager's popup menu, [width] pixels wide, on a QMUI popup; [show] opens it at an
 * anchor and keeps it in [dialog] so a menu entry can close it.
 */
class BottomSheetBuilder(private val context: Context, private val width: Int) {
    var contentView: View? = null
    var dimAmount = 0f
    var cornerRadius = 0
    var backgroundColorAttr = 0
    var dialog: QMUIPopup? = null

    private var animStyle = QMUIPopup.ANIM_AUTO
    private var arrow = true
    private var offset = 0
    private var shadow = false
    private var backgroundColor = 0
    /**
     * The order is left, top, right, bottom, as passed to edgeProtection in show.
     */
    private var padding = intArrayOf(0, 0, 0, 0)
    private var elevation = 0

    fun setAnimStyle(style: Int) {
        animStyle = style
    }

    /** Whether the popup points at its anchor with an arrow. */
    fun setCancelable(cancelable: Boolean) {
        arrow = cancelable
    }

    fun setOffset(offset: Int) {
        // The offset is only applied when the popup opens above its anchor (offsetYIfTop).
        this.offset = offset
    }

    fun enableResetScrollPosition(enable: Boolean) {
        // This turns the popup's shadow on or off.
        shadow = enable
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    /** The popup's distance from the screen edges. */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    fun setElevation(elevation: Int) {
        // The shadow elevation, paired with 0.25f in show.
        this.elevation = elevation
    }

    fun show(anchor: View) {
        val popup = QMUIPopups.popup(context, width)
            .view(contentView)
            .animStyle(animStyle)
            .arrow(arrow)
            .offsetYIfTop(offset)
            .shadow(shadow)
            .shadowElevation(elevation, 0.25f)
            .radius(cornerRadius)
            .edgeProtection(padding[0], padding[1], padding[2], padding[3])
            .bgColor(backgroundColor)
            .dimAmount(dimAmount)
            .skinManager(ThemeUtils.getInstance(context))
        // Zero means no attribute, and the plain backgroundColor stays. Otherwise the theme
        // attribute is applied after it.
        if (backgroundColorAttr != 0) popup.bgColorAttr(backgroundColorAttr)
        // The reference is kept so a menu entry can dismiss the popup; each show replaces the
        // previous one.
        dialog = popup.show(anchor)
    }
}
