package androidx.compose.ui.graphics.colorspace

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

/** R8-merged small lambdas of this app; kinds 17 (media) and 18 (write storage) explain the Mine page's storage request again after a denial. */
class a_2(private val kind: Int) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "获取读写权限是为了实现文件管理等功能", "确定", "取消")
    }
}
