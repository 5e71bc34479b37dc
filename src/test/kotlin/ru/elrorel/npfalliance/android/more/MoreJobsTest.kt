package ru.elrorel.npfalliance.android.more

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationDocumentUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ChangePasswordUseCase
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.LandingActivity

/** The More tab's jobs (M1-M9), from the home screen of a signed-in client against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1100dp-port-hdpi")
class MoreJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One lazily built AllianceApi is shared, so the common repository and the login check here
     * call the same client.
     */
    private val api by lazy { AppModule.provideAllianceApi() }
    private val repository by lazy { AppModule.provideCommonRepository(api) }

    private fun more(snils: String = SNILS, password: String = PASSWORD) =
        AppDriver(compose).launchHome(snils = snils, password = password).also { it.tap("Ещё") }

    /** The texts of the More menu item [title] (its title and its counter, if any). */
    private fun menuItem(title: String): List<String> =
        compose.onAllNodes(hasClickAction() and hasText(title)).onFirst().fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.Text)!!.map { it.text }

    private fun tapLast(text: String, app: AppDriver) {
        // The unmerged tree lets the match reach text nodes nested inside buttons. onLast picks
        // the final match, and this helper is used for submit taps whose text is also the text
        // tapped to open that screen.
        compose.onAllNodes(hasText(text), useUnmergedTree = true).onLast().performClick()
        app.settle()
    }

    /**
     * The same check as in the landing tests: true only when the last emission of the login flow
     * carries a non-null success.
     */
    private fun signsIn(snils: String, password: String) = runBlocking {
        LoginUseCase(AppModule.provideAuthenticationRepository(api))(snils, password).toList().last().data?.success
    } != null

    /** Puts the stand-in's client back on its seeded password, as the other tests sign in with it. */
    private fun restorePassword(current: String) = runBlocking {
        // Current password, then PASSWORD as both new and repeat. The flow is collected fully so
        // the change completes before the test returns.
        ChangePasswordUseCase(repository)(current, PASSWORD, PASSWORD).toList()
    }

    @Test
    fun notificationOpenedIsMarkedReadAndTheCounterDrops() {
        val app = more()
        val unreadBefore = runBlocking { repository.getNotifications() }
            .success!!.data!!.filter { it.status == "UNREAD" }
        val unread = unreadBefore.first()
        // The menu item's texts are its title followed by the unread count as a string.
        assertEquals(listOf("Уведомления", unreadBefore.size.toString()), menuItem("Уведомления"))

        app.tap("Уведомления")
        app.tap(unread.title!!)
        assertTrue(app.screen(), app.screen().contains(unread.message!!))

        // Two back steps leave the notification and then its list, returning to the menu.
        app.back()
        app.back()
        val left = unreadBefore.size - 1
        // One fewer unread, and at zero the counter disappears: 3 unread before expects
        // ["Уведомления", "2"], while 1 unread before expects the title alone.
        assertEquals(listOf("Уведомления") + listOfNotNull(left.takeIf { it > 0 }?.toString()), menuItem("Уведомления"))
        val read = runBlocking { repository.getNotifications() }
            .success!!.data!!.first { it.id == unread.id }
        // Opening the notification also marks it read on the server.
        assertEquals("READ", read.status)
    }

    @Test
    fun connectionTypeIsChangedAndShownNextTime() {
        val app = more()
        app.tap("Способ связи")
        // The four selectable radio buttons are taken in screen order, which the last assertion
        // maps to LK, EMAIL, SMS, POST.
        val radios = compose.onAllNodes(isSelectable())
        // first throws if none of the four is selected.
        val current = (0 until 4).first { radios[it].fetchSemanticsNode().config[SemanticsProperties.Selected] }
        // The next option wraps around, e.g. current 3 (POST) gives 0 (LK), so the test always
        // picks a different channel.
        val next = (current + 1) % 4
        radios[next].performClick()
        app.tap("Изменить способ связи")
        assertTrue(app.screen().contains("Способ связи изменён"))
        app.tap("ОК")

        app.tap("Способ связи")
        // Reopening the screen shows the saved option.
        assertTrue(compose.onAllNodes(isSelectable())[next].fetchSemanticsNode().config[SemanticsProperties.Selected])
        val channel = runBlocking { repository.clientInfo() }.success!!.infoChannel
        // The server also stores the channel under its code at the same index.
        assertEquals(listOf("LK", "EMAIL", "SMS", "POST")[next], channel)
    }

    @Test
    fun biometricSwitchStoresTheChoice() {
        val app = more()
        app.tap("Вход по биометрии")
        // The switch starts off, so one click must turn the stored flag on.
        assertFalse(AllianceApplication.enterUsingBiometric)
        compose.onNode(isToggleable()).performClick()
        app.settle()
        assertTrue(AllianceApplication.enterUsingBiometric)
    }

    @Test
    fun personalDataShowsTheClientAndOpensTheChangePetition() {
        val app = more()
        app.tap("Персональные данные")
        val screen = app.screen()
        listOf("Иванова Мария Петровна", "Смирнова Мария Петровна", "770123456789", "4510 123456").forEach {
            assertTrue(it, screen.contains(it))
        }
        app.tap("Обновить данные")
        assertTrue(app.screen().contains("Смена данных"))
    }

    @Test
    fun changedPasswordSignsInAndTheOldOneNoLonger() {
        val app = more()
        app.tap("Сменить пароль")
        app.type("Текущий пароль", PASSWORD)
        app.type("Новый пароль", "Secret2027")
        app.type("Повторите пароль", "Secret2027")
        tapLast("Сменить пароль", app)
        assertTrue(app.screen().contains("Пароль изменён"))
        try {
            assertTrue(signsIn(SNILS, "Secret2027"))
            // The old password must now be refused.
            assertFalse(signsIn(SNILS, PASSWORD))
        } finally {
            // Runs even when an assertion fails, moving from Secret2027 back to PASSWORD so the
            // other tests can still sign in.
            restorePassword("Secret2027")
        }
        app.tap("ОК")
        assertTrue(app.screen().contains("Восстановить пароль"))
    }

    @Test
    fun changePasswordRulesAndServerRefusal() {
        val app = more()
        app.tap("Сменить пароль")
        // Submitting the empty form shows one message per field.
        tapLast("Сменить пароль", app)
        listOf("Проверьте пароль", "Введите новый пароль", "Повторите новый пароль").forEach {
            assertTrue(it, app.screen().contains(it))
        }

        app.type("Текущий пароль", PASSWORD)
        app.type("Новый пароль", "Secret2027")
        app.type("Повторите пароль", "Secret2028")
        tapLast("Сменить пароль", app)
        assertTrue(app.screen().contains("Пароли не совпадают"))
        // A mismatch is caught on the form, so no confirmation dialog with ОК appears.
        assertFalse(app.screen().contains("ОК"))

        // The new password keeps "Secret2027" from before and the repeat is retyped to match it,
        // so only the current password is wrong.
        app.type("Текущий пароль", "Wrong2026")
        app.type("Повторите пароль", "Secret2027")
        tapLast("Сменить пароль", app)
        assertTrue(app.screen().contains("Неверный текущий пароль"))
        // The refused change left the password as it was.
        assertTrue(signsIn(SNILS, PASSWORD))
    }

    @Test
    fun restorePasswordSendsANewOneBySms() {
        val app = more()
        app.tap("Восстановить пароль")
        // The restore screen shows the client's SNILS and phone, formatted.
        assertTrue(app.screen().contains("112-233-445 95"))
        assertTrue(app.screen().contains("+7 (916) 123-45-67"))
        val sent = app.backend.sentSms().size
        tapLast("Восстановить пароль", app)
        assertTrue(app.screen().contains("Новый пароль отправлен вам в СМС"))
        // The restore must send exactly one SMS.
        val sms = app.backend.sentSms().drop(sent).single()
        val fresh = sms.substringAfterLast(": ")
        try {
            assertTrue(sms.startsWith("SMS to +79161234567"))
            assertTrue(signsIn(SNILS, fresh))
        } finally {
            // fresh is now the current password, so the change back starts from it.
            restorePassword(fresh)
        }
        app.tap("ОК")
        assertTrue(app.screen().contains("Сменить пароль"))
    }

    @Test
    fun restorePasswordRules() {
        val app = more()
        app.tap("Восстановить пароль")
        // Both values are too short to pass the form's checks.
        app.type("СНИЛС", "1122334")
        app.type("Телефон", "7916")
        val sent = app.backend.sentSms().size
        tapLast("Восстановить пароль", app)
        assertTrue(app.screen().contains("Проверьте СНИЛС"))
        assertTrue(app.screen().contains("Проверьте номер телефона"))
        // The rejected form sends nothing, so the SMS count is unchanged.
        assertEquals(sent, app.backend.sentSms().size)
    }

    @Test
    fun aboutFundCallsAfterThePermissionAndOpensMailMapAndLinks() {
        val app = more()
        app.tap("О Фонде")
        app.tap("Горячая линия")
        // The first tap only requests CALL_PHONE; removing that request leaves app.outside empty,
        // as the next assertion checks, so the list below holds only the later taps.
        val request = app.outside.removeAt(0)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)
        assertEquals(listOf(Manifest.permission.CALL_PHONE),
            request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        assertTrue(app.outside.isEmpty())

        // the driver allowed it, as the user does; the next tap calls
        app.tap("Горячая линия")
        app.tap("info@pensionfund.example")
        app.tap("г. Примерск")
        app.tap("Мы ВКонтакте")
        app.tap("Написать директору")
        // Each tap adds one intent in order, compared as action and data URI.
        assertEquals(
            listOf(
                Intent.ACTION_CALL to "tel:+78000000000",
                Intent.ACTION_SENDTO to "mailto:info@pensionfund.example",
                Intent.ACTION_VIEW to "geo:55.75748376911178,37.61005007970965?q=Пенсионный+фонд",
                Intent.ACTION_VIEW to "https://vk.example/pension-fund/",
                Intent.ACTION_VIEW to "https://www.pension-fund.example/director_message/"
            ),
            app.outside.map { it.action to it.data.toString() }
        )
    }

    @Test
    fun removedAccountLogsOutAndNoLongerSignsIn() {
        // Not launched yet, so the account is registered before the app starts.
        val app = AppDriver(compose)
        val sent = app.backend.sentSms().size
        runBlocking {
            RegistrationDocumentUseCase(AppModule.provideAuthenticationRepository(api))(
                RegistrationRdo(lastName = "Петров", firstName = "Олег", birthdate = "01.02.1980",
                    snils = REMOVED_SNILS, phone = "79031112233", email = "o.petrov@example.com")
            ).toList()
        }
        // The first SMS after the count holds the issued password after its last ": ".
        val password = app.backend.sentSms()[sent].substringAfterLast(": ")
        app.launchHome(snils = REMOVED_SNILS, password = password).tap("Ещё")

        app.tap("Удалить учётную запись")
        app.tap("Да")
        assertTrue(app.screen().contains("Внимание"))
        app.tap("ОК")
        app.settle(2000)
        assertEquals(LandingActivity::class.java, app.activity())
        assertEquals("", AllianceApplication.hash)
        // The removed account's password no longer signs in.
        assertFalse(signsIn(REMOVED_SNILS, password))
    }

    @Test
    fun logoutClearsTheDataAndOpensSnilsSignIn() {
        val app = more()
        app.tap("Выйти")
        assertTrue(app.screen().contains("Вы действительно хотите выйти?"))
        app.tap("ОК")
        app.settle(2000)
        assertEquals(LandingActivity::class.java, app.activity())
        assertEquals("", AllianceApplication.hash)
        assertEquals("", AllianceApplication.pin)
        // After logout the landing screen shows the sign-in options again.
        assertTrue(app.screen().contains("Войти через Портал Госуслуг"))
    }

    private companion object {
        const val SNILS = "11223344595"
        const val PASSWORD = "Alliance2026"
        /**
         * A separate SNILS for the removal test, so the seeded SNILS account survives.
         */
        const val REMOVED_SNILS = "98765432183"
    }
}
