/*
 * Acts as a one-argument function whose behaviour depends on kind. Skin kinds bind theme
 * attributes on a SkinBuilder, kinds 4 to 7 put a title into a Bundle, kind 10 sets up a grid
 * divider, and kinds 25 to 28 plus unlisted kinds build a cache delegate provider. invoke
 * dispatches on kind and casts its argument to the type that branch needs, so an argument of the
 * wrong type throws ClassCastException.
 */
package app.dialog

import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.permission.DividerStyle
import app.adhelper.t4
import com.mivovex.android.rocketbrowser.extension.DefaultDecoration
import com.csxx.cbrowser.R
import ad.cache.BoolCacheDelegateProvider
import ad.cache.CacheDelegateProvider
import ad.cache.IntCacheDelegateProvider
import skin.SkinBuilder
import kotlin.jvm.internal.Lambda

/**
 * 按 [kind] 区分的多用途回调：皮肤属性、页面标题参数、分隔线样式和缓存委托。
 */
class SkinTabConfig(val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 20 binds three properties, the most of any kind. Kinds without their own case, such as
     * 22, bind only tabBackground to the favorites attribute.
     */
    fun applySkin(builder: SkinBuilder) {
        when (kind) {
            0 -> builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")

            20 -> {
                builder.bind(R.attr.app_skin_tab_selected_text_color, "tabSelectedTextColor")
                builder.bind(R.attr.app_skin_item_add_homepage_tab_bg_color, "tabTextColor")
                builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")
            }

            21 -> builder.bind(R.attr.app_skin_state_bg_short_cut_tab2, "tabBackground")

            2 -> {
                builder.bind(R.attr.app_skin_home_tab_selected_text_color, "tabSelectedTextColor")
                builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")
            }

            8 -> {
                builder.bind(R.attr.app_skin_tab_preview_traceless_tab_color, "tabSelectedTextColor")
                builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")
            }

            9 -> {
                builder.bind(R.attr.app_skin_primary_text_color, "tabSelectedTextColor")
                builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")
            }

            13 -> builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")

            12 -> builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")

            11 -> builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")

            // Kinds 16 to 19 style a checkable button rather than a tab.
            16,
            17,
            18,
            19 -> {
                builder.bind(R.attr.app_skin_state_switch_checkbox, "button")
            }

            // Kinds 3 and 14 set a plain background from the snackbar attribute.
            3, 14 -> builder.bind(R.attr.app_skin_custom_snackbar_bg, "background")

            else -> builder.bind(R.attr.app_skin_favorites_tab_background, "tabBackground")
        }
    }

    /**
     * Only kinds 4, 5 and 6 have their own title; kind 7 and every other kind get the else title.
     */
    fun setTitle(bundle: Bundle) {
        when (kind) {
            4 -> {
                bundle.putString("title", "体育")
            }

            5 -> {
                bundle.putString("title", "生活")
            }

            6 -> {
                bundle.putString("title", "科技")
            }

            else -> {
                bundle.putString("title", "追剧")
            }
        }
    }

    /**
     * Kinds 25 and 27 give the boolean and int providers. Kinds 26 and 28 give the generic
     * provider with 0 and 1, and any other kind passes 2.
     */
    fun createCache(v: () -> Any?) = when (kind) {
        25 -> BoolCacheDelegateProvider(false, v)
        26 -> CacheDelegateProvider(v, 0)
        27 -> IntCacheDelegateProvider(v, 0)
        28 -> CacheDelegateProvider(v, 1)
        else -> CacheDelegateProvider(v, 2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            1 -> {
                (p1 as Number).toInt()
                Unit
            }

            4, 5, 6, 7 -> setTitle(p1 as Bundle)

            10 -> {
                (p1 as DefaultDecoration).apply {
                    // Spacing comes from ten times the screen density passed through t4.J; at
                    // density 3.0 the value passed is 30.0.
                    spacing = context.resources.displayMetrics.density.let { t4.J(it * 10) }
                    dividerStyle = DividerStyle.GRID
                }
                Unit
            }

            15 -> {
                androidx.compose.ui.text.android.a_2.x(p1)
                Unit
            }

            23 -> {
                p1 as Uri
                Unit
            }

            24 -> {
                p1 as OnBackPressedCallback
                Unit
            }

            25, 26, 27, 28 -> createCache(p1 as () -> Any?)

            // Kind 22 has no case of its own in applySkin and falls to its default binding.
            0, 2, 3, 8, 9, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22 -> applySkin(p1 as SkinBuilder)

            else -> createCache(p1 as () -> Any?)
        }

    /**
     * Each instance holds only its kind, so these shared instances can be reused by many callers.
     */
    companion object {
        val NOOP_CONFIG = SkinTabConfig(1)
        val DIVIDER_CONFIG = SkinTabConfig(10)
        val CONFIG_11 = SkinTabConfig(11) // SkinBuilder->Unit
        val CONFIG_12 = SkinTabConfig(12) // SkinBuilder->Unit
        val CONFIG_13 = SkinTabConfig(13) // SkinBuilder->Unit
        val CONFIG_16 = SkinTabConfig(16) // SkinBuilder->Unit
        val CONFIG_19 = SkinTabConfig(19) // SkinBuilder->Unit
        val CONFIG_24 = SkinTabConfig(24)
        val CONFIG_25 = SkinTabConfig(25)
        val CONFIG_27 = SkinTabConfig(27)
        val CONFIG_28 = SkinTabConfig(28)
    }
}
