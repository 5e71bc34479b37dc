/*
 * Wraps each edited message text in a MessageChanged form event; a null view model drops it.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

class MessageChangedHandler(private val viewModel: NewClaimViewModel?) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel?.onEvent(NewClaimFormEvent.MessageChanged(message))
    }

}
