/*
 * Checks in two tests the rules behind the Support screens. The first test submits the new-request
 * form empty, then with only a subject and a text, and reads the errors left on screen each time;
 * tapping the acknowledgement then opens the recommendations in PdfViewerActivity. The second test
 * builds a ChatViewModel by hand over the repository from AppModule and drives it with direct
 * calls. It waits on the view model's state through awaitState until the server's refusal turns up
 * as an alert.
 */
package ru.elrorel.npfalliance.android.support

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageImageUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatState
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel

/** The rules the Support jobs rest on: the new request's checks, and the server's refusals shown as alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class SupportRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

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
        // With a subject and a text given, only the acknowledgement's error remains, and the
        // request is not sent.
        assertFalse(noRules.contains("Укажите тему обращения") || noRules.contains("Введите текст обращения"))
        assertTrue(noRules.contains("Подтвердите, что ознакомились с рекомендациями"))
        assertFalse(noRules.contains("Обращение отправлено"))

        app.tap("Ознакомлен с рекомендациями")
        app.settle()
        // The top activity must be the PDF viewer, and its pdfUrlParam extra must hold the
        // recommendations' URL.
        val viewer = app.top()
        assertEquals(PdfViewerActivity::class.java, viewer.javaClass)
        assertEquals(Constants.recommendations, viewer.intent.getStringExtra(PdfViewerActivity.pdfUrlParam))
        app.closeTop()
    }

    /** Lets the chat's requests run until [done]. */
    private fun ChatViewModel.awaitState(done: (ChatState) -> Boolean): ChatState {
        // Polls for at most 10 seconds. Each turn runs 40 ms of the main looper's clock and sleeps
        // 40 ms of real time for work off the main thread. The last state is returned even when
        // [done] never held, so the caller's assertion reports the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done(state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            Thread.sleep(40)
        }
        return state.value
    }

    @Test
    fun theServersRefusalsReachTheChatAsAlerts() {
        AppDriver(compose).launchHome()
        val repository = AppModule.provideCommonRepository(AppModule.provideAllianceApi())
        val chat = ChatViewModel(
            GetClaimInfoUseCase(repository), CreateNewMessageUseCase(repository),
            CreateNewMessageImageUseCase(repository), GetFileUseCase(repository)
        )
        // A message on a closed claim: the JSON reply's error
        chat.getClaimInfo("502")
        chat.awaitState { it.claimInfoModel != null }
        chat.updateMessage("Ещё вопрос")
        // Claim 502 is done, and the backend refuses a message on a claim whose status is CLOSED
        // or DONE.
        chat.sendMessage()
        assertEquals("Обращение закрыто", chat.awaitState { it.alertViewModel != null }.alertViewModel?.message?.trim())
        // The alert is dismissed first; if it were left, the next wait would return at once with
        // this same alert.
        chat.onDialogConfirm()

        // A file the server doesn't hand out: the error in its text/plain reply
        chat.getFile(FileDto(id = "F0", filename = "file.jpg", type = "file", mimeType = "image/jpeg"))
        // The backend numbers stored files from F1, so F0 matches none. The download then looks
        // for a claim with that id and refuses in a text/plain body.
        val refused = chat.awaitState { it.alertViewModel != null }
        assertEquals("Заявление не найдено", refused.alertViewModel?.message?.trim())
        assertNull(refused.fileData)
    }
}
