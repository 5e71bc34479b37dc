package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * EsiaScreen: runs the clearWebData action.
 */
class ClearWebDataTask(private val clearWebData: () -> Unit) : Runnable {
    override fun run() {
        // Lets a () -> Unit action be posted to a Handler.
        clearWebData()
    }
}
