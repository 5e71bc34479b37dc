package ru.elrorel.npfalliance.android.petitions

import android.Manifest
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity

/** The petitions' jobs (P0-P8), from the home screen's "Заявления и справки" against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1100dp-port-hdpi")
class PetitionsJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val repository by lazy { AppModule.provideCommonRepository(AppModule.provideAllianceApi()) }

    private fun claims() = runBlocking { repository.getClaims() }.success!!.data!!

    /** The hub, once the home screen's start-up has loaded the contracts the petitions offer. */
    private fun hub() = AppDriver(compose).launchHome().also {
        it.settle(5000)
        it.tap("Заявления и справки")
    }

    /** Taps the last [text] on screen: the one on the cover, not on the home screen under it. */
    private fun tapLast(app: AppDriver, text: String) {
        compose.onAllNodes(hasText(text), useUnmergedTree = true).onLast().performClick()
        app.settle()
    }

    /** The contract [number] picked from the petition's contract list. */
    private fun contract(app: AppDriver, number: String = "НПО-146-004-549-30") {
        app.tapAfter("Выбрать договор")
        tapLast(app, number)
    }

    /** The bank found by its BIC through the bank search, then the personal account typed. */
    private fun bank(app: AppDriver) {
        app.tapAfter("Бик банка")
        app.type("Поиск банка", "044525225")
        tapLast(app, "АО «Банк Пример»")
        app.press("Применить")
        app.type("Лицевой счет", "40817810099910004312")
    }

    /**
     * The scan [title] picked from the gallery as a JPEG file. Its button is scrolled into view first: a picked scan's
     * preview is taller than the button and pushes the next ones below the screen, where a tap hits nothing.
     */
    private fun scan(app: AppDriver, title: String) {
        compose.onAllNodes(hasText(title, substring = true), useUnmergedTree = true).onFirst().performScrollTo()
        app.tap(title)
        app.tap("Использовать галерею")
        app.pick(app.picture())
    }

    /** Confirms with the SMS code the stand-in sent; returns the screen then. */
    private fun confirm(app: AppDriver): String {
        app.type("Введите код из СМС", app.backend.lastSmsCode()!!)
        return app.screen()
    }

    @Test
    fun hubOffersThePetitionsAndTheNdflReferenceIsOrderedAfterAWrongCode() {
        val app = hub()
        val before = claims().map { it.id }
        assertTrue(app.screen().contains(
            "Смена данных\nСмена реквизитов\nНазначение пенсии\nСправки\nСправка для вычета\nСправка о взносах"
        ))
        app.tap("Справка для вычета")
        app.press("Получить справку")
        // A wrong code: the server's refusal shows and the petition stays a draft.
        app.type("Введите код из СМС", app.backend.lastSmsCode()!!.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        assertTrue(app.screen().contains("Неверный код подтверждения"))
        assertEquals("DRAFT", claims().single { it.id !in before }.status?.code)
        app.tap("ОК")
        assertTrue(confirm(app).contains("Заявление на справку отправлено"))
        assertEquals("DONE", claims().single { it.id !in before }.status?.code)
    }

    @Test
    fun contributionsReferenceNeedsAContractAndIsOrdered() {
        val app = hub()
        app.tap("Справка о взносах")
        val sent = app.backend.sentSms().size
        app.press("Получить справку")
        assertTrue(app.screen().contains("Выбрать договор\nОбязательное поле"))
        assertEquals(sent, app.backend.sentSms().size)

        contract(app)
        app.press("Получить справку")
        assertTrue(confirm(app).contains("Заявление на справку отправлено"))
    }

    @Test
    fun aContractsYearsRunFromItsSigningToThisYearEachOnce() {
        val now = LocalDate.now()
        val signed = now.minusYears(3).withDayOfYear(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        val years = SelectContractModel(1, "НПО-146-004-549-30", signed, 5, 7).years
        assertEquals((now.year - 3..now.year).map { it.toString() }, years)
    }

    @Test
    fun personalDataChangeSendsTheFormAndTwoScans() {
        val app = hub()
        app.tap("Смена данных")
        val sent = app.backend.sentSms().size
        app.press("Отправить")
        assertTrue(app.screen().contains("Паспорт 1-я страница *\nОбязательное поле\nСтраница с регистрацией *\nОбязательное поле"))
        assertEquals(sent, app.backend.sentSms().size)

        // One scan from the camera (its permission granted), one from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        app.tap("Паспорт 1-я страница")
        app.tap("Сделать снимок")
        app.photo()
        scan(app, "Страница с регистрацией")
        app.press("Отправить")
        assertTrue(confirm(app).contains("Заявление на изменение персональных данных отправлено"))
        assertEquals(2, Regex("\"filename\"").findAll(app.backend.operations("FORM").last()).count())
    }

    @Test
    fun bankRequisitesChangeSendsTheRequisitesAndScans() {
        val app = hub()
        app.tap("Смена реквизитов")
        contract(app)
        bank(app)
        scan(app, "Паспорт 1-я страница")
        scan(app, "Страница с регистрацией")
        app.press("Отправить")
        // On the SMS step the petition's print form opens in the PDF viewer.
        app.tap("Скачать заявление")
        assertEquals(PdfViewerActivity::class.java, app.activity())
        app.closeTop()
        // After the three-minute countdown a new code may be asked for.
        val sent = app.backend.sentSms().size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        app.press("Отправить код повторно")
        assertEquals(sent + 1, app.backend.sentSms().size)
        assertTrue(confirm(app).contains("Заявление на изменение реквизитов отправлено"))
    }

    @Test
    fun nonStatePensionIsAssignedWithTermBankAndThreeScans() {
        val app = hub()
        val before = claims().size
        app.tap("Назначение пенсии")
        contract(app)
        // The term wheel takes its first term; a tap on the shade above it closes it.
        app.tapAfter("Срок выплаты(в годах)")
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(centerX, 100f)) }
        app.settle()
        assertTrue(app.screen().contains("Срок выплаты(в годах)\n5\nПериодичность выплат\nЕжемесячно"))
        bank(app)
        scan(app, "Паспорт 1-я страница")
        scan(app, "Страница с регистрацией")
        scan(app, "СНИЛС")
        app.press("Отправить")
        assertTrue(confirm(app).contains("Заявление на негосударственную пенсию отправлено"))
        assertEquals(before + 1, claims().size)
    }

    @Test
    fun communicationChannelIsChangedFromTheServicesInThePetitionHost() {
        val app = AppDriver(compose).launchHome().also { it.settle(5000) }
        val current = runBlocking { repository.clientInfo() }.success!!.infoChannel
        val (channel, title) = listOf("LK" to "Личный кабинет клиента", "POST" to "Почтовая связь").first { it.first != current }
        app.press("Настройки уведомлений")
        app.tapBeside(title)
        app.press("Изменить способ связи")
        assertTrue(app.screen().contains("Способ связи изменён"))
        app.tap("ОК")
        // The petition cover closes on the home screen; the stand-in holds the new channel.
        assertFalse(app.screen().contains("Изменить способ связи"))
        assertTrue(app.screen().contains("Сервисы"))
        assertEquals(channel, runBlocking { repository.clientInfo() }.success!!.infoChannel)
    }

    @Test
    fun draftReopensFilledFromSupportAndIsSentUnderItsOperationId() {
        val app = hub()
        val before = claims().map { it.id }
        app.tap("Справка о взносах")
        contract(app)
        app.press("Получить справку")
        // Left at the SMS step (its close icon, then Да): the petition stays a draft.
        app.tapBeside("Справка о взносах")
        app.tap("Да", exact = true)
        val draft = claims().single { it.id !in before }
        assertEquals("DRAFT", draft.status?.code)

        app.tap("Поддержка")
        app.tap("Черновик")
        assertTrue(app.screen().contains("Выбрать договор\nНПО-146-004-549-30"))
        app.press("Получить справку")
        assertTrue(confirm(app).contains("Заявление на справку отправлено"))
        assertEquals(listOf(draft.id to "DONE"), claims().filter { it.id !in before }.map { it.id to it.status?.code })
    }
}
