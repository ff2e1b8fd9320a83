/*
 * Starts WeChat login and publishes its progress as a state flow that begins at AuthIdle. When
 * WeChat is absent, the flow moves to AuthFailed at once; otherwise it moves to AuthPending and an
 * auth request is sent.
 */
package api

import auth.AuthEvent
import auth.AuthFailed
import auth.AuthIdle
import auth.AuthPending
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** WeChat login: sends SendAuth.Req through the WeChat SDK; WXEntryActivity posts the answer to [mutableEvents]. */
class RegisterApi : KoinComponent {
    val wxApi: IWXAPI by inject()

    val mutableEvents = MutableStateFlow<AuthEvent>(AuthIdle)

    val events: Flow<AuthEvent> get() = mutableEvents

    fun login() {
        // The check comes first, so a missing client never reaches AuthPending or sends a request.
        if (!wxApi.isWXAppInstalled) {
            mutableEvents.value = AuthFailed("您还未安装微信客户端")
            return
        }
        mutableEvents.value = AuthPending
        wxApi.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "login" })
    }
}
