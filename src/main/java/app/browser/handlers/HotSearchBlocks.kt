/*
 * Adapts hot-search suspend lambdas so the K2 and V2 panel code can use them as ordinary Kotlin
 * suspend function types. Each builder passes the fragment and null to its constructor and casts
 * the result. The K2 helpers return the lambda for the caller to run. The two V2 helpers invoke it
 * at once: the collector with the given scope, the refresh with a null argument.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment
import kotlinx.coroutines.CoroutineScope
import model.HotSearch

// The names the hot-search panels' collectors give their merged lambdas (the Java SuspendLambdas here).
@Suppress("UNCHECKED_CAST")
fun HotSearchK2Block(fragment: HotSearchK2Fragment) = HotSearchK2Load(fragment, null) as suspend (CoroutineScope) -> Unit

/**
 * Same pattern as HotSearchK2Block, but typed as a suspend consumer of a List<HotSearch>, the
 * shape a collector of hot-search rows takes.
 */
@Suppress("UNCHECKED_CAST")
fun TrendBlock(fragment: HotSearchK2Fragment) = HotSearchK2TopApply(fragment, null) as suspend (List<HotSearch>) -> Unit

/**
 * Same list-consumer cast as TrendBlock, wrapping HotSearchK2TopRefresh instead.
 */
@Suppress("UNCHECKED_CAST")
fun RecentBlock(fragment: HotSearchK2Fragment) = HotSearchK2TopRefresh(fragment, null) as suspend (List<HotSearch>) -> Unit

/**
 * Same list-consumer cast as TrendBlock, wrapping HotSearchK2TopReload.
 */
@Suppress("UNCHECKED_CAST")
fun PopularBlock(fragment: HotSearchK2Fragment) = HotSearchK2TopReload(fragment, null) as suspend (List<HotSearch>) -> Unit

/**
 * Same list-consumer cast as TrendBlock, wrapping HotSearchK2TopUpdate.
 */
@Suppress("UNCHECKED_CAST")
fun DefaultBlock(fragment: HotSearchK2Fragment) = HotSearchK2TopUpdate(fragment, null) as suspend (List<HotSearch>) -> Unit

/** HotSearchV2Launch: starts HotSearchCollector in [scope]. */
@Suppress("UNCHECKED_CAST")
suspend fun HotSearchV2Fragment.hotSearchCollector(scope: CoroutineScope) =
    (HotSearchV2Launch(this, null) as suspend (CoroutineScope) -> Unit)(scope)

/** HotSearchV2Refresh: redraws the panel's rows. */
@Suppress("UNCHECKED_CAST")
suspend fun hotSearchV2Refresh(fragment: HotSearchV2Fragment) = (HotSearchV2Refresh(fragment, null) as suspend (Any?) -> Unit)(null)
