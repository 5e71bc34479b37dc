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
        d.printScreen("home")
        d.tap("Поддержка")
        d.settle(2000)
        d.printScreen("support")
        d.tap("Начать диалог"); d.settle(1500)
        d.screenshot(java.io.File("/tmp/supporttest-1.png"))
        d.tap("Отправить"); d.settle(1000)
        d.printScreen("empty submit")
        d.screenshot(java.io.File("/tmp/supporttest-2.png"))
        d.printScreen("after download")
    }
}
