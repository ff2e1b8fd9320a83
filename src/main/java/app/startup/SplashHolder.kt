package app.startup

import app.cache.KoinContext
import app.init.LazyInitializer
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SplashHolder : KoinComponent {
    val koinLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 16))
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    override fun getKoin(): Koin {
        return KoinContext.get()
    }
}
