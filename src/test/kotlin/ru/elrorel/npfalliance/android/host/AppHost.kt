package ru.elrorel.npfalliance.android.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView

/**
 * The start command's host (README): Robolectric plays Android. It starts the backend stand-in, points the app
 * at it, launches the manifest's launcher activity, prints what the screen shows, runs the steps of
 * `-Dsteps=FILE` (one a line: `tap TEXT`, `type LABEL = VALUE`, `back`, `wait MS`, `web`) and saves a PNG of
 * the screen (`-Dscreenshot=FILE`, default target/screen.png). Activities the app starts are started as Android
 * would start them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<Activity>>()

    @Test
    fun run() {
        StandIn.start()
        val app = RuntimeEnvironment.getApplication()
        scenarios += ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(1500)
        printScreen("start")
        System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
                runStep(step)
                settle(1500)
                printScreen(step)
            }
        saveScreenshot(File(System.getProperty("screenshot") ?: "target/screen.png"))
    }

    private fun runStep(step: String) {
        val word = step.substringBefore(' ')
        val rest = step.substringAfter(' ', "").trim()
        when (word) {
            "tap" -> compose.onAllNodes(hasText(rest, substring = true), useUnmergedTree = true).onFirst().performClick()
            "type" -> {
                val label = rest.substringBefore("=").trim()
                val value = rest.substringAfter("=").trim()
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                    .performTextReplacement(value)
            }
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> settle(rest.toLongOrNull() ?: 1000)
            "web" -> playBrowser()
            else -> println("?? unknown step: $step")
        }
    }

    /** Loads the WebView's last URL from the stand-in and hands the return page's <pre> text to the app's interface. */
    private fun playBrowser() {
        val webView = scenarios.last().let { s ->
            var found: WebView? = null
            s.onActivity { found = findWebView(it.window.decorView) }
            found
        } ?: return println("?? no WebView on screen")
        val shadow = shadowOf(webView) as ShadowWebView
        var url = shadow.lastLoadedUrl ?: return println("?? the WebView has no URL")
        var page = ""
        repeat(5) {
            val connection = URL(url).openConnection() as HttpsURLConnection
            connection.instanceFollowRedirects = false
            val location = connection.getHeaderField("Location")
            if (location != null) {
                url = URL(URL(url), location).toString()
            } else {
                page = connection.inputStream.bufferedReader().readText()
                return@repeat
            }
        }
        val pre = Regex("<pre>(.*?)</pre>", RegexOption.DOT_MATCHES_ALL).find(page)?.groupValues?.get(1)
            ?: return println("?? no <pre> on $url")
        webView.webViewClient.onPageFinished(webView, url)
        val bridge = shadow.getJavascriptInterface(ru.elrorel.npfalliance.android.common.Constants.JAVASCRIPT_OBJ)
            ?: return println("?? no JavaScript interface registered")
        bridge.javaClass.getMethod("textFromWeb", String::class.java).invoke(bridge, pre)
    }

    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** Lets the app work for [millis] (its network calls run on real threads), then follows a started activity. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val started: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (started != null && started.component?.packageName == RuntimeEnvironment.getApplication().packageName) {
            scenarios += ActivityScenario.launch(started)
            settle(millis)
        }
        runCatching { compose.waitForIdle() }
    }

    private fun printScreen(title: String) {
        println("==== $title ====")
        runCatching {
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printNode(it, 0) }
        }.onFailure { println("(no Compose content: ${it.message})") }
    }

    private fun printNode(node: SemanticsNode, depth: Int) {
        val config = node.config
        val texts = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val edit = config.getOrNull(SemanticsProperties.EditableText)?.text
        val role = config.getOrNull(SemanticsProperties.Role)
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val error = config.getOrNull(SemanticsProperties.Error)
        val parts = listOfNotNull(
            role?.toString()?.let { "[$it]" },
            texts?.takeIf { it.isNotBlank() },
            edit?.let { "field='$it'" },
            description?.let { "($it)" },
            error?.let { "error: $it" },
            "[clickable]".takeIf { config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) && role == null }
        )
        if (parts.isNotEmpty()) println("  ".repeat(depth) + parts.joinToString(" "))
        node.children.forEach { printNode(it, if (parts.isNotEmpty()) depth + 1 else depth) }
    }

    private fun saveScreenshot(file: File) {
        runCatching {
            val bitmap = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }.onFailure { println("no screenshot: ${it.message}") }
    }
}
