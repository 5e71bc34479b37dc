/*
 * Robolectric Compose tests that start the app on the home screen through AppDriver and walk the
 * Support tab: the claims list, a claim's details and downloads, a new request, and a claim's
 * chat. Where a test needs data the seed lacks, it first calls a petitions use case directly on
 * the repository that AppModule builds, and the screens then show that claim from the same
 * backend. Rows are reached by scrolling the first lazy list to them before the tap. The chat's
 * unlabelled buttons are told apart only by their place from the end. The assertions read the
 * screen text that app.screen() returns.
 */
package ru.elrorel.npfalliance.android.support

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.time.LocalDate
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNdflUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase
import ru.elrorel.npfalliance.android.extension.dateUsingPattern
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity

/** The Support tab's jobs (S1-S4), from the home screen of a signed-in client against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class SupportJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun support() = AppDriver(compose).launchHome().also { it.tap("Поддержка") }

    /** Scrolls the claims list to the row [text] (claims the other tests created come first). */
    private fun AppDriver.scrollTo(text: String) {
        // The first node with a scroll-to-index action is taken as the claims list;
        // performScrollToNode scrolls it until an item matching [text] is composed, and fails the
        // test if none matches.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text))
        settle()
    }

    private fun AppDriver.openClaim(text: String) {
        // Scrolled first because a lazy list composes only the rows near the screen, so a row
        // further down has no node for the tap to find.
        scrollTo(text)
        tap(text)
    }

    /** The chat's unlabelled buttons beside its text field: 2 = attach, 1 = send. */
    private fun chatButton(fromEnd: Int, app: AppDriver) {
        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction()))
        // Counted from the end: with three such buttons, fromEnd 2 gives index 1 (attach) and
        // fromEnd 1 gives index 2 (send), whatever buttons come before them.
        buttons[buttons.fetchSemanticsNodes().size - fromEnd].performClick()
        app.settle()
    }

    /** An image shown inline in a chat carries its file id (F1, F2...) as its description. */
    private val inlineImage = Regex("(?m)^F\\d+$")

    @Test
    fun claimsListShowsTheClaimsAndOpensEachByItsType() {
        val app = AppDriver(compose).launchHome()
        // This year: the stand-in takes the years of the client's operations (they move with today) up to this one.
        val year = LocalDate.now().year
        // A 2-NDFL reference for this year, ordered electronically ("E"); the flow is collected to
        // its end, and its last emission carries the new claim's id in data.success. No SMS code
        // is confirmed, so the claim stays a draft.
        val draft = runBlocking {
            RequestNdflUseCase(AppModule.providePetitionRepository(AppModule.provideAllianceApi()))(NdflRdo(period = year, type = "E"))
                .toList().last().data?.success
        }
        app.tap("Поддержка")
        app.scrollTo("Справка 2-НДФЛ за 2025 год")
        val list = app.screen()
        // The screen text is the failure message. The row reads the date, the status, the
        // seven-digit number, then the title.
        assertTrue(list, list.contains("10.02.2026\nИсполнено\n0000502\nСправка 2-НДФЛ за 2025 год"))

        app.openClaim("Справка 2-НДФЛ за 2025 год")
        val details = app.screen()
        assertTrue(details, details.contains("Дата создания: 10.02.2026\nСоздано\nВ работе\nИсполнено\nДокументы\nСкачать справку"))

        app.back()
        app.openClaim("Вопрос о доходности")
        assertTrue(app.screen().contains("Почему доходность ОПС ниже, чем по договору НПО?"))

        app.back()
        // The draft's row shows its id zero-padded to seven digits, e.g. 1005 becomes "0001005".
        app.openClaim("%07d".format(draft))
        // A draft opens its petition form again, holding the ordered year.
        assertTrue(app.screen().contains("Справка для вычета\nВыберите период\n$year"))
    }

    @Test
    fun claimDetailsDownloadItsFileAndPrintFormAndSignThePensionPetition() {
        val app = AppDriver(compose).launchHome()
        val scan = byteArrayOf(1, 2, 3)
        // Uploads one 3-byte JPEG part named "passport" to claim 504, typed PET_N; the details
        // screen then lists the file under that part name.
        val sent = runBlocking {
            SendFilesUseCase(AppModule.providePetitionRepository(AppModule.provideAllianceApi()))(
                "504".toRequestBody(), "PET_N".toRequestBody(),
                listOf(MultipartBody.Part.createFormData("passport", "passport.jpg", scan.toRequestBody("image/jpeg".toMediaType())))
            ).toList().last()
        }
        assertEquals(true, sent.data?.success)
        app.tap("Поддержка")
        app.openClaim("Пенсия по договору НПО-146-004-549-30")
        assertTrue(app.screen().contains(
            "Подписание соглашения\nЗагруженные файлы\npassport\nДокументы\nОбразец соглашения\nЗаявление\nАнкета\nПодписать"
        ))

        app.tap("passport")
        app.settle()
        // Tapping the file starts an intent outside the app whose EXTRA_INTENT holds the share
        // intent, as a chooser does. The shared stream URI must read back the very bytes uploaded.
        val share = app.outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", share.type)
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertArrayEquals(scan, RuntimeEnvironment.getApplication().contentResolver.openInputStream(shared)!!.readBytes())

        app.tap("Заявление", exact = true)
        app.settle()
        assertEquals(PdfViewerActivity::class.java, app.activity())
        // The viewer's bytes start with the "%PDF" header, so a PDF came back and not an error
        // text.
        assertTrue(String(PdfShareData.pdfSource!!).startsWith("%PDF"))
        app.closeTop()

        app.tap("Подписать")
        app.type("Введите код из СМС", app.backend.lastSmsCode()!!)
        assertTrue(app.screen().contains("Заявление на пенсию подтверждено"))
    }

    @Test
    fun newRequestWithSubjectMessageAndPhotoIsCreatedAndItsChatOpens() {
        val app = support()
        app.tap("Начать диалог")
        app.type("Тема обращения", "Перевод накоплений")
        app.type("Текст обращения", "Как перевести накопления ОПС в фонд?")
        app.tap("Фотографии")
        app.tap("Использовать галерею")
        app.pick(app.picture())
        // onNode needs exactly one toggleable node on screen: the acknowledgement of the
        // recommendations. Without it the request is refused, as SupportRulesTest shows.
        compose.onNode(isToggleable()).performClick()
        app.tap("Отправить")
        assertTrue(app.screen().contains("Обращение отправлено"))

        app.tap("Продолжить")
        app.settle()
        val chat = app.screen()
        assertTrue(chat.contains("Как перевести накопления ОПС в фонд?"))
        assertTrue(inlineImage.containsMatchIn(chat))
        app.back()
        assertTrue(app.screen().contains("Перевод накоплений"))
    }

    @Test
    fun chatSendsTextAndImageAndKeepsThemAfterReopening() {
        val app = support()
        app.openClaim("Вопрос о доходности")
        // The chat has one text field; the message is typed into it, sent with the last button,
        // and then the attach button picks a gallery image.
        compose.onNode(hasSetTextAction()).performTextReplacement("Спасибо, жду ответа")
        chatButton(1, app)
        chatButton(2, app)
        app.tap("Использовать галерею")
        app.pick(app.picture())
        assertTrue(app.screen().contains("Спасибо, жду ответа"))

        app.back()
        app.openClaim("Вопрос о доходности")
        app.settle(2500)
        val today = (System.currentTimeMillis() / 1000).dateUsingPattern("d MMMM yyyy")
        val chat = app.screen()
        // The day header, the text, an HH:MM time and an image's file id must follow one another
        // in that order, so both messages outlived the reopening in the order sent. [today] goes
        // into the pattern unescaped.
        assertTrue(chat, Regex("$today\nСпасибо, жду ответа\n\\d\\d:\\d\\d\nF\\d+\n").containsMatchIn(chat))
    }
}
