package com.mivovex.android.rocketbrowser

import app.startup.ParamEncryptor.Companion.httpLoggerModule
import app.startup.ParamEncryptor.Companion.interceptorModule
import app.startup.ParamEncryptor.Companion.fileModule
import app.startup.ParamEncryptor.Companion.appSingletonModule
import app.startup.ParamEncryptor.Companion.appScopeModule
import app.startup.ParamEncryptor.Companion.viewModelModule
import app.startup.ParamEncryptor.Companion.wechatModule
import org.koin.dsl.module

/** App singletons: locators, crash handler, splash holder, WeChat API and the data modules. */
val mainModule = appSingletonModule

/** Runtime services: files, http logger, app scope, interceptor, WeChat API with the app id. */
val runtimeModule = module { includes(fileModule, httpLoggerModule, appScopeModule, interceptorModule, wechatModule) }

/** View models. */
val initMainInjection = viewModelModule
