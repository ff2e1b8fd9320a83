package app.startup

import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SplashHolder : KoinComponent {
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
