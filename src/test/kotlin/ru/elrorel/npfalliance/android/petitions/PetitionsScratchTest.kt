package ru.elrorel.npfalliance.android.petitions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.host.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1100dp-port-hdpi")
class PetitionsScratchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun scratch() {
        val app = AppDriver(compose).launchHome()
        app.settle(5000)
        app.tap("Заявления и справки")
        app.tap("Справка о взносах")
        app.tapAfter("Выбрать договор")
        println("=A=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        app.back(); app.back(); app.back()
        println("=B=\n" + app.screen().substringAfter("Ещё\nЕщё"))
        app.tap("Заявления и справки")
        app.tap("Назначение пенсии")
        app.tapAfter("Выбрать договор")
        println("=C=\n" + app.screen().substringAfter("Ещё\nЕщё"))
    }
}
