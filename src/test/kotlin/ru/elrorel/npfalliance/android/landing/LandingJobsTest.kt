package ru.elrorel.npfalliance.android.landing

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlin.random.Random
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.LandingActivity

/** The landing jobs (A1, A2, A5-A9) from the app's start against the backend stand-in; A3/A4 in BiometricSignInTest. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-port-hdpi")
class LandingJobsTest {

    /**
     * The rule sets no content of its own; AppDriver is handed it to launch the app, and every
     * screen query in these tests goes through it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val repository by lazy { AppModule.provideAuthenticationRepository(AppModule.provideAllianceApi()) }

    /**
     * True when the last value the login flow emits has a non-null data?.success; a refused
     * password gives null there and so false. An empty flow makes last() throw
     * NoSuchElementException rather than return false.
     */
    private fun signsIn(snils: String, password: String) =
        runBlocking { LoginUseCase(repository)(snils, password).toList().last().data?.success } != null

    @Test
    fun a1SnilsSignInSavesTheSessionAndAsksForANewPin() {
        val app = AppDriver(compose).launch()
        app.type("СНИЛС", "11223344595")
        app.type("Пароль", "Alliance2026")
        app.tap("Войти")

        // Sign-in alone stores the hash but leaves the PIN empty until one is created on the
        // "Создайте код" screen.
        assertTrue(app.screen(), app.screen().contains("Создайте код"))
        assertTrue(AllianceApplication.hash.isNotBlank())
        assertEquals("", AllianceApplication.pin)
    }

    @Test
    fun a2StoredPinStartsOnPinEntryAndTheRightPinOpensHome() {
        // Seeding a hash and a PIN before launch makes the app open on PIN entry; the assertion
        // below checks for the exit button and that the SNILS field is absent.
        AllianceApplication.saveHash("session")
        AllianceApplication.savePin("2580")
        val app = AppDriver(compose).launch()
        // Captured before the PIN is entered, because the last check needs the landing instance
        // that was on top when Home opened.
        val landing = app.top()
        assertTrue(app.screen(), app.screen().contains("Выход") && !app.screen().contains("СНИЛС"))

        "2580".forEach { app.tap(it.toString(), exact = true) }
        // The PIN check and the switch to HomeActivity happen after the last tap, so the driver
        // waits before asserting.
        app.settle(2000)

        assertEquals(HomeActivity::class.java, app.activity())
        // Home must replace landing rather than stack on top of it, so the captured instance is
        // finishing.
        assertTrue(landing.isFinishing)
    }

    @Test
    fun a5RestorePasswordSendsANewOneBySms() {
        // Created without launching so the client can be registered through the use case first.
        val app = AppDriver(compose)
        val snils = freshSnils()
        // Registration through RegistrationDocumentUseCase gives the restore below a client with
        // this SNILS and phone to find.
        register(app, snils, "79034445566")
        // Counted after registration, so the registration SMS is excluded from the drop below.
        val sent = app.backend.sentSms().size
        app.launch().tap("Забыли пароль?")
        app.type("Восстановление пароля", snils)
        app.type("Телефон", "79034445566")
        app.tap("Восстановить пароль")
        app.settle(1500)

        assertTrue(app.screen(), app.screen().contains("Новый пароль отправлен вам в СМС"))
        // single() fails if the restore sent no SMS or more than one.
        val sms = app.backend.sentSms().drop(sent).single()
        assertTrue(sms, sms.startsWith("SMS to +79034445566: Новый пароль"))
        assertTrue(signsIn(snils, sms.substringAfterLast(": ")))
        app.tap("ОК")
        // After ОК the restore form is gone.
        assertTrue(!app.screen().contains("Восстановление пароля"))
    }

    @Test
    fun a6SignUpByDocumentsRegistersTheClient() {
        val app = AppDriver(compose).launch()
        val snils = freshSnils()
        // Counted before the form is filled, so the drop leaves exactly the registration SMS.
        val sent = app.backend.sentSms().size
        app.tap("Регистрация")
        app.tap("С помощью паспортных данных")
        app.type("Фамилия", "Петров")
        app.type("Имя", "Иван")
        app.type("Отчество", "Сергеевич")
        app.type("Дата рождения", "01021980")
        app.type("СНИЛС", snils)
        app.tap("Сохранить и продолжить")
        app.type("Серия и номер паспорта", "4510654321")
        app.type("Кем выдан", "ОВД района Арбат")
        app.type("Код подразделения", "770002")
        app.type("Дата выдачи", "15032010")
        app.tap("Сохранить и продолжить")
        app.type("Электронная почта", "petrov@example.com")
        app.type("Телефон", "79031112233")
        app.tapBeside("Согласен на обработку персональных данных")
        app.tap("Зарегистрироваться")
        app.settle(1500)

        assertTrue(app.screen(), app.screen().contains("Регистрация завершена"))
        val sms = app.backend.sentSms().drop(sent).single()
        // The registration SMS carries the issued password after its last ": ".
        assertTrue(signsIn(snils, sms.substringAfterLast(": ")))
    }

    @Test
    fun a7EsiaSignInSavesTheSessionAndAsksForANewPin() {
        val app = AppDriver(compose).launch()
        app.tap("Войти через Портал Госуслуг")
        app.settle(2000)
        app.web()
        app.settle(1500)

        assertTrue(app.screen(), app.screen().contains("Создайте код"))
        assertTrue(AllianceApplication.hash.isNotBlank())
    }

    @Test
    fun a8EsiaSignUpRegistersTheClient() {
        val app = AppDriver(compose).launch()
        val snils = freshSnils()
        val sent = app.backend.sentSms().size
        app.tap("Регистрация")
        app.tap("Через Портал Госуслуг")
        app.type("СНИЛС", snils)
        app.type("Электронная почта", "sidorov@example.com")
        app.type("Телефон", "79035554433")
        app.tapBeside("Согласен на обработку персональных данных")
        app.tap("Зарегистрироваться")
        app.settle(2000)
        app.web()
        app.settle(1500)

        assertTrue(app.screen(), app.screen().contains("Регистрация завершена"))
        val sms = app.backend.sentSms().drop(sent).single()
        // The SMS must go to the typed phone with "+" added.
        assertTrue(sms, sms.startsWith("SMS to +79035554433: Вы зарегистрированы"))
        assertTrue(signsIn(snils, sms.substringAfterLast(": ")))
    }

    @Test
    fun a9NewContractOpensTheContractTypeChoice() {
        val app = AppDriver(compose).launch()
        app.tap("Заключить договор")
        app.settle(1500)

        assertTrue(app.screen(), app.screen().contains("Выберите тип договора\nКорпоративная пенсионная программа\n" +
            "Личный договор НПО\nЛичный договор ОПС\nДоговор долгосрочных сбережений"))
        // Opening the contract-type choice does not leave LandingActivity.
        assertEquals(LandingActivity::class.java, app.activity())
    }

    /**
     * Registers through the use case rather than the UI; toList() collects the flow to its end, so
     * registration is finished before the check runs.
     */
    private fun register(app: AppDriver, snils: String, phone: String) = runBlocking {
        RegistrationDocumentUseCase(repository)(
            RegistrationRdo(lastName = "Орлов", firstName = "Павел", birthdate = "03.04.1985",
                snils = snils, phone = phone, email = "p.orlov@example.com")
        ).toList()
        // Takes the digits between "+" and ":" of the last SMS, e.g. "SMS to +79034445566: …"
        // gives "79034445566", and requires them to equal phone. The phone is therefore passed
        // without "+".
        assertEquals(phone, app.backend.sentSms().last().substringAfter("+").substringBefore(":"))
    }

    /** A valid SNILS the stand-in hasn't seen in this JVM (its check number as the Pension Fund counts it). */
    private fun freshSnils(): String {
        // Nine random digits are drawn and the first is replaced by 5, so the body is always 9
        // digits and starts with 5.
        val body = (1..9).map { Random.nextInt(10) }.let { listOf(5) + it.drop(1) }
        // Digits are weighted 9 down to 1, summed and taken modulo 101, e.g. body 500000000 gives
        // 5·9 = 45.
        val sum = body.mapIndexed { i, d -> d * (9 - i) }.sum() % 101
        // A remainder of 100 is written as 00 and any other is zero-padded to two digits, so body
        // 500000000 yields 50000000045 and a remainder of 7 would end in 07.
        return body.joinToString("") + "%02d".format(if (sum == 100) 0 else sum)
    }
}
