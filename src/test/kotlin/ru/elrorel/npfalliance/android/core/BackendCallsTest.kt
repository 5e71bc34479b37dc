/*
 * Calls use cases directly, wired through AppModule's providers, against the local server that
 * StandIn.start() brings up. Each call is a Flow of Resource that is collected into a list. A
 * successful call starts with Loading and ends with Success, whose data holds either success or
 * the server's error. The last test points the API at an unreachable address through the
 * alliance.baseUrl system property and restores it in finally.
 */
package ru.elrorel.npfalliance.android.core

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoUseCase
import ru.elrorel.npfalliance.android.host.StandIn

/** Use case -> repository -> Retrofit -> the backend stand-in, joined as AppModule joins them for Hilt. */
@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {

    /**
     * start() runs before each login; toList waits for the flow to complete and keeps every
     * emission, including the leading Loading.
     */
    private fun login(password: String) = runBlocking {
        StandIn.start()
        LoginUseCase(AppModule.provideAuthenticationRepository(AppModule.provideAllianceApi()))("11223344595", password).toList()
    }

    @Test
    fun signInGivesAHashThatReadsTheClientsData() = runBlocking {
        val results = login("Alliance2026")
        assertTrue(results.first() is Resource.Loading)
        val hash = (results.last() as Resource.Success).data?.success
        assertNotNull(hash)
        // The hash is stored on AllianceApplication; that stored value is the only link between
        // this login and the client-info call that follows.
        AllianceApplication.saveHash(hash!!)

        val info = ClientInfoUseCase(AppModule.provideCommonRepository(AppModule.provideAllianceApi()))().toList().last()
        assertEquals("Иванова", (info as Resource.Success).data?.success?.lastName)
    }

    @Test
    fun aWrongPasswordGetsTheServersErrorAndAWrongHashIsRefused() = runBlocking {
        // A wrong password is not a Resource.Error: the call still ends in Success, and the
        // refusal arrives as data.error with a message and no success value.
        val reply = (login("wrong").last() as Resource.Success).data
        assertNull(reply?.success)
        assertTrue(reply?.error?.errorMessage.orEmpty().isNotBlank())

        // Replaces the session with an unknown hash; the server's refusal again comes back inside
        // Success as data.error.
        AllianceApplication.saveHash("not-a-session")
        val info = ClientInfoUseCase(AppModule.provideCommonRepository(AppModule.provideAllianceApi()))().toList().last()
        assertNotNull((info as Resource.Success).data?.error)
    }

    @Test
    fun aServerThatDoesNotAnswerGivesTheNotRespondingError() = runBlocking {
        // The server's real base URL is kept so that finally can put it back.
        val standIn = StandIn.start().baseUrl()
        // Port 1 on localhost is expected to refuse the connection, which the repository turns
        // into Resource.Error carrying error_server_is_not_responded.
        System.setProperty("alliance.baseUrl", "https://localhost:1/")
        try {
            val result = ClientInfoUseCase(AppModule.provideCommonRepository(AppModule.provideAllianceApi()))().toList().last()
            assertEquals(
                AllianceApplication.context.getString(R.string.error_server_is_not_responded),
                (result as Resource.Error).message
            )
        } finally {
            // Restoring the property means later tests in the same JVM reach the running server
            // again.
            System.setProperty("alliance.baseUrl", standIn)
        }
    }
}
