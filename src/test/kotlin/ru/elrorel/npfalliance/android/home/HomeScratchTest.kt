package ru.elrorel.npfalliance.android.home

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performClick
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class HomeScratchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun wheels(day: Int, month: Int, yearIndex: Int, app: AppDriver) {
        val w = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex), useUnmergedTree = true)
        println("wheels: " + w.fetchSemanticsNodes().size)
        w[2].performScrollToIndex(yearIndex); app.settle(600)
        w[1].performScrollToIndex(month - 1); app.settle(600)
        w[0].performScrollToIndex(day - 1); app.settle(600)
    }

    private fun stages() = println("stages: " + Stage.values().associateWith { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it).map { a -> a.javaClass.simpleName } }.filterValues { it.isNotEmpty() })

    @Test
    fun timeout2() {
        val app = AppDriver(compose).launchHome()
        app.background(10); stages(); app.printScreen("10")
        app.background(16); stages(); app.printScreen("16")
    }

    @Test
    fun expired() {
        val app = AppDriver(compose)
        ru.elrorel.npfalliance.android.AllianceApplication.saveHash("expired")
        ru.elrorel.npfalliance.android.AllianceApplication.savePin("1234")
        app.launch(); app.printScreen("start")
        "1234".forEach { app.tap(it.toString(), exact = true) }
        app.settle(2000); stages(); app.printScreen("pin")
        app.tap("ОК"); app.settle(2000); stages(); app.printScreen("ok")
    }

    fun timeout() {
        val app = AppDriver(compose).launchHome()
        app.settle(1500)
        val f = AppDriver::class.java.getDeclaredField("scenarios"); f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val sc = (f.get(app) as List<androidx.test.core.app.ActivityScenario<android.app.Activity>>).last()
        println("pl: " + androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState)
        sc.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
        println("pl: " + androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(16))
        println("pl: " + androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState + " " + System.currentTimeMillis())
        sc.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        app.settle(2000)
        stages()
        app.printScreen("after")
    }

    fun dl() {
        val app = AppDriver(compose).launchHome()
        stages()
        app.tap("НПО-146-004-549-30")
        app.printScreen("det")
        app.tap("Скачать договор"); stages(); app.settle(2000); stages()
        println("bytes=${PdfShareData.pdfSource?.size}")
        PdfShareData.pdfSource?.let { println(org.apache.pdfbox.text.PDFTextStripper().getText(org.apache.pdfbox.pdmodel.PDDocument.load(it))) }
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<PdfViewerActivity>().single().onBackPressedDispatcher.onBackPressed()
        app.settle(); stages()
        app.tap("Пополнить")
        println("outside: " + app.outside.map { it.toString() + it.data })
    }

    fun xwalk() {
        val app = AppDriver(compose).launchHome()
        fun step(s: String, f: () -> Unit) { runCatching(f).onFailure { println("?? $s: ${it.message?.lines()?.first()}") }; app.printScreen(s + " / " + app.activity().simpleName) }
        step("card") { app.tap("НПО-146-004-549-30") }
        step("Больше операций") { app.tap("Больше операций") }
        step("Задать период") { app.tap("Задать период") }
        step("Задать период 2") { compose.onAllNodes(androidx.compose.ui.test.hasText("Задать период"), useUnmergedTree = true)[1].let { it.performClick() }; app.settle() }
        step("start") { wheels(1, 1, 2024 - 2019, app) }
        step("Далее") { app.tap("Далее") }
        step("end") { wheels(31, 12, 0, app) }
        step("Готово") { app.tap("Готово") }
        step("back") { app.back() }
        step("Выписка") { app.tap("Выписка") }
        step("Задать период") { app.tap("Задать период") }
        step("start") { wheels(1, 1, 2024 - 2019, app) }
        step("Далее") { app.tap("Далее") }
        step("end") { wheels(31, 12, 0, app) }
        step("Готово") { app.tap("Готово"); app.settle(3000) }
        val viewer = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<PdfViewerActivity>().singleOrNull()
        println("viewer: $viewer bytes=${PdfShareData.pdfSource?.size} share=${viewer?.findViewById<View>(R.id.shareButton)?.visibility}")
        PdfShareData.pdfSource?.let { println(org.apache.pdfbox.text.PDFTextStripper().getText(org.apache.pdfbox.pdmodel.PDDocument.load(it))) }
        viewer?.findViewById<View>(R.id.shareButton)?.performClick(); app.settle()
        println("outside: " + app.outside + " " + app.outside.lastOrNull()?.extras?.keySet())
        step("back") { app.back() }
        step("Пополнить") { app.tap("Пополнить") }
        println("outside: " + app.outside.map { it.toString() + it.data })
        step("Скачать договор") { app.tap("Скачать договор"); app.settle(2000) }
        println("bytes=${PdfShareData.pdfSource?.size}")
        PdfShareData.pdfSource?.let { println(org.apache.pdfbox.text.PDFTextStripper().getText(org.apache.pdfbox.pdmodel.PDDocument.load(it))) }
        step("back") { app.back() }
        step("back2") { app.back() }
        step("Личные") { app.tap("Личные") }
        step("В пользу") { app.tap("В пользу 3-х лиц") }
        step("Заявления и справки") { app.tap("Заявления и справки") }
        step("back") { app.back() }
        step("Калькулятор") { app.tap("Калькулятор") }
        step("Поддержка") { app.tap("Поддержка") }
        step("Ещё") { app.tap("Ещё") }
        step("Договоры") { app.tap("Договоры") }
        step("Telegram") { app.tap("Наши предложения") }
        step("Личная пенсия") { app.tap("Личная пенсия") }
        println("outside: " + app.outside.map { it.toString() + it.data })
    }
}
