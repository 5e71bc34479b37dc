package ru.elrorel.npfalliance.android.newcontract

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.host.AppDriver

/** The new-contract jobs (N1-N9) from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class NewContractJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun n1n2n3n5VisitorSeesTheTypesChecksNpoBySnilsAndTheEmptyFormIsRefused() {
        val app = AppDriver(compose).launch()
        app.tap("Заключить договор")
        val types = app.screen()
        listOf("Корпоративная пенсионная программа", "Личный договор НПО", "Личный договор ОПС",
            "Договор долгосрочных сбережений").forEach { assertTrue(types, types.contains(it)) }

        app.tap("Корпоративная пенсионная программа")
        app.press("Заключение договора")
        // Going on with no SNILS shows the required-field message.
        assertTrue(app.screen(), app.screen().contains("Обязательное поле"))

        app.type("Введите свой СНИЛС", "11223344595")
        app.press("Заключение договора")
        app.settle(1500)
        // A valid SNILS moves on to choosing the source of personal data.
        assertTrue(app.screen(), app.screen().contains("Выберите источник персональных данных"))
        assertTrue(app.screen(), app.screen().contains("Заполнить данные самостоятельно"))

        app.press("Заполнить данные самостоятельно")
        app.press("Сохранить и продолжить")
        assertTrue(app.screen(), app.screen().contains("Введите личные данные"))
        // Splitting on the message gives one more piece than there are matches, so at least 6
        // messages means at least 7 pieces.
        assertTrue(app.screen(), app.screen().split("Обязательное поле").size - 1 >= 6)
    }

    private fun answer(app: AppDriver, text: String, index: Int) {
        // index counts every node with that text, so index 2 clicks the third "Да" or "Нет" on the
        // page.
        compose.onAllNodes(hasText(text), useUnmergedTree = true)[index].performClick()
        app.settle()
    }

    @Test
    fun n8SignedInClientCreatesAPdsContractThroughTheQuestionnaireAndSms() {
        val app = AppDriver(compose).launchHome()
        val smsBefore = app.backend.sentSms().size
        app.press("Заключить договор")
        app.settle(2000)
        // A signed-in client is not offered the OPS contract.
        assertTrue(app.screen(), !app.screen().contains("Личный договор ОПС"))
        app.tap("Договор долгосрочных сбережений")
        app.settle(2000)
        app.press("Сохранить и продолжить")
        app.press("Сохранить и продолжить")
        app.tapBeside("Согласен на обработку персональных данных")
        app.press("Сохранить и продолжить")
        app.settle(1500)
        tickAll(app)
        // With everything ticked, "Да" on the third answer blocks signing online.
        answer(app, "Да", 2)
        app.press("Отправить заявку")
        assertTrue(app.screen(), app.screen().contains("По вашим ответам договор нельзя заключить онлайн"))
        app.tap("ОК", exact = true)
        // Changing that answer to "Нет" lets the request go through.
        answer(app, "Нет", 2)
        app.press("Отправить заявку")
        app.settle(1500)
        assertTrue(app.screen(), app.screen().contains("Введите код из СМС"))
        // Sending the request produces exactly one SMS, whose code is typed next.
        assertEquals(smsBefore + 1, app.backend.sentSms().size)

        app.type("Введите код из СМС", app.backend.lastSmsCode())
        app.settle(2000)
        assertTrue(app.screen(), app.screen().contains("Готово"))
        assertTrue(app.screen(), app.screen().contains("Заявление на договор ПДС отправлено"))
    }

    @Test
    fun n4VisitorGosuslugiFillsTheIpdFormFromEsia() {
        val app = AppDriver(compose).launch()
        app.tap("Заключить договор")
        app.tap("Личный договор НПО")
        // More than one node contains "Портал Госуслуг"; the last is clicked.
        compose.onAllNodes(hasText("Портал Госуслуг", substring = true)).onLast().performClick()
        app.settle(1500)
        app.web()
        app.settle(1500)

        val form = app.screen()
        assertTrue(form, form.contains("Договор ИПД") && form.contains("Введите личные данные"))
        // The name fields arrive filled from the ESIA data.
        listOf("Иванова", "Мария", "Петровна").forEach { assertTrue(form, form.contains(it)) }
    }

    private fun fill(app: AppDriver, vararg values: String, from: Int = 0) {
        values.forEachIndexed { i, value ->
            compose.onAllNodes(hasSetTextAction())[from + i + 2].performTextReplacement(value)
            app.settle(300)
        }
    }

    @Test
    fun n9VisitorCreatesAnNpoContractByHandThroughSms() {
        val app = AppDriver(compose).launch()
        val smsBefore = app.backend.sentSms().size
        app.tap("Заключить договор")
        app.tap("Корпоративная пенсионная программа")
        app.type("Введите свой СНИЛС", "11223344595")
        app.press("Заключение договора")
        app.settle(1500)
        app.press("Заполнить данные самостоятельно")
        // Surname, name, patronymic, birth date, birthplace and SNILS, in field order.
        fill(app, "Иванова", "Мария", "Петровна", "14031975", "г. Тверь", "11223344595")
        app.press("Сохранить и продолжить")
        fill(app, "4510123456", "ГУ МВД России по г. Москве", "770001", "19042020")
        address(app)
        app.press("Сохранить и продолжить")
        contactsQuestionnaireAndSms(app, smsBefore)
    }

    /**
     * Page 3 (the phone, the agreement ticked), the questionnaire's agreements, then the SMS code the stand-in sent
     * (one more SMS than [smsBefore]) → "Готово".
     */
    private fun contactsQuestionnaireAndSms(app: AppDriver, smsBefore: Int) {
        // The empty string clears the first field on page 3, and the phone goes into the next.
        fill(app, "", "79161234567")
        tickAll(app)
        app.press("Сохранить и продолжить")
        app.settle(1500)
        tickAll(app)
        app.press("Отправить заявку")
        app.settle(1500)
        // Sending the questionnaire produces exactly one SMS with the code.
        assertEquals(app.screen(), smsBefore + 1, app.backend.sentSms().size)

        app.type("Введите код из СМС", app.backend.lastSmsCode())
        app.settle(2000)
        assertTrue(app.screen(), app.screen().contains("Готово"))
    }

    /** Ticks every check box on the page (the agreement on page 3, the questionnaire's on page 4). */
    private fun tickAll(app: AppDriver) {
        // Matches every node that carries a ToggleableState, in any state.
        val boxes = SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState)
        // The count is fixed before clicking, and nodes are re-queried by index after each click.
        // Each box is clicked once, so a box that starts ticked ends unticked.
        repeat(compose.onAllNodes(boxes).fetchSemanticsNodes().size) {
            compose.onAllNodes(boxes)[it].performClick()
            app.settle()
        }
    }

    /** The registration address found through the address search (page 2). */
    private fun address(app: AppDriver) {
        app.tapAfter("Адрес регистрации")
        fill(app, "Москва Тверская")
        app.settle(1500)
        // The search for "Москва Тверская" must offer this result.
        app.tap("ул Тверская, д 7")
        app.tap("Применить")
    }

    @Test
    fun n6VisitorSendsAnOpsContractWithThreePhotos() {
        val app = AppDriver(compose).launch()
        app.tap("Заключить договор")
        app.tap("Личный договор ОПС")
        app.settle(1500)
        app.press("Заполнить данные самостоятельно")
        fill(app, "Петров", "Иван", "Сергеевич", "02021980", "г. Москва", "12345678964")
        // A birth name typed, then the name marked unchanged again: the current name is sent.
        app.tapBeside("ФИО не изменилось")
        app.type("Фамилия при рождении", "Сидоров")
        app.tapBeside("ФИО не изменилось")
        app.press("Сохранить и продолжить")
        fill(app, "4511654321", "ГУ МВД России по г. Москве", "770002", "10102015")
        address(app)
        app.press("Сохранить и продолжить")
        fill(app, "petrov@example.com", "79161112233")
        listOf("Паспорт 1-я страница", "Страница с регистрацией", "СНИЛС").forEach {
            // The asterisk is part of each required photo's label.
            app.tap("$it *", exact = true)
            app.tap("Использовать галерею")
            app.pick(app.picture())
        }
        tickAll(app)
        val smsBefore = app.backend.sentSms().size
        val opsBefore = app.backend.operations("OPS").size
        app.press("Сохранить и продолжить")
        app.settle(2000)
        assertTrue(app.screen(), app.screen().contains("Готово"))
        assertTrue(app.screen(), app.screen().contains("Заявление на договор ОПС отправлено"))
        // The OPS flow sends no SMS.
        assertEquals(smsBefore, app.backend.sentSms().size)
        val ops = app.backend.operations("OPS")
        assertEquals(opsBefore + 1, ops.size)
        // The recorded JSON must hold the current surname as the birth surname, not "Сидоров",
        // plus the three photo file names.
        listOf("\"snils\":\"12345678964\"", "\"lastName\":\"Петров\"", "\"lastNameBirth\":\"Петров\"",
            "passport.jpg", "registr.jpg", "snils.jpg")
            .forEach { assertTrue(ops.last(), ops.last().contains(it)) }
    }

    @Test
    fun n7VisitorCreatesAnIpdContractFromGosuslugiThroughSms() {
        val app = AppDriver(compose).launch()
        val smsBefore = app.backend.sentSms().size
        app.tap("Заключить договор")
        app.tap("Личный договор НПО")
        compose.onAllNodes(hasText("Портал Госуслуг", substring = true)).onLast().performClick()
        app.settle(1500)
        app.web()
        app.settle(1500)
        // from = 3 skips the three name fields ESIA filled, writing birth date, birthplace and
        // SNILS.
        fill(app, "14031975", "г. Тверь", "11223344595", from = 3)
        app.press("Сохранить и продолжить")
        address(app)
        app.press("Сохранить и продолжить")
        contactsQuestionnaireAndSms(app, smsBefore)
        val ipd = app.backend.operations("IPD").last()
        // After the SMS code the recorded IPD operation must be signed and carry the ESIA surname.
        listOf("\"status\":\"SIGNED\"", "\"lastName\":\"Иванова\"", "\"number\":\"123456\"")
            .forEach { assertTrue(ipd, ipd.contains(it)) }
    }
}
