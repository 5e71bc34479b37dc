package ru.elrorel.npfalliance.android.more

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class MoreScratchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun scratch() {
        val app = AppDriver(compose).launchHome()
        app.printScreen("home")
        val steps = java.io.File("/tmp/moretest-steps.txt").readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        steps.forEach { step ->
            val word = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "").trim()
            runCatching {
                when (word) {
                    "tap" -> app.tap(rest)
                    "tapx" -> app.tap(rest, exact = true)
                    "type" -> app.type(rest.substringBefore("=").trim(), rest.substringAfter("=").trim())
                    "back" -> app.back()
                    "wait" -> app.settle(rest.toLongOrNull() ?: 1000)
                    "activity" -> println("ACTIVITY " + app.activity())
                    "radio" -> { compose.onAllNodes(androidx.compose.ui.test.isSelectable())[rest.toInt()].performClick(); app.settle() }
                    "scroll" -> { compose.onAllNodes(androidx.compose.ui.test.hasScrollAction())[0].performScrollToNode(androidx.compose.ui.test.hasText(rest, substring = true)); app.settle() }
                    "clock" -> {
                        val h = ru.elrorel.npfalliance.android.common.ClickHelper.getInstance()
                        val f = h.javaClass.getDeclaredField("lastClickTime").apply { isAccessible = true }
                        println("CLOCK " + android.os.SystemClock.elapsedRealtime() + " last=" + f.get(h))
                    }
                }
            }.onFailure { println("?? step failed: $step: ${it.message?.lines()?.first()}") }
            app.printScreen(step)
        }
    }
}
