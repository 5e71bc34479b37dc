package ru.elrorel.npfalliance.android.host

import android.Manifest
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (README): Robolectric plays Android. It starts the backend stand-in, points the app
 * at it, launches the manifest's launcher activity, prints what the screen shows, runs the steps of
 * `-Dsteps=FILE` (one a line: `tap TEXT` (scrolled into view), `type LABEL = VALUE`, `back`, `wait MS`, `web`,
 * `press TEXT` (the button captioned TEXT), `beside TEXT` (the icon button or check box on the row of TEXT),
 * `beside-last TEXT` (the last such control), `pick FILE` (the gallery hands over the picture FILE), `photo` (the
 * camera takes a picture; the user has allowed the camera)), printing the screen after each, and saves a PNG of
 * the screen (`-Dscreenshot=FILE`, default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class AppHost {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val driver = AppDriver(compose).launch()
        driver.printScreen("start")
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
            val word = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "").trim()
            runCatching {
                when (word) {
                    "tap" -> driver.tap(rest, scroll = true)
                    "type" -> driver.type(rest.substringBefore("=").trim(), rest.substringAfter("=").trim())
                    "back" -> driver.back()
                    "wait" -> driver.settle(rest.toLongOrNull() ?: 1000)
                    "web" -> driver.web()
                    "press" -> driver.press(rest)
                    "beside" -> driver.tapBeside(rest)
                    "beside-last" -> driver.tapBeside(rest, last = true)
                    "pick" -> driver.pick(Uri.fromFile(File(rest)))
                    "photo" -> driver.photo()
                    else -> println("?? unknown step: $step")
                }
            }.onFailure { println("?? step failed: $step: ${it.message?.lines()?.first()}") }
            driver.printScreen(step)
        }
        val file = File(System.getProperty("screenshot") ?: "target/screen.png")
        runCatching { driver.screenshot(file) }
            .onSuccess { println("screenshot: ${file.absolutePath}") }
            .onFailure { println("no screenshot: ${it.message}") }
    }
}
