/*
 * Resolves the device OAID from the Umeng path first and, if that gives null or empty, from the
 * SDK path with the configured channel code. With no OAID it returns and does nothing else.
 * Otherwise it launches the whitelist update and the blacklist load in AdConfigManager.scope
 * without waiting for either, then calls onOaidReady. It then sends the BDConvertLaunch event on
 * the calling coroutine.
 */
package ad.manager

import ad.common.DensityUtils
import ad.config.AdConfigManager
import ad.config.ConfigHolder
import ad.model.AdConfig
import adutil.AdLogger
import android.content.Context
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.launch

/**
 * 初始化 OAID 并从服务端更新名单。
 *
 * 获取 OAID 的顺序：
 * 1. [AdSdkInitializer.loadOaidFromUm]
 * 2. 未获取到时使用 [AdSdkInitializer.loadOaidFromSdk]
 *
 * 获取到 OAID 后执行：
 * - 异步从服务端更新名单
 * - 发送 `BDConvertLaunch` 事件
 *
 * @see OaidCallback
 */
internal suspend fun initOaid(
    context: Context,
    adConfig: AdConfig,
) {
    val umOaid = AdSdkInitializer.loadOaidFromUm(context)
    val oaid = if (umOaid.isNullOrEmpty())
    {
        AdSdkInitializer.loadOaidFromSdk(context, adConfig.channelCode)
    } else {
        umOaid
    }
    if (oaid.isNullOrEmpty()) return
    AdConfigManager.scope.launch {
        ConfigHolder.updateWhitelist(oaid)
    }
    AdConfigManager.onOaidReady()
    val logBuilder = StringBuilder("开始从服务端更新名单， oaid ")
    AdLogger.log("CJAdSdk.Init", logBuilder.append(AdLocalCache.oaid).toString())
    AdConfigManager.scope.launch {
        AdConfigManager.loadBlackList()
    }
    AdLogger.log("CJAdSdk.Init", "开始发送BDConvertLaunch事件")
    DensityUtils.sendBDConvertLaunch(context)
    AdLogger.log("CJAdSdk.Init", "发送BDConvertLaunch事件完成。")
}
