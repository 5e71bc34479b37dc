package ru.elrorel.npfalliance.android.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleInitializer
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
import kotlin.math.abs
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.common.AppPrefs
import ru.elrorel.npfalliance.android.data.PdfShareData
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
        // Android starts the manifest's content providers with the app's process; Robolectric makes one only when it
        // is first used: start them.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        // The manifest's androidx.startup provider starts ProcessLifecycleOwner once per JVM, for the first test's app,
        // and it goes on counting that test's activities: for a later test's app, start it over as a new process does.
        if (lifecycleApp != null && lifecycleApp !== app) {
            val owner = ProcessLifecycleOwner.get()
            val fresh = listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            fresh.forEach { (name, value) ->
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            }
            ProcessLifecycleInitializer().create(app)
        }
        lifecycleApp = app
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

    /**
     * Taps the node showing [text] on the top layer (see [find]); with [scroll], scrolls it into view first, or to it
     * in a lazy list that hasn't composed it yet (as the start command does).
     */
    fun tap(text: String, exact: Boolean = false, scroll: Boolean = false) {
        viewScreen()?.let { views ->
            val view = views.filter { it.isShown }.firstOrNull {
                (it as? TextView)?.text?.contains(text) == true || it.contentDescription?.contains(text) == true
            } ?: error("nothing shows $text")
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
            return settle()
        }
        val node = find(text, exact, scroll = scroll) { hasText(text, it) }
        on(node, unmerged = true).apply { if (scroll) scrollInto() }.performClick()
        settle()
    }

    /** Taps the control whose caption is [text] (a button), not a plain label with the same text; scrolls to it. */
    fun press(text: String) {
        val node = find(text, merged = true) { hasText(text, it) && it.config.contains(SemanticsActions.OnClick) }
        on(node).apply { scrollInto() }.performClick()
        settle()
    }

    /**
     * Taps the control on the row of [text] that doesn't hold the text (a +/- icon button, a check box), the first
     * one or, with [last], the last one (e.g. a send arrow after a clip); scrolls to the row. Neither a node that
     * holds the text in a descendant (a cover screen over the row) nor one a later drawn node covers (the screen
     * under a cover screen) is the control: a touch at its centre reaches what the cover shows there.
     */
    fun tapBeside(text: String, last: Boolean = false) {
        val label = on(find(text) { hasText(text, it) }, unmerged = true).apply { scrollInto() }.fetchSemanticsNode()
        val row = label.boundsInRoot
        val holds = hasText(text, substring = true)
        val control = compose.onAllNodes(hasClickAction() and !holds and !hasAnyDescendant(holds)).fetchSemanticsNodes()
            .filter { it.root == label.root && it.boundsInRoot.center.y in row.top..row.bottom && !covered(it) }
            .let { if (last) it.lastOrNull() else it.firstOrNull() }
            ?: error("no control beside $text")
        on(control).performClick()
        settle()
    }

    /** Taps the control that follows the text [label] beside it (a picker box under its title). */
    fun tapAfter(label: String) {
        val title = find(label, exact = true) { textOf(it) == label }
        val beside = title.parent!!.children
        val control = beside.drop(beside.indexOfFirst { it.id == title.id } + 1)
            .first { it.config.contains(SemanticsActions.OnClick) }
        on(control, unmerged = true).performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    /**
     * Types into the field that holds [label] (its label, or a placeholder drawn over it), or else the first field
     * after that text.
     */
    fun type(label: String, value: String) {
        val at = find(label) { textOf(it).contains(label) }
        val nodes = flatten(rootOf(at)).filter { !covered(it) }
        val fields = nodes.filter { it.config.contains(SemanticsActions.SetText) }
        val field = fields.firstOrNull { it.boundsInRoot.contains(at.boundsInRoot.center) }
            ?: nodes.drop(maxOf(nodes.indexOfFirst { it.id == at.id }, 0)).firstOrNull { it in fields }
            ?: error("no field for $label")
        on(field, unmerged = true).performTextReplacement(value)
        settle()
    }

    /** Types the code of the last SMS the stand-in sent (the user reads it) into the field of [label]. */
    fun sms(label: String) = type(label, backend.lastSmsCode() ?: error("no SMS code sent"))

    /**
     * Turns the open wheel that holds [value] (on the top layer) until [value] stands at its centre, as the user's
     * drag does: the wheel comes to rest there once, and the picker takes the value. Of the wheels that haven't shown
     * [value] yet, those whose rows look like it (as many digits, or words) are dragged through first, the last one
     * first; one that hasn't such a row is let go where it was.
     */
    fun turn(value: String) {
        fun kind(text: String) = if (text.all(Char::isDigit)) "${text.length} digits" else "words"
        val wheels = roots(merged = false).reversed().map { root -> flatten(root).filter(::isWheel) }
            .firstOrNull { it.isNotEmpty() }.orEmpty().filter { !covered(it) }.reversed()
        val alike = wheels.filter { wheel -> rowNearCentre(wheel)?.let { kind(textOf(it)) } == kind(value) }
        val order = wheels.filter { rowOf(it, value) != null } + alike + (wheels - alike.toSet())
        order.distinctBy { it.id }.firstOrNull { drag(it, value) } ?: error("no wheel holds $value")
    }

    /**
     * Drags [wheel] with a finger, half its height at a time, on through its rows and then back, until its row
     * [value] shows; then until that row stands at the centre, or, where it has none, back to where it started. The
     * finger stops, then lets go (no fling): the wheel comes to rest on its centre row.
     */
    private fun drag(wheel: SemanticsNode, value: String): Boolean {
        val list = on(wheel, unmerged = true)
        fun row() = rowOf(list.fetchSemanticsNode(), value)
        fun offCentre() = row()?.let { wheel.boundsInRoot.center.y - it.boundsInRoot.center.y }
        if (abs(offCentre() ?: 1f) < 1f) return true
        var moved = 0f
        fun move(distance: Float) {
            list.performTouchInput { moveBy(Offset(0f, distance)) }
            moved += distance
            compose.waitForIdle()
        }
        fun range() = list.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
        list.performTouchInput { down(center) }
        for (on in listOf(true, false)) {
            while (row() == null) {
                val range = range()
                val at = range.value()
                val room = if (on) range.maxValue() - at else at
                if (room < 1f) break
                move((if (on) -1 else 1) * minOf(wheel.size.height / 2f, room))
                if (range().value() == at) break
            }
        }
        val found = row() != null
        if (found) repeat(2) { offCentre()?.let(::move) } else move(-moved)
        list.performTouchInput {
            moveBy(Offset.Zero, delayMillis = 300)
            up()
        }
        settle(600)
        return found
    }

    private fun isWheel(node: SemanticsNode) = node.config.contains(SemanticsActions.ScrollToIndex)

    /** The row of [wheel] showing [value], of those on show (a row composed ahead isn't placed yet). */
    private fun rowOf(wheel: SemanticsNode, value: String) = rows(wheel).firstOrNull { textOf(it) == value }

    private fun rowNearCentre(wheel: SemanticsNode) =
        rows(wheel).minByOrNull { abs(it.boundsInRoot.center.y - wheel.boundsInRoot.center.y) }

    private fun rows(wheel: SemanticsNode) = flatten(wheel)
        .filter { textOf(it).isNotEmpty() && wheel.boundsInRoot.contains(it.boundsInRoot.center) }

    /** Taps the shade above an open sheet (near the top of the screen), which closes the sheet. */
    fun shade() {
        compose.onAllNodes(isRoot()).onLast().performTouchInput { click(Offset(width / 2f, height * 0.1f)) }
        settle()
    }

    /**
     * The node that [matches] on the top layer, as a touch would reach it: of the windows (roots), the last one that
     * holds a match; in it, a match no later-drawn node covers (a cover screen or shade over the screen below), an
     * exact match of [text] before a partial one. Where there is none and [scroll] is set, the lazy lists on screen
     * are scrolled to one first.
     */
    private fun find(
        text: String, exact: Boolean = false, merged: Boolean = false, scroll: Boolean = true,
        matches: (SemanticsNode) -> Boolean
    ): SemanticsNode {
        fun pick(): SemanticsNode? = roots(merged).reversed().firstNotNullOfOrNull { root ->
            val found = flatten(root).filter(matches)
            val top = found.filter { !covered(it) }.ifEmpty { found }
            top.firstOrNull { textOf(it) == text } ?: top.firstOrNull { !exact }
        }
        pick()?.let { return it }
        if (scroll) {
            // the top window's lists first, the innermost (drawn last) first
            val lists = nodes().filter { it.config.contains(SemanticsActions.ScrollBy) && !covered(it) }.reversed()
            for (list in lists) {
                if (runCatching { on(list, unmerged = true).performScrollToNode(hasText(text, !exact)) }.isSuccess) {
                    settle(300)
                    break
                }
            }
        }
        return pick() ?: error("nothing shows $text")
    }

    /**
     * Scrolls the node into view in each container that scrolls it: performScrollTo moves only the nearest one (a
     * row of cards), so each scrolling container is then scrolled into view in the next one out (the screen).
     */
    private fun SemanticsNodeInteraction.scrollInto() {
        runCatching { performScrollTo() }
        generateSequence(fetchSemanticsNode().parent) { it.parent }
            .filter { it.config.contains(SemanticsActions.ScrollBy) }.toList()
            .forEach { runCatching { on(it, unmerged = true).performScrollTo() } }
    }

    /**
     * Whether a node drawn later than [node] (a later sibling of it or of an ancestor) lies over its centre and takes
     * the touch there: a clickable one (a cover screen, a shade) or a larger panel of nodes (not a placeholder text).
     */
    private fun covered(node: SemanticsNode): Boolean {
        val bounds = node.boundsInRoot
        fun area(rect: androidx.compose.ui.geometry.Rect) = rect.width * rect.height
        fun covers(over: SemanticsNode) = over.boundsInRoot.contains(bounds.center) &&
            (over.config.contains(SemanticsActions.OnClick) ||
                over.children.isNotEmpty() && area(over.boundsInRoot) > area(bounds))
        var child = node
        var parent = node.parent
        while (parent != null) {
            val id = child.id
            if (parent.children.dropWhile { it.id != id }.drop(1).any(::covers)) return true
            child = parent
            parent = parent.parent
        }
        return false
    }

    private fun hasText(text: String, node: SemanticsNode) = textOf(node).contains(text)

    private fun on(node: SemanticsNode, unmerged: Boolean = false) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, useUnmergedTree = unmerged)

    private fun roots(merged: Boolean) = compose.onAllNodes(isRoot(), useUnmergedTree = !merged).fetchSemanticsNodes()

    private fun rootOf(node: SemanticsNode): SemanticsNode = node.parent?.let { rootOf(it) } ?: node

    /** Back, to the window on top (a dialog, else the top activity, the only one resumed). */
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

    /**
     * Plays the browser: loads the WebView's last URL from the stand-in (following redirects), tells the app's client
     * the page started and finished, and runs the capture script the app then injects (a javascript: URL that hands
     * an element's inner HTML to one of the app's JavaScript interfaces).
     */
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
        val script = shadow.lastLoadedUrl?.takeIf { it.startsWith("javascript:") }
        if (script != null) {
            val form = """javascript:window\.(\w+)\.(\w+)\(document\.getElementsByTagName\('(\w+)'\)\[(\d+)]\.innerHTML\)"""
            val call = Regex(form).matchEntire(script)?.groupValues
                ?: error("a script the browser stand-in can't run: $script")
            val element = Regex("<${call[3]}>(.*?)</${call[3]}>", RegexOption.DOT_MATCHES_ALL).findAll(page)
                .elementAtOrNull(call[4].toInt())?.groupValues?.get(1)
            val bridge = shadow.getJavascriptInterface(call[1])
            if (element != null && bridge != null) {
                bridge.javaClass.getMethod(call[2], String::class.java).invoke(bridge, element)
            }
        }
        settle()
    }

    /**
     * Lets the app work for [millis] and then on while its network calls are out, until a quiet spell (its calls run
     * on real threads, and steps mustn't depend on the machine's speed; the main looper's clock follows the real
     * one, so delays and tap debouncing see time pass), then starts an activity it started, or answers a permission
     * request as the user allowing it.
     */
    fun settle(millis: Long = 1200) {
        val end = System.currentTimeMillis() + millis
        val clockEnd = SystemClock.uptimeMillis() + millis
        while (System.currentTimeMillis() < end) tick()
        // OkHttp names the thread after the call's URL while a call runs.
        var quiet = 0
        val latest = end + 30_000
        while (quiet < 6 && System.currentTimeMillis() < latest) {
            quiet = if (Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }) 0 else quiet + 1
            tick()
        }
        // The app's clock runs at least [millis] too (ClickHelper drops a tap within 500 ms of the last one).
        val behind = clockEnd - SystemClock.uptimeMillis()
        if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind))
        val started: Intent? = shadowOf(app).nextStartedActivity
        if (started != null && started.component?.packageName == app.packageName) {
            val below = scenarios.lastOrNull()
            scenarios += ActivityScenario.launch(started)
            // Android pauses the activity the new one covers: only the top one is resumed (and takes back).
            if (below != null && !finishing(below)) runCatching { below.moveToState(Lifecycle.State.STARTED) }
            settle(millis)
        } else if (started != null) {
            outside += started
            if (started.action == REQUEST_PERMISSIONS) allow(started)
        }
        // Android destroys an activity the app finished (e.g. the landing after sign-in) and resumes the one below;
        // Robolectric keeps it resumed: close it, while another one stays.
        for (scenario in scenarios.toList()) {
            if (finishing(scenario) && scenarios.size > 1) {
                scenarios.remove(scenario).also { scenario.close() }
                runCatching { scenarios.last().moveToState(Lifecycle.State.RESUMED) }
            }
        }
        runCatching { compose.waitForIdle() }
        clockHigh = maxOf(clockHigh, SystemClock.elapsedRealtime())
    }

    private fun tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        // Compose effects (LaunchedEffect delays) run on the test's frame clock: move it on with the looper's.
        compose.mainClock.advanceTimeBy(40)
        Thread.sleep(40)
    }

    private fun finishing(scenario: ActivityScenario<Activity>): Boolean {
        var finishing = false
        runCatching { scenario.onActivity { finishing = it.isFinishing } }
        return finishing
    }

    /** The user allows what the app asked for in the system's permission dialog. */
    private fun allow(request: Intent) {
        val names = request.getStringArrayExtra(PERMISSION_NAMES).orEmpty()
        shadowOf(app).grantPermissions(*names)
        runCatching {
            scenarios.last().onActivity { activity ->
                val grants = IntArray(names.size) { PackageManager.PERMISSION_GRANTED }
                val answer = Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, grants)
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
            }
        }
        settle()
    }

    /** The user closes the app (each activity is destroyed) and opens it again from the launcher; its settings stay. */
    fun relaunch(): AppDriver {
        scenarios.reversed().forEach { it.close() }
        scenarios.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        return launch()
    }

    /**
     * The user leaves the app for [minutes] and comes back: its activities stop (the process lifecycle follows them,
     * as the manifest's provider set it going), then start again. The app reads the real clock, so the time away is
     * played by moving the moment the app stored at its stop back by [minutes].
     */
    fun background(minutes: Long) {
        scenarios.reversed().forEach { it.moveToState(Lifecycle.State.CREATED) }
        // ProcessLifecycleOwner reports the stop 700 ms after the last activity stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        AppPrefs.sleepTimestamp -= Duration.ofMinutes(minutes).toMillis()
        scenarios.forEach { it.moveToState(Lifecycle.State.STARTED) }
        scenarios.last().moveToState(Lifecycle.State.RESUMED)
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
        runCatching { scenarios.last().moveToState(Lifecycle.State.RESUMED) }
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

    /**
     * The screen as a tree: role, texts, field contents, errors (what a cover or shade hides left out); for an
     * activity of Views (the PDF viewer), its texts and buttons, and the PDF it holds.
     */
    fun printScreen(title: String) {
        println("==== $title ====")
        val views = viewScreen()
        if (views != null) {
            println(top().javaClass.simpleName)
            views.filter { it.isShown }.forEach { view ->
                val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
                val description = view.contentDescription?.takeIf { it.isNotBlank() }
                when {
                    text != null -> println("  $text")
                    description != null && view.isClickable -> println("  [Button] ($description)")
                }
            }
            PdfShareData.pdfSource?.let { pdf ->
                val pages = Regex("/Type\\s*/Page\\b").findAll(String(pdf, Charsets.ISO_8859_1)).count()
                val start = String(pdf, 0, minOf(8, pdf.size), Charsets.ISO_8859_1)
                println("  PDF: ${pdf.size} bytes, $pages page(s), begins $start")
            }
            return
        }
        runCatching {
            roots(merged = true).forEach { printNode(it, 0) }
        }.onFailure { println("(no Compose content: ${it.message})") }
    }

    /** The top activity's views where it shows no Compose content (the PDF viewer), else null. */
    private fun viewScreen(): List<View>? = views().takeIf { it.none { view -> view is ViewRootForTest } }

    /** The top activity's views. */
    private fun views(): List<View> {
        fun all(view: View): List<View> =
            listOf(view) + (view as? ViewGroup)?.let { group ->
                (0 until group.childCount).flatMap { all(group.getChildAt(it)) }
            }.orEmpty()
        return all(top().window.decorView)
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

    private fun nodes(): List<SemanticsNode> = roots(merged = false).flatMap { flatten(it) }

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
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.takeIf { it.isNotBlank() }
                ?.let { "($it)" },
            config.getOrNull(SemanticsProperties.Error)?.let { "error: $it" },
            config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "on" else "off" },
            "selected".takeIf { config.getOrNull(SemanticsProperties.Selected) == true },
            "[clickable]".takeIf { config.contains(SemanticsActions.OnClick) && role == null }
        ).takeIf { !covered(node) }.orEmpty()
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

        const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

        /** The app ProcessLifecycleOwner watches (the JVM's first test's, until a later test's driver starts it over). */
        var lifecycleApp: Any? = null
    }
}
