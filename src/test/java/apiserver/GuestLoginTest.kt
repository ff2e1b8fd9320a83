package apiserver

import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.api.model.UserInfoResponse
import com.mivovex.android.rocketbrowser.App
import datastore.UserDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import login.LoginRepository
import login.UnregisterCall
import login.UserInfoCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J1: the app registers a guest at start, keeps its token, and a 403 makes a new guest. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest : ApiServerTest() {
    // Runs the main looper (the app's MainScope) until the store holds a token other than [old].
    private fun awaitToken(store: UserDataStore, old: String?): String {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val token = runBlocking { store.tokenFlow.first() }
            // A blank token counts as none; a token equal to [old] means the new guest has not
            // saved yet.
            if (!token.isNullOrBlank() && token != old) return token
            Thread.sleep(50)
        }
        // fail always throws; the throw after it only satisfies the String return type.
        fail("no new guest token")
        throw AssertionError()
    }

    private fun userInfo(login: LoginRepository) = runBlocking {
        // The transformer takes the userInfo field of the response as the result's data.
        login.resultTransformer.asResult({ UserInfoCall(login)() }, transformer = { it["userInfo"] })
    }

    @Test
    fun guestIsRegisteredAtStartAndAgainAfterA403() {
        assertEquals(App::class.java, RuntimeEnvironment.getApplication().javaClass)
        val store = GlobalContext.get().get<UserDataStore>()
        val login = GlobalContext.get().get<LoginRepository>()
        // The store outlives each test's app in this JVM: start from a fresh install's empty store.
        runBlocking { store.clear() }

        // Null as [old]: any non-blank token counts as the start-up guest's.
        val first = awaitToken(store, null)
        val firstUser = userInfo(login)
        assertTrue("$firstUser", firstUser is Result.Success)
        val firstName = ((firstUser as Result.Success).data as UserInfoResponse).nickname
        assertTrue("$firstName", firstName!!.startsWith("游客"))

        // The server drops the account, so its token now answers 403.
        val unregistered = runBlocking { login.resultTransformer.asResult({ UnregisterCall(login)() }, transformer = { it }) }
        assertTrue("$unregistered", unregistered is Result.Success)
        val refused = userInfo(login)
        assertTrue("$refused", refused is Result.Error)
        assertEquals(-100, (refused as Result.Error).error.code)

        // The 403 cleared the store; LoadCacheTask sees the blank token and registers a new guest.
        val second = awaitToken(store, first)
        // Waiting past [first] keeps a stale read of the old token from passing as the new guest.
        assertNotEquals(first, second)
        val secondUser = userInfo(login)
        assertTrue("$secondUser", secondUser is Result.Success)
        // A different nickname shows a new account, not the same guest read again.
        assertNotEquals(firstName, ((secondUser as Result.Success).data as UserInfoResponse).nickname)
    }
}
