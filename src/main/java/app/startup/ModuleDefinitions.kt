/*
 * Packs many unrelated two-argument callbacks into one class, where the tag given at construction
 * decides in invoke which branch runs and how the untyped arguments are cast. Tags 0 to 6 build
 * objects such as view models, a WeChat API client and cache delegate providers from a Koin Scope
 * or plain values. The higher tags act as fold steps over coroutine context elements. The
 * companion keeps one shared instance per named tag, so callers choose behaviour by picking an
 * instance.
 */
package app.startup

import android.content.Context
import ad.cache.BoolCacheDelegateProvider
import ad.cache.IntCacheDelegateProvider
import app.coroutines.ChainedContext
import app.coroutines.ThreadContextState
import app.services.ContextService
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
import com.mivovex.android.rocketbrowser.ui.favorites.vm.BrowserHistoryViewModel
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.scope.Scope
import java.io.IOException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Two-argument callbacks sharing one class; [typeTag] selects which one runs. */
class ModuleDefinitions(val typeTag: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: Any?, params: Any?): Any? {
        // Each branch casts its arguments without checks, so passing the wrong types throws
        // ClassCastException at the cast.
        return when (typeTag) {
            0 -> FavoriteStateViewModel()
            1 -> BrowserHistoryViewModel()
            // Tags 2 and 3 read the Android Context from the Koin scope passed as the first
            // argument.
            2 -> WXAPIFactory.createWXAPI((scope as Scope).get<Context>(), "", false)
            3 -> ContextService((scope as Scope).get<Context>())
            4 -> Unit
            // The two cache providers take their arguments in opposite order: tag 5 passes the
            // Boolean first, tag 6 passes the lambda first.
            5 -> BoolCacheDelegateProvider(scope as Boolean, params as () -> Any?)
            6 -> IntCacheDelegateProvider(params as () -> Any?, (scope as Number).toInt())
            7 -> {
                // Folds elements into a comma-separated string: from an empty accumulator, adding
                // A gives "A", then adding B gives "A, B".
                val acc = scope as String
                val element = params as CoroutineContext.Element
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            // Tags 8 and 10 share combineContext, which branches on the tag inside.
            8 -> combineContext(params as CoroutineContext.Element, scope as CoroutineContext)
            // Rethrows the IOException passed as the second argument, so this branch never returns
            // a value.
            9 -> throw params as IOException
            10 -> combineContext(params as CoroutineContext.Element, scope as CoroutineContext)
            // Tag 11 returns its first argument as a Boolean, tag 12 compares both arguments with
            // ==, and tag 13 adds one to the first.
            11 -> scope as Boolean
            12 -> scope == params
            13 -> (scope as Number).toInt() + 1
            14 -> {
                val element = params as CoroutineContext.Element
                // Only thread context elements change the result, others leave the accumulator as
                // it is. A non-Int accumulator counts as 1, so folding three thread elements from
                // 0 yields the first element, then 2, then 3.
                if (element is ThreadContextElement<*>) {
                    // Counts thread context elements; a zero count keeps the element itself
                    val count = scope as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    scope
                }
            }
            // Finds the first thread context element in a fold: once the accumulator is non-null
            // it is kept, otherwise a matching element becomes the result.
            15 -> {
                val threadContextElement = scope as ThreadContextElement<*>?
                val element = params as CoroutineContext.Element
                if (threadContextElement != null) {
                    threadContextElement
                } else {
                    if (element !is ThreadContextElement<*>) null else element
                }
            }
            else -> {
                // Each thread context element is applied to state.context. The previous value it
                // returns and the element itself are stored at the same slot, so values[i] and
                // elements[i] belong together. The arrays need one free slot per such element.
                val state = scope as ThreadContextState
                val element = params as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Records the previous thread state so it can be restored later
                    val oldState = element.updateThreadContext(state.context)
                    val slot = state.index
                    state.values[slot] = oldState
                    state.index = slot + 1
                    state.elements[slot] = element
                }
                state
            }
        }
    }

    /** Adds [contextElement] to [accumulated]; tag 8 keeps the continuation interceptor last. */
    fun combineContext(contextElement: CoroutineContext.Element, accumulated: CoroutineContext): CoroutineContext {
        // Every tag except 8 uses plain CoroutineContext.plus.
        if (typeTag != 8) {
            return accumulated.plus(contextElement)
        }
        // Removing the element's key first makes a same-key element replace the old one instead of
        // appearing twice.
        val context = accumulated.minusKey(contextElement.key)
        if (context == EmptyCoroutineContext) {
            return contextElement
        }
        // Example: adding a name element to a Job plus a dispatcher removes nothing and finds the
        // dispatcher as interceptor. It leaves the Job as remaining and returns
        // ChainedContext(dispatcher, ChainedContext(name, Job)).
        val interceptor = context[ContinuationInterceptor]
        if (interceptor == null) {
            return ChainedContext(contextElement, context)
        }
        val remaining = context.minusKey(ContinuationInterceptor)
        return if (remaining != EmptyCoroutineContext) ChainedContext(interceptor, ChainedContext(contextElement, remaining)) else ChainedContext(interceptor, contextElement)
    }

    /**
     * Going by code rather than names: pairFactory (8) combines contexts, recordingFactory (3)
     * builds a ContextService, and nullCheckFactory (11) only casts its first argument.
     */
    companion object {
        val favoriteStateFactory: ModuleDefinitions = ModuleDefinitions(0)
        val browserHistoryFactory: ModuleDefinitions = ModuleDefinitions(1)
        val wxApiFactory: ModuleDefinitions = ModuleDefinitions(2)
        val recordingFactory: ModuleDefinitions = ModuleDefinitions(3)
        val noopFactory: ModuleDefinitions = ModuleDefinitions(4)
        val booleanCacheFactory: ModuleDefinitions = ModuleDefinitions(5)
        val intCacheFactory: ModuleDefinitions = ModuleDefinitions(6)
        val pairFactory: ModuleDefinitions = ModuleDefinitions(8)
        val contextFoldFactory: ModuleDefinitions = ModuleDefinitions(10)
        val nullCheckFactory: ModuleDefinitions = ModuleDefinitions(11)
        val equalityFactory: ModuleDefinitions = ModuleDefinitions(12)
        val counterFactory: ModuleDefinitions = ModuleDefinitions(13)
        val elementSelectorFactory: ModuleDefinitions = ModuleDefinitions(14)
        val firstMatchFactory: ModuleDefinitions = ModuleDefinitions(15)
        val threadContextFactory: ModuleDefinitions = ModuleDefinitions(16)
    }
}
