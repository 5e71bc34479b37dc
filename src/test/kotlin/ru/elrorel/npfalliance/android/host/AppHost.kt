package ru.elrorel.npfalliance.android.host

import android.Manifest
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import java.security.Security
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import ru.elrorel.npfalliance.android.landing.KeyStoreStandIn
import ru.elrorel.npfalliance.android.landing.SensorStandIn

/**
 * The start command's host (README): Robolectric plays Android. It starts the backend stand-in, points the app
 * at it, launches the manifest's launcher activity, prints what the screen shows, runs the steps of
 * `-Dsteps=FILE` (one a line: `tap TEXT` (scrolled into view), `type LABEL = VALUE`, `sms LABEL` (types the code of
 * the last SMS), `back`, `wait MS`, `web`, `press TEXT` (the button captioned TEXT), `beside TEXT` (the icon button
 * or check box on the row of TEXT), `beside-last TEXT` (the last such control), `after TITLE` (the picker box under
 * TITLE), `shade` (the shade above an open sheet), `pick FILE` (the gallery hands over the picture FILE; without
 * FILE, a small JPEG), `photo` (the camera takes a picture; the user has allowed the camera), `relaunch` (the app
 * closed and opened again), `away MINUTES` (the app in the background that long), `turn VALUE` (the open wheel that
 * holds VALUE turned to it), `finger` (a finger the sensor recognises, on the open biometric prompt), `enrol`
 * (biometrics enrolled anew: the device's keys are gone)), printing the screen and what the app handed to other apps
 * after each, and saves a PNG of the screen (`-Dscreenshot=FILE`, default target/screen.png). The device has a key
 * store and a strong fingerprint sensor (landing/DeviceBiometrics.kt).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-port-hdpi", shadows = [SensorStandIn::class])
class AppHost {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        KeyStoreStandIn.install()
        val biometrics = app.getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(true)
        val driver = AppDriver(compose).launch()
        driver.printScreen("start")
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
            val word = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "").trim()
            val handed = driver.outside.size
            runCatching {
                when (word) {
                    "tap" -> driver.tap(rest, scroll = true)
                    "type" -> driver.type(rest.substringBefore("=").trim(), rest.substringAfter("=").trim())
                    "sms" -> driver.sms(rest)
                    "back" -> driver.back()
                    "wait" -> driver.settle(rest.toLongOrNull() ?: 1000)
                    "web" -> driver.web()
                    "press" -> driver.press(rest)
                    "beside" -> driver.tapBeside(rest)
                    "beside-last" -> driver.tapBeside(rest, last = true)
                    "after" -> driver.tapAfter(rest)
                    "shade" -> driver.shade()
                    "pick" -> driver.pick(if (rest.isEmpty()) driver.picture() else Uri.fromFile(File(rest)))
                    "photo" -> driver.photo()
                    "relaunch" -> driver.relaunch()
                    "away" -> driver.background(rest.toLong())
                    "turn" -> driver.turn(rest)
                    "finger" -> {
                        SensorStandIn.touch()
                        driver.settle(2000)
                    }
                    "enrol" -> KeyStoreStandIn.secrets.clear()
                    else -> println("?? unknown step: $step")
                }
            }.onFailure { println("?? step failed: $step: ${it.message?.lines()?.first()}") }
            driver.printScreen(step)
            driver.outside.drop(handed).forEach { println("-> other app: ${describe(it)}") }
        }
        val file = File(System.getProperty("screenshot") ?: "target/screen.png")
        runCatching { driver.screenshot(file) }
            .onSuccess { println("screenshot: ${file.absolutePath}") }
            .onFailure { println("no screenshot: ${it.message}") }
    }

    /** The key store provider is the JVM's: leave the later test classes a device without one, as Robolectric's. */
    @After
    fun keyStoreOut() {
        Security.removeProvider(KeyStoreStandIn.name)
    }

    /** An intent as the user sees it handed out: action, data, type, the permissions asked, the chooser's content. */
    private fun describe(intent: Intent): String = listOfNotNull(
        intent.action,
        intent.data?.toString(),
        intent.type,
        intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            ?.joinToString(prefix = "asks ", postfix = " (allowed)"),
        intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.let { "file $it" },
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { "[${describe(it)}]" }
    ).joinToString(" ")
}
