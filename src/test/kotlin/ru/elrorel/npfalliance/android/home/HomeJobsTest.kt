/*
 * Drives the signed-in app through the home screen and contract details with AppDriver under
 * Robolectric: tabs, the card filter, detail sums, requisites, operation lists by period, the
 * statement PDF and its share, top-up, contract download and the lock after time away. The
 * file-level helpers after the class are also used by HomeRulesTest. details opens a contract from
 * a freshly launched home screen. pickPeriod and turnWheels set a custom period on three wheels.
 * seeded shifts fixture dates the same way the backend does, so expected dates stay valid on any
 * day.
 */
package ru.elrorel.npfalliance.android.home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.LandingActivity
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity

/** The home shell's and the contracts tab's jobs (B0-B7), from the home screen of the stand-in's signed-in client. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class HomeJobsTest {

    /**
     * The rule starts no activity itself; AppDriver launches them through ActivityScenario and
     * uses the rule to reach their Compose trees.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedInFromTheStartTheDashboardShowsTheClientsSavingsAndContractsAndTheFilterNarrowsThem() {
        // Unlike launchHome, this goes from the launcher activity through the sign-in and PIN
        // screens.
        val app = AppDriver(compose).launch().signIn()
        // Where the device offers biometric sign-in after the new PIN, the user declines it.
        if (app.screen().contains("Использовать биометрию")) app.tap("Отмена")
        assertEquals(HomeActivity::class.java, app.activity())
        // The unread count comes from the same backend through AppModule. The header then expects
        // the badge number only when it is above zero: takeIf turns zero into null, and
        // listOfNotNull drops it.
        val unread = runBlocking { AppModule.provideCommonRepository(AppModule.provideAllianceApi()).getNotifications() }
            .success!!.data!!.count { it.status == "UNREAD" }
        val header = listOfNotNull("Мария Петровна", unread.takeIf { it > 0 }?.toString(), "ОБЩАЯ СУММА НАКОПЛЕНИЙ",
            "540 380,00 ₽", "ДОХОДНОСТЬ ФОНДА ПО НПО ЗА 2025 ГОД", "7.4%", "ДОХОДНОСТЬ ФОНДА ПО ОПС ЗА 2025 ГОД", "6.1%")
        // screen lists one text per line, so joining with newlines requires the header texts to
        // appear consecutively and in this order.
        assertTrue(app.text(), app.text().contains(header.joinToString("\n")))
        assertEquals(CONTRACTS, cards(app))

        // The corporate filter leaves one card. The all filter is tapped with exact matching so
        // that no other text merely containing that word is hit.
        app.tap("Корпоративные")
        assertEquals(listOf("НПО-146-004-612-07"), cards(app))
        app.tap("Все", exact = true)
        assertEquals(CONTRACTS, cards(app))
    }

    /**
     * Filters CONTRACTS itself, so the result keeps that list's order and compares which cards
     * show, not the order they are drawn in.
     */
    private fun cards(app: AppDriver) = CONTRACTS.filter { app.screen().contains(it) }

    @Test
    fun tabsSwitchAndTheOffersAndServicesOpenTheirViews() {
        // launchHome stores a session and PIN and opens home directly, skipping the sign-in
        // screens.
        val app = AppDriver(compose).launchHome()
        app.tap("Калькулятор")
        assertTrue(app.screen(), app.screen().contains("Дата рождения\n14.03.1975"))
        app.tap("Поддержка")
        assertTrue(app.screen(), app.screen().contains("Мои заявки"))
        app.tap("Ещё")
        assertTrue(app.screen(), app.screen().contains("Персональные данные"))
        app.tap("Договоры")
        // The services sit in a row that scrolls sideways, so the item is scrolled into view
        // before the tap.
        compose.tapScrolled(app, "Налоговый вычет")
        assertTrue(app.screen(), app.screen().contains("Персональный менеджер\nВаш персональный менеджер свяжется"))
        app.tap("ОК")
        // After OK, neither the manager dialog nor the documents screen is showing.
        assertFalse(app.screen().contains("Персональный менеджер") || app.screen().contains("Справка о взносах"))
        app.tap("Заявления и справки")
        assertTrue(app.screen(), app.screen().contains("Заявления и документы"))
        assertTrue(app.screen(), app.screen().contains("Справка о взносах"))
    }

    @Test
    fun contractDetailsShowItsThreeSumsAndLastFiveOperations() {
        val app = compose.details("НПО-146-004-549-30")
        // text() turns no-break spaces into plain ones, so the amounts match the literal strings
        // below.
        val screen = app.text()
        assertTrue(screen, screen.contains(
            "НПО-146-004-549-30\nот 20.05.2019\nОБЩАЯ СУММА НАКОПЛЕНИЙ, ВКЛЮЧАЯ ИНВЕСТИЦИОННЫЙ ДОХОД\n150 020,00 ₽\n" +
                "СУММА ВЗНОСОВ НА ПЕНСИОННОМ СЧЕТЕ\n138 000,00 ₽\nИНВЕСТИЦИОННЫЙ ДОХОД 8.01% ОТ ОБЩЕГО ОБЪЕМА НАКОПЛЕНИЙ\n" +
                "12 020,00 ₽"
        ))
        // The details show the last five operations, newest first. Each expected date is shifted
        // by seeded and formatted as the screen shows it.
        assertEquals(listOf("15.06.2026", "15.01.2026", "31.12.2025", "15.07.2025", "15.01.2025").map { seeded(it).format(DAY) }, app.dates())
    }

    @Test
    fun requisitesListTheContractsParties() {
        val app = compose.details("НПО-146-004-612-07")
        app.tap("Реквизиты")
        assertTrue(app.screen(), app.screen().contains(
            "Реквизиты договора\nНомер договора\nНПО-146-004-612-07\nДата заключения договора\n01.09.2016\n" +
                "Вкладчик\nООО «Пример-Сервис»\nУчастник\nИванова Мария Петровна\nТип договора\nНПО Корпоративный"
        ))
    }

    @Test
    fun transactionsForAChosenPeriodListOnlyThatPeriod() {
        val app = compose.details("НПО-146-004-549-30")
        // The full list opens on a period from the first day of the year two years back through
        // today. withDayOfYear(1) moves the start to its year's first day.
        app.tap("Больше операций")
        val from = LocalDate.now().minusYears(2).withDayOfYear(1)
        assertTrue(app.screen(), app.screen().contains("${caption(from)} - ${caption(LocalDate.now())}"))
        val all = app.dates()
        // More than five dates shows the list goes beyond the details' five, and no date may fall
        // before the period start.
        assertTrue(all.toString(), all.size > 5 && all.all { !LocalDate.parse(it, DAY).isBefore(from) })

        app.tap("Задать период")
        // firstYear is the year at index 0 of the year wheel; turnWheels subtracts it to get the
        // wheel index.
        compose.pickPeriod(app, SEED_2024.first, SEED_2024.second, firstYear = 2019)
        assertTrue(app.screen(), app.screen().contains("${caption(SEED_2024.first)} - ${caption(SEED_2024.second)}"))
        // Only the three operations of that year remain.
        assertEquals(listOf("31.12.2024", "15.07.2024", "15.01.2024").map { seeded(it).format(DAY) }, app.dates())
    }

    @Test
    fun statementOpensAsThePdfOfThePeriodsOperationsAndIsShared() {
        val app = compose.details("НПО-146-004-549-30")
        app.tap("Выписка")
        compose.pickPeriod(app, SEED_2024.first, SEED_2024.second, firstYear = 2019)
        // viewer() fails unless exactly one PdfViewerActivity is resumed, so this call also
        // asserts that the viewer opened.
        val viewer = viewer()
        // The text is read from the bytes in PdfShareData, the same source the share must hand
        // over.
        val text = pdfText()
        assertTrue(text, text.contains("Период: ${SEED_2024.first.format(DAY)} — ${SEED_2024.second.format(DAY)}"))
        // Three matches the three operations that SEED_2024 covers.
        assertTrue(text, text.contains("Операций за период: 3"))

        val share = viewer.findViewById<View>(R.id.shareButton)!!
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        // settle records intents aimed outside the app in outside instead of starting them.
        app.settle()
        // The share's intent is the last one recorded and wraps the send intent under
        // EXTRA_INTENT, as a chooser intent does.
        val send = app.outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val file = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream opened from the shared content URI must equal the viewer's PDF byte for byte.
        assertArrayEquals(PdfShareData.pdfSource, RuntimeEnvironment.getApplication().contentResolver.openInputStream(file)!!.readBytes())
    }

    @Test
    fun topUpOpensTheStandInsPaymentPageForTheContract() {
        val app = compose.details("НПО-146-004-549-30")
        app.tap("Пополнить")
        // Top-up goes to a browser, so its intent is only recorded, not followed.
        val view = app.outside.last()
        assertEquals(Intent.ACTION_VIEW, view.action)
        val url = view.data.toString()
        // The page address must sit on the backend's base URL. The page is then fetched directly
        // to check that it names this contract.
        assertTrue(url, url.startsWith(app.backend.baseUrl() + "payment?order="))
        assertTrue(URL(url).readText().contains("Пополнение договора НПО-146-004-549-30"))
    }

    @Test
    fun contractDownloadOpensItsPdf() {
        val app = compose.details("НПО-146-004-612-07")
        app.tap("Скачать договор")
        viewer()
        val text = pdfText()
        assertTrue(text, text.contains("Договор НПО-146-004-612-07"))
        assertTrue(text, text.contains("investor: ООО «Пример-Сервис»"))
    }

    @Test
    fun backAfterMoreThanFifteenMinutesAwayAsksForThePin() {
        val app = AppDriver(compose).launchHome()
        // Ten minutes away keeps the home screen; sixteen sends the app back to the landing
        // screen.
        app.background(10)
        assertEquals(HomeActivity::class.java, app.activity())

        app.background(16)
        assertEquals(LandingActivity::class.java, app.activity())
        // The PIN stays stored after the lock, and the landing screen offers the exit option
        // alongside it.
        assertEquals("1234", AllianceApplication.pin)
        assertTrue(app.screen(), app.screen().contains("Выход"))
    }

    private companion object {
        /**
         * The signed-in client's four contracts, in the order cards reports them.
         */
        val CONTRACTS = listOf("НПО-146-004-549-30", "НПО-146-004-612-07", "ОПС-031-220-114-58", "ПДС-500-000-731-12")
        /** The seed's 2024 as the stand-in serves it: three operations of НПО-146-004-549-30. */
        val SEED_2024 = seeded("01.01.2024") to seeded("31.12.2024")
    }
}

/** The contract [number]'s details, from the home screen (its card scrolled to in the row of cards). */
internal fun ComposeTestRule.details(number: String, app: AppDriver = AppDriver(this).launchHome()) =
    app.also { tapScrolled(it, number) }

/** Taps [text] in a row that scrolls sideways, as the user does once they have scrolled the row to it. */
internal fun ComposeTestRule.tapScrolled(app: AppDriver, text: String) {
    // Searches the unmerged tree and takes the first match, so a text shown more than once still
    // gives one node to scroll to and click.
    onAllNodes(hasText(text), useUnmergedTree = true).onFirst().performScrollTo().performClick()
    app.settle()
}

/** What the screen shows, with the no-break spaces of amounts as plain ones. */
internal fun AppDriver.text() = screen().replace('\u00A0', ' ')

/** The dates of the operations listed. */
internal fun AppDriver.dates() = screen().lines().filter { it.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}")) }

/**
 * The operation date format; dates() matches the same two-digit day and month and four-digit year.
 */
private val DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/** A seeded operation's [day] as the stand-in serves it: moved by the days from 17.12.2026 to today. */
private fun seeded(day: String) = LocalDate.parse(day, DAY).plusDays(ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 17), LocalDate.now()))

/**
 * The period label's form: two-digit day, full Russian month name and year.
 */
internal fun caption(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale("ru", "RU")))

/** In the open period picker: a period of one's own, [from]..[to], on the day, month and year wheels. */
internal fun ComposeTestRule.pickPeriod(app: AppDriver, from: LocalDate, to: LocalDate, firstYear: Int) {
    // The last node with this caption is the option inside the open picker, drawn over the
    // screen's own button of the same name.
    onAllNodes(hasText("Задать период"), useUnmergedTree = true).onLast().performClick()
    app.settle()
    // The end date's year wheel starts at the start date's year, so its index counts from there.
    turnWheels(app, from, firstYear)
    app.tap("Далее")
    turnWheels(app, to, from.year)
    app.tap("Готово")
}

private fun ComposeTestRule.turnWheels(app: AppDriver, date: LocalDate, firstYear: Int) {
    // Wheels are the nodes that can scroll to an index. The last three found are taken as day,
    // month and year.
    val wheels = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex), useUnmergedTree = true)
    val count = wheels.fetchSemanticsNodes().size
    // Indexes are zero-based. A month value of 3 goes to index 2, day 1 to index 0, and the year
    // to its distance from firstYear.
    listOf(count - 1 to date.year - firstYear, count - 2 to date.monthValue - 1, count - 3 to date.dayOfMonth - 1)
        .forEach { (wheel, index) ->
            wheels[wheel].performScrollToIndex(index)
            // Each wheel gets 600 ms to come to rest before the next one turns.
            app.settle(600)
        }
}

/** The PDF viewer on screen. */
internal fun viewer() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
    .filterIsInstance<PdfViewerActivity>().single()

/**
 * Parses the shared PDF bytes and extracts their text; use closes the document afterwards.
 */
private fun pdfText() = PDDocument.load(PdfShareData.pdfSource).use { PDFTextStripper().getText(it) }
