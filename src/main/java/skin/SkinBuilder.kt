package skin

import com.qmuiteam.qmui.skin.QMUISkinValueBuilder

/** Collects skin bindings: a view attribute name takes its value from a skin attr. */
class SkinBuilder {
    /**
     * This comes from QMUI's pool. SkinUtils.setSkin releases it after applying, so one builder
     * serves one view.
     */
    val values: QMUISkinValueBuilder = QMUISkinValueBuilder.acquire()

    /**
     * Note the argument order: QMUI takes the attribute name first, then the skin attr.
     */
    fun bind(attr: Int, name: String) {
        values.custom(name, attr)
    }
}
