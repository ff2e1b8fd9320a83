/*
 * Click handler for the custom search engine screen's toolbar: mode 0 finishes the activity, and
 * every other mode only shows a toast with fixed text.
 */
package app.search.controller

import android.view.View
import com.mivovex.android.rocketbrowser.ui.search.CustomSearchEngineActivity

/**
 * 工具栏在自定义搜索引擎页面的统一点击回调
 *
 * @param activity 自定义搜索引擎Activity
 * @param mode 交互模式，0：关闭页面，其他：添加
 */
class ToolbarClickAction(private val activity: CustomSearchEngineActivity, private val mode: Int) : (View) -> Unit {

    override operator fun invoke(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                util.ToastUtils.show(activity, "\u6dfb\u52a0")
            }
        }
    }

}
