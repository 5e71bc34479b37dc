package ru.elrorel.npfalliance.android.support

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class SupportZTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun c1() {
        val app = AppDriver(compose).launchHome()
        AllianceApplication.saveHash("expired")
        val t = System.currentTimeMillis()
        println("C1 " + runCatching { app.tap("Поддержка") }.exceptionOrNull()?.message?.take(80) + " " + (System.currentTimeMillis() - t))
    }
}
