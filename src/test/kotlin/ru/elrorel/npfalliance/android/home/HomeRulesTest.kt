package ru.elrorel.npfalliance.android.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.LandingActivity

/** The rules and error paths the home jobs rest on: the start-up load's error, the contract's buttons, the period. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class HomeRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aStartUpLoadTheServerRefusesShowsItsErrorAndConfirmingItSignsOut() {
        val app = AppDriver(compose)
        AllianceApplication.saveHash("expired")
        AllianceApplication.savePin("1234")
        app.launch()
        "1234".forEach { app.tap(it.toString(), exact = true) }
        assertTrue(app.screen(), app.screen().contains("Ошибка\nСессия недействительна. Войдите в приложение заново."))
        assertFalse(app.screen().contains("ОБЩАЯ СУММА НАКОПЛЕНИЙ"))

        app.tap("ОК")
        assertEquals(LandingActivity::class.java, app.activity())
        assertEquals("" to "", AllianceApplication.hash to AllianceApplication.pin)
        assertTrue(app.screen(), app.screen().contains("СНИЛС"))
    }

    @Test
    fun aStatementTheServerRefusesShowsItsMessageAndNoPdf() {
        val app = compose.details("НПО-146-004-549-30")
        AllianceApplication.saveHash("expired")
        app.tap("Выписка")
        app.tap("Месяц")
        assertTrue(app.screen(), app.screen().contains("Ошибка\nСессия недействительна. Войдите в приложение заново."))
        assertTrue(runCatching { viewer() }.isFailure)
    }

    @Test
    fun topUpShowsOnlyForPayableContractsAndDownloadNotForPds() {
        val app = compose.details("ПДС-500-000-731-12")
        val pds = app.screen()
        assertTrue(pds, pds.contains("Пополнить") && !pds.contains("Скачать договор"))
        app.back()
        val ops = compose.details("ОПС-031-220-114-58", app).screen()
        assertTrue(ops, !ops.contains("Пополнить") && ops.contains("Скачать договор"))
    }

    @Test
    fun aPresetPeriodEndsTodayAndCancellingKeepsThePeriod() {
        val app = compose.details("НПО-146-004-549-30")
        app.tap("Больше операций")
        app.tap("Задать период")
        app.tap("Три месяца")
        val period = "${caption(LocalDate.now().minusMonths(3))} - ${caption(LocalDate.now())}"
        assertTrue(app.screen(), app.screen().contains(period))
        assertEquals(emptyList<String>(), app.dates())

        app.tap("Задать период")
        compose.onAllNodes(hasText("Задать период"), useUnmergedTree = true).onLast().performClick()
        app.settle()
        app.tap("Отмена")
        assertTrue(app.screen(), app.screen().contains(period))
        assertFalse(app.screen().contains("Начало периода"))
    }
}
