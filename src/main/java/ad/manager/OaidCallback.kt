package ad.manager

import adutil.AdLogger
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * OAID 获取回调，同时实现了 [OaidListener] 和友盟的
 * [OnGetOaidListener] 两个接口。
 *
 * 用于将回调封装为协程挂起函数：
 * - [onOaidLoaded]：通过 OAID SDK 获取
 * - [onGetOaid]：通过友盟 SDK 获取
 *
 * 两者都会在获取成功后将 OAID 缓存到 [AdLocalCache]，并输出耗时日志，最后恢复协程。
 *
 * @param startTime 开始时间（用于计算耗时）
 * @param continuation 协程恢复句柄
 */
internal class OaidCallback(
    private val startTime: Long,
    private val continuation: Continuation<String?>
) : OaidListener, OnGetOaidListener {

    /** 来自 OAID SDK 的回调。 */
    override fun onOaidLoaded(oaid: String?) {
        // Only a non-empty value is cached and timed.
        if (!oaid.isNullOrEmpty()) {
            AdLocalCache.oaid = oaid
            val endTime = System.currentTimeMillis()
            AdLogger.log("CJAdSdk.Init",
                "load oaid success from SDK, value : $oaid, cost ${endTime - startTime}")
        }
        // The coroutine resumes even for null or empty input, so the caller does not wait forever.
        // A second resume on the same continuation throws IllegalStateException.
        continuation.resume(oaid)
    }

    /** 来自友盟 SDK 的回调。 */
    override fun onGetOaid(oaid: String?) {
        // Same rule as the SDK path: cache and log only a non-empty value.
        if (!oaid.isNullOrEmpty()) {
            AdLocalCache.oaid = oaid
            val endTime = System.currentTimeMillis()
            AdLogger.log("CJAdSdk.Init",
                "load oaid success from UM, value : $oaid, cost ${endTime - startTime}")
        }
        // Every callback resumes the continuation, so a second callback on this instance throws.
        continuation.resume(oaid)
    }
}
