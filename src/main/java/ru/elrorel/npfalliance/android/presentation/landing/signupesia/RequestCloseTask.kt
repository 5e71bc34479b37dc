package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * EsiaScreen: asks the view model to close the screen.
 */
class RequestCloseTask(private val viewModel: SignUpEsiaViewModel) : Runnable {
    override fun run() {
        // Runs on whatever thread runs it; CloseButtonClick posts it to main.
        viewModel.requestClose()
    }
}
