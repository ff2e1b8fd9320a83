package app.browser.handlers

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope
import okhttp3.logging.HttpLoggingInterceptor

/** Kind 15 explains the scan button's camera request, kinds 17 (media) and 18 (write storage) the Mine page's storage request, again after a denial; kind 0 logs the ad report client's HTTP lines. */
class PermissionReasonAndHttpLogger(private val kind: Int) : ExplainReasonCallback, HttpLoggingInterceptor.Logger {
    /**
     * Every HTTP line goes out under one fixed tag.
     */
    override fun log(message: String) = adutil.AdLogger.d("CJAdSdk.Http", message)

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        // Only kind 15 gets the camera text; any other kind gets the storage text.
        val reason = if (kind == 15) "获取相机权限是为了实现扫一扫功能" else "获取读写权限是为了实现文件管理等功能"
        scope.showRequestReasonDialog(deniedList, reason, "确定", "取消")
    }
}
