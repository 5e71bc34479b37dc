package ru.elrorel.npfalliance.android.landing

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.LandingActivity

/** The rules and error paths the sign-in jobs rest on: required fields, a refused password, PIN mismatch, wrong PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class LandingRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun emptyFieldsAreRequiredAndAWrongPasswordShowsTheServersError() {
        val app = AppDriver(compose).launch()
        app.tap("Войти")
        // Each empty field, SNILS and password, gets its own message, so exactly two matches are
        // expected; the screen text serves as the failure message.
        assertEquals(app.screen(), 2, Regex("Обязательное поле").findAll(app.screen()).count())

        app.type("СНИЛС", "11223344595")
        app.type("Пароль", "NotTheOne1")
        app.tap("Войти")
        assertTrue(app.screen(), app.screen().contains("Неверный СНИЛС или пароль"))
        // The refusal stores no session hash.
        assertEquals("", AllianceApplication.hash)
        app.tap("ОК")
        // Dismissing the error returns to the form, not to PIN creation.
        assertTrue(app.screen(), !app.screen().contains("Неверный СНИЛС") && !app.screen().contains("Создайте код"))
    }

    @Test
    fun aMismatchedRepeatAsksForTheNewPinAgain() {
        val app = AppDriver(compose).launch()
        app.type("СНИЛС", "11223344595")
        app.type("Пароль", "Alliance2026")
        app.tap("Войти")
        "1234".forEach { app.tap(it.toString(), exact = true) }
        // Four digits complete the new PIN and move on to the repeat step.
        assertTrue(app.screen(), app.screen().contains("Повторите код"))
        "1235".forEach { app.tap(it.toString(), exact = true) }
        app.settle(2000)

        // A mismatch restarts at PIN creation and saves nothing.
        assertTrue(app.screen(), app.screen().contains("Создайте код") && !app.screen().contains("Повторите код"))
        assertEquals("", AllianceApplication.pin)
        assertEquals(LandingActivity::class.java, app.activity())
    }

    @Test
    fun aWrongPinIsRefusedAndLogoutForgetsTheUser() {
        AllianceApplication.saveHash("session")
        AllianceApplication.savePin("2580")
        val app = AppDriver(compose).launch()
        "1111".forEach { app.tap(it.toString(), exact = true) }
        app.settle(2000)
        assertEquals(LandingActivity::class.java, app.activity())

        app.tap("Выход")
        assertTrue(app.screen(), app.screen().contains("Вы действительно хотите выйти?"))
        app.tap("ОК")
        app.settle()

        // Logout clears both stored values and brings back the SNILS and password form.
        assertEquals("", AllianceApplication.pin)
        assertEquals("", AllianceApplication.hash)
        assertTrue(app.screen(), app.screen().contains("СНИЛС") && app.screen().contains("Пароль"))
    }
}
