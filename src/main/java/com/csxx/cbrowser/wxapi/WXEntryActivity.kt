/*
 * Receives WeChat's callback intent and hands it to the WeChat API for dispatch to this handler.
 * It then closes at once, so it never shows a screen of its own.
 */
package com.csxx.cbrowser.wxapi

import android.app.Activity
import android.os.Bundle
import api.RegisterApi
import auth.AuthFailed
import auth.AuthSuccess
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.koin.android.ext.android.inject

/** WeChat's answer to a login: the code becomes AuthSuccess, anything else AuthFailed, on RegisterApi's events. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private val wxApi: IWXAPI by inject()
    private val registerApi: RegisterApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Only a SendAuth answer with ERR_OK yields AuthSuccess. A null answer or a missing errStr
        // falls back to a fixed message, and each answer replaces the previous event.
        registerApi.mutableEvents.value =
            if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) AuthSuccess(resp.code)
            else AuthFailed(resp?.errStr ?: "微信登录失败")
    }
}
