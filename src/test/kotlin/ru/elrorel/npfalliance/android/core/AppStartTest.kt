/*
 * Starts AllianceApplication under Robolectric the way the manifest declares it. The tests check
 * that the application holds Hilt's singleton component and gets a push token. They also check
 * that settings reach the shared-preferences file, and that resetData clears the pin, hash and
 * biometric flag while keeping the push token.
 */
package ru.elrorel.npfalliance.android.core

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.AllianceApplication_HiltComponents
import ru.elrorel.npfalliance.android.common.AppPrefs
import ru.elrorel.npfalliance.android.common.Constants

/** The manifest's Application as Android starts it: Hilt graph, push token, stored settings. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Returns the application instance that Robolectric created for this test.
     */
    private val app = ApplicationProvider.getApplicationContext<AllianceApplication>()

    @Test
    fun theApplicationBuildsItsHiltGraphAndKeepsThePushToken() {
        // The cast succeeds only because the application derives from a Hilt-generated base that
        // holds the component.
        assertTrue((app as GeneratedComponentManagerHolder).generatedComponent() is AllianceApplication_HiltComponents.SingletonC)
        assertTrue(appToken().isNotEmpty())
    }

    /** The token the app fetches on a thread of its own at its start (waited for, up to 5 s). */
    private fun appToken(): String {
        // Polls every 20 ms for up to 5 s; after that it returns whatever is stored, so the
        // assertion above fails if the token is still empty.
        val end = System.currentTimeMillis() + 5000
        while (AllianceApplication.pushToken.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        return AllianceApplication.pushToken
    }

    @Test
    fun settingsAreOnDiskAndResetForgetsTheUserButNotTheDevice() {
        AllianceApplication.savePin("2468")
        AllianceApplication.saveHash("session-1")
        // Waiting for the application's own token fetch first means it cannot overwrite
        // "device-token" after the save on the next line.
        appToken()
        AppPrefs.savePushToken("device-token")
        AllianceApplication.enterUsingBiometric = true

        // The file lives at dataDir/shared_prefs/<settingsFileName>.xml; finding the pin there
        // shows that savePin wrote it to disk.
        val file = File(app.dataDir, "shared_prefs/${Constants.settingsFileName}.xml")
        assertTrue(file.readText().contains("2468"))

        AllianceApplication.resetData()
        assertEquals("", AllianceApplication.pin)
        assertEquals("", AllianceApplication.hash)
        assertEquals(false, AllianceApplication.enterUsingBiometric)
        // The device token outlives the reset, while the three user values above are cleared.
        assertEquals("device-token", AllianceApplication.pushToken)
    }
}
