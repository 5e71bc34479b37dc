package ru.elrorel.npfalliance.android.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class HomeScratchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun walk() {
        val app = compose.details("НПО-146-004-549-30")
        fun step(s: String, f: () -> Unit) { runCatching(f).onFailure { println("?? $s: ${it.message?.lines()?.first()}") }; app.printScreen(s + " / " + app.activity().simpleName) }
        step("Заказать справку") { app.tap("Заказать справку") }
        val app2 = compose.details("НПО-146-004-549-30")
        step("Подать заявление") { app2.tap("Подать заявление") }
    }

    @Test
    fun offers() {
        val app = AppDriver(compose).launchHome()
        fun step(s: String, f: () -> Unit) { runCatching(f).onFailure { println("?? $s: ${it.message?.lines()?.first()}") }; app.printScreen(s + " / " + app.activity().simpleName) }
        step("Налоговый вычет") { app.tap("Налоговый вычет") }
        step("Мария") { app.tap("Мария Петровна") }
        step("Договоры") { app.tap("Договоры") }
        step("Накопительная") { app.tap("Накопительная пенсия") }
    }
}
