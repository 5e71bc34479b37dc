package ru.elrorel.npfalliance.android.support

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class ScratchSupportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun explore() {
        val d = AppDriver(compose).launchHome()
        AllianceApplication.saveHash("expired")
        println("SAVED")
        var t = System.currentTimeMillis()
        println("IDLE1 " + runCatching { compose.waitForIdle() } + " " + (System.currentTimeMillis() - t))
        t = System.currentTimeMillis()
        runCatching { d.tap("Поддержка") }.onFailure { println("TAPFAIL " + it.message?.take(200)) }
        println("TAP " + (System.currentTimeMillis() - t))
        t = System.currentTimeMillis()
        println("IDLE2 " + runCatching { compose.waitForIdle() }.exceptionOrNull()?.message?.take(100) + " " + (System.currentTimeMillis() - t))
        d.printScreen("support2")
    }
}
