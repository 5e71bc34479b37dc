/*
 * Before each test the app's key store and biometric checks are made to work; after it, the key
 * store provider is taken away again. Each test launches the app through AppDriver, drives it by
 * typed text, taps and SensorStandIn.touch(), then checks the activity on top, the static state of
 * AllianceApplication and the keys in KeyStoreStandIn.secrets. The a3 and enrolment tests preload
 * a stored PIN, hash and biometric flag before launch, so the app starts on its sign-in path
 * instead of asking for credentials.
 */
package ru.elrorel.npfalliance.android.landing

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.security.Security
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.HomeActivity

/** Create PIN (A4) and biometric sign-in (A3) on a device with a strong biometric sensor and a key store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi", shadows = [SensorStandIn::class])
class BiometricSignInTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs before each test, so each starts with an empty secrets map and the provider registered
     * once; setCanAuthenticate(true) makes the BiometricManager's availability check report
     * success.
     */
    @Before
    fun device() {
        KeyStoreStandIn.install()
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
    }

    /** The provider is the JVM's: leave the later test classes a device without a key store, as Robolectric's. */
    @After
    fun keyStoreOut() {
        // Removing by name does nothing if the provider is already gone.
        Security.removeProvider(KeyStoreStandIn.name)
    }

    @Test
    fun a4CreatePinSavesItOffersBiometricsAndOpensHome() {
        val app = AppDriver(compose).launch()
        app.type("СНИЛС", "11223344595")
        app.type("Пароль", "Alliance2026")
        app.tap("Войти")
        // Kept before home opens so that, once HomeActivity is on top, its isFinishing can still
        // be checked.
        val landing = app.top()
        // Eight taps in all: the digits of 1234 entered twice.
        repeat(2) { "1234".forEach { app.tap(it.toString(), exact = true) } }
        app.settle()
        assertTrue(app.screen(), app.screen().contains("Использовать биометрию для входа в приложение?"))
        app.tap("ОК")

        assertEquals(HomeActivity::class.java, app.activity())
        assertTrue(landing.isFinishing)
        assertEquals("1234", AllianceApplication.pin)
        assertTrue(AllianceApplication.enterUsingBiometric)
        // This alias is only in the map if the app stored a key under it through KeyStoreStandIn.
        assertTrue(Constants.KEY_STORE_BIOMETRIC_SECRET_NAME in KeyStoreStandIn.secrets)
    }

    @Test
    fun a3BiometricSignInOpensHome() {
        pinAndBiometricsStored()
        val app = AppDriver(compose).launch()
        val landing = app.top()
        // The test relies on the last clickable node starting the biometric prompt; if
        // authenticate was never reached, touch() fails with "no biometric prompt open".
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        app.settle()
        SensorStandIn.touch()
        app.settle(2000)

        assertEquals(HomeActivity::class.java, app.activity())
        assertTrue(landing.isFinishing)
    }

    @Test
    fun aNewEnrolmentTurnsBiometricSignInOffWithItsAlert() {
        pinAndBiometricsStored()
        // Dropping the keys after the setup is the only difference from a3's start.
        KeyStoreStandIn.secrets.clear()
        val app = AppDriver(compose).launch()

        assertTrue(app.screen(), app.screen().contains("Биометрические данные на устройстве изменились"))
        assertFalse(AllianceApplication.enterUsingBiometric)
    }

    private fun pinAndBiometricsStored() {
        AllianceApplication.saveHash("session")
        AllianceApplication.savePin("2580")
        AllianceApplication.enterUsingBiometric = true
    }
}
