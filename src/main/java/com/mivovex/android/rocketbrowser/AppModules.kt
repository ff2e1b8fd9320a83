package com.mivovex.android.rocketbrowser

import app.startup.ParamEncryptor.Companion.cacheFilterA
import app.startup.ParamEncryptor.Companion.cacheFilterB
import app.startup.ParamEncryptor.Companion.cacheFilterC
import app.startup.ParamEncryptor.Companion.cacheFilterD
import app.startup.ParamEncryptor.Companion.encryptedParamFilter
import app.startup.ParamEncryptor.Companion.plainParamFilter
import app.startup.ParamEncryptor.Companion.signedParamFilter
import org.koin.dsl.module

/** App singletons: locators, crash handler, splash holder, WeChat API and the data modules. */
val mainModule = cacheFilterD

/** Runtime services: files, http logger, app scope, interceptor, WeChat API with the app id. */
val runtimeModule = module { includes(cacheFilterC, cacheFilterA, encryptedParamFilter, cacheFilterB, signedParamFilter) }

/** View models. */
val initMainInjection = plainParamFilter
