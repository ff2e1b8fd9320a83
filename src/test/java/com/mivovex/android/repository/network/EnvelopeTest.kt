/*
 * Sends login calls to the test API server through LoginRepository's resultTransformer, and checks
 * how the server's envelopes map onto Result.Success, Result.Error and Result.Loading. asResult
 * wraps one suspending call and applies an identity transformer. asResultFlow emits Loading before
 * the outcome. Every test first waits for awaitToken.
 */
package com.mivovex.android.repository.network

import apiserver.ApiServerTest
import com.mivovex.android.repository.network.api.model.LoginResponse
import datastore.UserDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import login.LoginRepository
import login.PhoneRegisterCall
import login.UserInfoCall
import login.VerifyCodeCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** The {code, msg, data} envelope through the app's Retrofit and ResultFlowTransformer. */
@RunWith(RobolectricTestRunner::class)
class EnvelopeTest : ApiServerTest() {
    /**
     * Resolved from Koin on each access, so it always uses the instance in the current test's
     * container.
     */
    private val login get() = GlobalContext.get().get<LoginRepository>()

    @Before
    fun before() = awaitToken()

    @Test
    fun code200IsSuccessWithTheData() = runBlocking {
        val phone = "13800001234"
        // Asking for a code first gives the server one to report through sentCode, which the
        // registration then uses.
        assertTrue(login.resultTransformer.asResult({ VerifyCodeCall(login, phone)() }, transformer = { it }) is Result.Success)
        // The !! fails if the server recorded no code for this phone.
        val result = login.resultTransformer.asResult({ PhoneRegisterCall(login, phone, server.sentCode(phone)!!)() }, transformer = { it })
        val data = (result as Result.Success).data as LoginResponse
        assertTrue(data.token!!.isNotBlank())
    }

    @Test
    fun otherCodeIsAnErrorCarryingTheMessage() = runBlocking {
        // A wrong code gets code 400 and the server's own message back.
        val result = login.resultTransformer.asResult({ PhoneRegisterCall(login, "13800005678", "000000")() }, transformer = { it })
        val error = (result as Result.Error).error
        assertEquals(400, error.code)
        assertEquals("验证码错误", error.errorMessage)
        // An HTTP error whose body is no envelope (a proxy's HTML page) is the -100 error too.
        val page = "<html><body>502 Bad Gateway</body></html>".toResponseBody("text/html".toMediaType())
        // The block throws at once, so no request is made. A 502 whose body is HTML maps to code
        // -100.
        val html = login.resultTransformer.asResult<Any, Any>({ throw HttpException(Response.error<Any>(502, page)) }, transformer = { it })
        assertEquals(-100, (html as Result.Error).error.code)
    }

    @Test
    fun http403ClearsTheUserStoreAndGivesMinus100() = runBlocking {
        val store = GlobalContext.get().get<UserDataStore>()
        store.saveToken("unknown-token", true)
        // toList collects the whole flow, which completes after its error.
        val results = login.resultTransformer.asResultFlow({ UserInfoCall(login)() }).toList()
        assertTrue(results[0] is Result.Loading)
        // The server rejects the unknown token, which maps to -100 and empties the store.
        assertEquals(-100, (results[1] as Result.Error).error.code)
        assertNull(store.tokenFlow.first())
        // The cleared store sets off a new guest login: let it save before the test ends.
        awaitToken()
    }
}
