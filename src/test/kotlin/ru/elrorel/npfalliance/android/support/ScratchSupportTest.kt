package ru.elrorel.npfalliance.android.support

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class ScratchSupportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun explore() {
        val d = AppDriver(compose).launchHome()
        val clk = { t: String -> println("CLOCK $t " + android.os.SystemClock.elapsedRealtime()) }
        clk("home")
        d.tap("Поддержка"); clk("tab")
        d.settle(2000); clk("settle2000")
        d.tap("Начать диалог"); clk("new")
        d.tap("Отправить"); clk("send")
        d.printScreen("empty submit")
        d.type("Тема обращения", "Проверка"); d.type("Текст обращения", "Текст")
        d.tap("Отправить"); clk("send")
        d.printScreen("no rules")
        d.screenshot(java.io.File("/tmp/supporttest-1.png"))
        d.tap("Ознакомлен"); clk("rules")
        println("NEXT " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        d.printScreen("rules")
        println("TOP " + d.activity())
        d.printScreen("after download")
    }
}
