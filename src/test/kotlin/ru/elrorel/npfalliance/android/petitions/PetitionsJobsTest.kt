package ru.elrorel.npfalliance.android.petitions

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.host.AppDriver

/** The petitions' jobs (P0-P8), from the home screen's "Заявления и справки" against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1100dp-port-hdpi")
class PetitionsJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val repository by lazy { AppModule.provideCommonRepository(AppModule.provideAllianceApi()) }

    private fun claims() = runBlocking { repository.getClaims() }.success!!.data!!

    private fun hub() = AppDriver(compose).launchHome().also { it.tap("Заявления и справки") }

    /** The scan [title] picked from the gallery as a JPEG file. */
    private fun scan(app: AppDriver, title: String) {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "scan.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        app.tap(title)
        app.tap("Использовать галерею")
        app.pick(Uri.fromFile(file))
    }

    /** Confirms with the SMS code the stand-in sent; returns the screen then. */
    private fun confirm(app: AppDriver): String {
        app.type("Введите код из СМС", app.backend.lastSmsCode()!!)
        return app.screen()
    }

    @Test
    fun hubOffersThePetitionsAndTheNdflReferenceIsOrdered() {
        val app = hub()
        val before = claims().size
        assertTrue(app.screen().contains(
            "Смена данных\nСмена реквизитов\nНазначение пенсии\nСправки\nСправка для вычета\nСправка о взносах"
        ))
        app.tap("Справка для вычета")
        app.press("Получить справку")
        assertTrue(confirm(app).contains("Заявление на справку отправлено"))
        assertEquals(before + 1, claims().size)
    }

    @Test
    fun contributionsReferenceNeedsAContractAndIsOrdered() {
        val app = hub()
        app.tap("Справка о взносах")
        val sent = app.backend.sentSms().size
        app.press("Получить справку")
        assertTrue(app.screen().contains("Выбрать договор\nОбязательное поле"))
        assertEquals(sent, app.backend.sentSms().size)

        app.tapAfter("Выбрать договор")
        println("=A=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        app.tap("НПО-146-004-549-30")
        println("=B=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        app.press("Получить справку")
        println("=C=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        assertTrue(confirm(app).contains("Заявление на справку отправлено"))
    }

    @Test
    fun personalDataChangeSendsTheFormAndTwoScans() {
        val app = hub()
        app.tap("Смена данных")
        val sent = app.backend.sentSms().size
        app.press("Отправить")
        assertTrue(app.screen().contains("Паспорт 1-я страница *\nОбязательное поле\nСтраница с регистрацией *\nОбязательное поле"))
        assertEquals(sent, app.backend.sentSms().size)

        scan(app, "Паспорт 1-я страница")
        scan(app, "Страница с регистрацией")
        app.press("Отправить")
        println("=D=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        println("=E=\n" + confirm(app).substringAfter("Ещё\nЕщё"))
    }
}
