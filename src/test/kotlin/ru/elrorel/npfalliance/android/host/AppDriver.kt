package ru.elrorel.npfalliance.android.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import java.io.File
import java.io.OutputStream
import java.time.Duration
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.common.AppPrefs
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase
import ru.elrorel.npfalliance.android.presentation.HomeActivity

/**
 * Plays Android and the user for the app under Robolectric: launches the manifest's launcher activity (and every
 * activity the app starts, as Android would), taps and types by visible text, presses back, plays the browser for
 * a WebView, and reads what the screen shows. Used by the start command (AppHost) and the job tests.
 */
class AppDriver(private val compose: ComposeTestRule) {

    private val scenarios = mutableListOf<ActivityScenario<Activity>>()

    /** What the app started for other apps (dialer, mail, maps, browser), oldest first. */
    val outside = mutableListOf<Intent>()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The backend stand-in, started once for this JVM, with the app pointed at it. */
    val backend = StandIn.start()

    init {
        // Robolectric starts the app's clock anew for each test while the app's singletons live on (ClickHelper
        // drops taps until 500 ms after the last one it let through): start the clock past earlier tests' clocks.
        val behind = clockHigh + 1000 - SystemClock.elapsedRealtime()
        if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind))
        // FileProvider keeps the file roots it first read for the whole JVM, while each test's app has its own data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun launch(): AppDriver {
        scenarios += ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        return this
    }

    /**
     * The stand-in's client (or the client [snils] with [password]) already signed in (its session hash and PIN
     * [pin] stored, as sign-in and create PIN leave them), then the home screen as the PIN screen opens it.
     */
    fun launchHome(pin: String = "1234", snils: String = "11223344595", password: String = "Alliance2026"): AppDriver {
        val hash = runBlocking {
            LoginUseCase(AppModule.provideAuthenticationRepository(AppModule.provideAllianceApi()))(
                snils, password
            ).toList().last().data?.success
        } ?: error("the stand-in refused the sign-in")
        AllianceApplication.saveHash(hash)
        AllianceApplication.savePin(pin)
        scenarios += ActivityScenario.launch(HomeActivity.newIntent(app))
        settle(2000)
        return this
    }

    /** Signs the stand-in's client in by SNILS and password and creates the PIN [pin]; ends on the home screen. */
    fun signIn(pin: String = "1234"): AppDriver {
        type("СНИЛС", "11223344595")
        type("Пароль", "Alliance2026")
        tap("Войти")
        repeat(2) { pin.forEach { tap(it.toString(), exact = true) } }
        settle()
        return this
    }

    /** Taps the first node showing [text]; with [scroll], scrolls it into view first (as the start command does). */
    fun tap(text: String, exact: Boolean = false, scroll: Boolean = false) {
        compose.onAllNodes(hasText(text, substring = !exact), useUnmergedTree = true).onFirst()
            .apply { if (scroll) runCatching { performScrollTo() } }.performClick()
        settle()
    }

    /** Taps the control whose caption is [text] (a button), not a plain label with the same text; scrolls to it. */
    fun press(text: String) {
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().apply { runCatching { performScrollTo() } }
            .performClick()
        settle()
    }

    /**
     * Taps the control on the row of [text] that doesn't hold the text (a +/- icon button, a check box), the first
     * one or, with [last], the last one (e.g. a send arrow after a clip); scrolls to the row.
     */
    fun tapBeside(text: String, last: Boolean = false) {
        val label = compose.onAllNodes(hasText(text), useUnmergedTree = true).onFirst()
            .apply { runCatching { performScrollTo() } }.fetchSemanticsNode()
        val row = label.boundsInRoot
        val control = compose.onAllNodes(hasClickAction() and !hasText(text, substring = true)).fetchSemanticsNodes()
            .filter { it.root == label.root && it.boundsInRoot.center.y in row.top..row.bottom }
            .let { if (last) it.lastOrNull() else it.firstOrNull() }
            ?: error("no control beside $text")
        compose.onNode(SemanticsMatcher("beside $text") { it.id == control.id }).performClick()
        settle()
    }

    /** Taps the control that follows the text [label] beside it (a picker box under its title). */
    fun tapAfter(label: String) {
        val title = nodes().last { textOf(it) == label }
        val beside = title.parent!!.children
        val control = beside.drop(beside.indexOfFirst { it.id == title.id } + 1)
            .first { it.config.contains(SemanticsActions.OnClick) }
        compose.onNode(SemanticsMatcher("after $label") { it.id == control.id }, useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    /** Types into the field that holds [label] (its label or placeholder), or else the first field after that text. */
    fun type(label: String, value: String) {
        val nodes = nodes()
        val at = nodes.indexOfFirst { textOf(it).contains(label) }
        val field = nodes.drop(maxOf(at, 0)).firstOrNull { it.config.contains(SemanticsActions.SetText) }
            ?: error("no field for $label")
        compose.onNode(SemanticsMatcher("field ${field.id}") { it.id == field.id }, useUnmergedTree = true)
            .performTextReplacement(value)
        settle()
    }

    fun back() {
        Espresso.pressBackUnconditionally()
        settle()
    }

    /** Plays the system picker (gallery, files) the app opened for a result: the user picks [uri]. */
    fun pick(uri: Uri) = answer("picker") { _, _ -> Intent().setData(uri) }

    /** Plays the camera the app opened for a picture: a small JPEG goes to the address the app gave, then OK. */
    fun photo() = answer("camera") { activity, request ->
        val uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java) ?: error("no picture address")
        activity.contentResolver.openOutputStream(uri)!!.use(::writePicture)
        Intent()
    }

    /** A small JPEG picture in the app's cache, as the gallery hands it over. */
    fun picture(): Uri {
        val file = File(app.cacheDir, "picture.jpg")
        file.outputStream().use(::writePicture)
        return Uri.fromFile(file)
    }

    private fun writePicture(out: OutputStream) =
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out)

    /** Answers OK, with the data [result] makes from the request, to the other app the top activity started. */
    private fun answer(what: String, result: (Activity, Intent) -> Intent) {
        scenarios.last().onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult ?: error("no $what open")
            shadow.receiveResult(request.intent, Activity.RESULT_OK, result(activity, request.intent))
        }
        settle()
    }

    /** Loads the WebView's last URL from the stand-in and hands the return page's <pre> text to the app's interface. */
    fun web() {
        var webView: WebView? = null
        scenarios.last().onActivity { webView = findWebView(it.window.decorView) }
        val view = webView ?: error("no WebView on screen")
        val shadow = shadowOf(view) as ShadowWebView
        var url = shadow.lastLoadedUrl ?: error("the WebView has no URL")
        var page: String? = null
        while (page == null) {
            val connection = URL(url).openConnection() as HttpsURLConnection
            connection.instanceFollowRedirects = false
            val location = connection.getHeaderField("Location")
            if (location != null) url = URL(URL(url), location).toString()
            else page = connection.inputStream.bufferedReader().readText()
        }
        view.webViewClient.onPageStarted(view, url, null)
        view.webViewClient.onPageFinished(view, url)
        val pre = Regex("<pre>(.*?)</pre>", RegexOption.DOT_MATCHES_ALL).find(page)?.groupValues?.get(1)
        val bridge = shadow.getJavascriptInterface(Constants.JAVASCRIPT_OBJ)
        if (pre != null && bridge != null) {
            bridge.javaClass.getMethod("textFromWeb", String::class.java).invoke(bridge, pre)
        }
        settle()
    }

    /**
     * Lets the app work for [millis] (its network calls run on real threads; the main looper's clock follows the
     * real one, so delays and tap debouncing see time pass), then starts an activity it started.
     */
    fun settle(millis: Long = 1200) {
        val end = System.currentTimeMillis() + millis
        val clockEnd = SystemClock.uptimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            // Compose effects (LaunchedEffect delays) run on the test's frame clock: move it on with the looper's.
            compose.mainClock.advanceTimeBy(40)
            Thread.sleep(40)
        }
        // The app's clock runs at least [millis] too (ClickHelper drops a tap within 500 ms of the last one).
        val behind = clockEnd - SystemClock.uptimeMillis()
        if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind))
        val started: Intent? = shadowOf(app).nextStartedActivity
        if (started != null && started.component?.packageName == app.packageName) {
            scenarios += ActivityScenario.launch(started)
            settle(millis)
        } else if (started != null) {
            outside += started
        }
        // Android destroys an activity the app finished (e.g. the landing after sign-in); Robolectric keeps it
        // resumed, and Espresso's back then sees two: close it, while another one stays.
        for (scenario in scenarios.toList()) {
            var finishing = false
            runCatching { scenario.onActivity { finishing = it.isFinishing } }
            if (finishing && scenarios.size > 1) scenarios.remove(scenario).also { scenario.close() }
        }
        runCatching { compose.waitForIdle() }
        clockHigh = maxOf(clockHigh, SystemClock.elapsedRealtime())
    }

    /**
     * The user leaves the app for [minutes] and comes back: the top activity and the process lifecycle stop, then
     * both start again. Robolectric has no androidx.startup provider to drive the process lifecycle, so it is played
     * here and left stopped, as the next test's app expects it; the app reads the real clock, so the time away is
     * played by moving the moment the app stored at its stop back by [minutes].
     */
    fun background(minutes: Long) {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.RESUMED
        scenarios.last().moveToState(Lifecycle.State.CREATED)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        AppPrefs.sleepTimestamp -= Duration.ofMinutes(minutes).toMillis()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        scenarios.last().moveToState(Lifecycle.State.RESUMED)
        process.currentState = Lifecycle.State.CREATED
        settle()
    }

    /** The class of the activity on top. */
    fun activity(): Class<*> {
        var top: Class<*>? = null
        scenarios.last().onActivity { top = it.javaClass }
        return top!!
    }

    /** The activity on top (e.g. to check later that the app finished it). */
    fun top(): Activity {
        var top: Activity? = null
        scenarios.last().onActivity { top = it }
        return top!!
    }

    /**
     * The user closes the activity on top (e.g. the PDF viewer's close button): Android destroys it, the one below
     * shows again. (Robolectric keeps a finished activity resumed, and a later test's Compose never gets idle.)
     */
    fun closeTop() {
        scenarios.removeAt(scenarios.lastIndex).close()
        settle()
    }

    /** Every text the screen shows (texts, field contents, descriptions), one a line. */
    fun screen(): String = nodes().mapNotNull { node ->
        val parts = listOfNotNull(
            textOf(node).takeIf { it.isNotBlank() },
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.Error)
        )
        parts.joinToString(" ").takeIf { it.isNotBlank() }
    }.joinToString("\n")

    /** The screen as a tree: role, texts, field contents, errors. */
    fun printScreen(title: String) {
        println("==== $title ====")
        runCatching {
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printNode(it, 0) }
        }.onFailure { println("(no Compose content: ${it.message})") }
    }

    fun screenshot(file: File) {
        var bitmap: Bitmap? = null
        scenarios.last().onActivity { activity ->
            val view = activity.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap!!))
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun nodes(): List<SemanticsNode> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { flatten(it) }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun textOf(node: SemanticsNode): String =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text
        ).joinToString(" ").trim()

    private fun printNode(node: SemanticsNode, depth: Int) {
        val config = node.config
        val role = config.getOrNull(SemanticsProperties.Role)
        val parts = listOfNotNull(
            role?.toString()?.let { "[$it]" },
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.takeIf { it.isNotBlank() },
            config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "field='$it'" },
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            config.getOrNull(SemanticsProperties.Error)?.let { "error: $it" },
            "[clickable]".takeIf { config.contains(SemanticsActions.OnClick) && role == null }
        )
        if (parts.isNotEmpty()) println("  ".repeat(depth) + parts.joinToString(" "))
        node.children.forEach { printNode(it, if (parts.isNotEmpty()) depth + 1 else depth) }
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    private companion object {
        /** The highest the app's clock came to in this JVM's earlier tests. */
        var clockHigh = 0L
    }
}
