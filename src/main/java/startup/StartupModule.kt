package startup

import app.di.ModuleConfigurator
import org.koin.core.module.Module

/** The data modules that ModuleConfigurator builds by index 0 to 5, included by index 22. */
object StartupModule {
    /**
     * Each Module is created and filled by its ModuleConfigurator index, in declaration order,
     * when StartupModule is first accessed.
     */
    val app = Module().also { ModuleConfigurator(0)(it) }
    val widget = Module().also { ModuleConfigurator(1)(it) }
    val browser = Module().also { ModuleConfigurator(2)(it) }
    val user = Module().also { ModuleConfigurator(3)(it) }
    val shortcut = Module().also { ModuleConfigurator(4)(it) }
    val media = Module().also { ModuleConfigurator(5)(it) }
}
