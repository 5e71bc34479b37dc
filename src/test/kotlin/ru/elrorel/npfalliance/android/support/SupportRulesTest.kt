package ru.elrorel.npfalliance.android.support

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Looper
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity

/** The rules the Support jobs rest on: the new request's checks, and the server's refusals shown as alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class SupportRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeTheApp() {
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { it.finish() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newRequestNeedsSubjectMessageAndTheRulesWhichOpenAsPdf() {
        val app = AppDriver(compose).launchHome()
        app.tap("Поддержка")
        app.tap("Начать диалог")
        app.tap("Отправить")
        val empty = app.screen()
        listOf("Укажите тему обращения", "Введите текст обращения", "Подтвердите, что ознакомились с рекомендациями")
            .forEach { assertTrue(it, empty.contains(it)) }

        app.type("Тема обращения", "Тема")
        app.type("Текст обращения", "Текст")
        app.tap("Отправить")
        val noRules = app.screen()
        assertFalse(noRules.contains("Укажите тему обращения") || noRules.contains("Введите текст обращения"))
        assertTrue(noRules.contains("Подтвердите, что ознакомились с рекомендациями"))
        assertFalse(noRules.contains("Обращение отправлено"))

        app.tap("Ознакомлен с рекомендациями")
        app.settle()
        val viewer = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<PdfViewerActivity>().single()
        assertEquals(Constants.recommendations, viewer.intent.getStringExtra(PdfViewerActivity.pdfUrlParam))
        viewer.onBackPressedDispatcher.onBackPressed()
    }

    @Test
    fun aSessionTheServerRefusesShowsItsMessageInsteadOfTheClaims() {
        val app = AppDriver(compose).launchHome()
        AllianceApplication.saveHash("expired")
        app.tap("Поддержка")
        val screen = app.screen()
        assertTrue(screen, screen.contains("Ошибка\nСессия недействительна. Войдите в приложение заново."))
        assertFalse(screen.contains("Вопрос о доходности"))
    }
}
