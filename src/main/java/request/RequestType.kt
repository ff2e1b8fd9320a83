package request

import app.di.ModuleConfigurator

/** What the login requests map their LoginResponse through (ModuleConfigurator's login check). */
object RequestType {
    @JvmField
    val PHONE_REGISTER = ModuleConfigurator(8)
}
