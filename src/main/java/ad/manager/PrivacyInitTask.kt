/*
 * Starts the ad mediation SDK only once privacy data is non-null and the user has agreed. combine
 * emits whenever either flow emits, once both have a value, so initCJAdMediation runs for every
 * emitted pair that meets both conditions. collect does not return until the combined flow
 * completes. PrivacyInitTask wraps initPrivacy as a launch block and ignores its scope.
 */
package ad.manager

import adconfig.AdConfig
import android.content.Context
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * 隐私合规初始化。
 *
 * 内部使用：
 * - [AdSdkInitializer.prepareInit] —— 准备隐私数据
 * - [AdLocalCache.privacyAgreeFlow] —— 用户协议同意状态流
 *
 * 合并两者后收集，privacy 不为 null 且用户已同意时调用 [AdManager.initCJAdMediation]。
 */
internal suspend fun initPrivacy(
    context: Context,
    adConfig: AdConfig,
) {
    val prepareFlow = AdSdkInitializer.prepareInit(context, adConfig)
    prepareFlow.combine(AdLocalCache.privacyAgreeFlow) { privacy, isAgree ->
        privacy to isAgree
    }.collect { (privacy, hasAgreed) ->
        val isPrivacyReady = privacy != null
        if (isPrivacyReady && hasAgreed) {
            AdManager.initCJAdMediation(context, adConfig, privacy!!)
        }
    }
}

/** App's launch block for [initPrivacy]. */
internal class PrivacyInitTask(
    private val context: Context,
    private val adConfig: AdConfig,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = initPrivacy(context, adConfig)
}
