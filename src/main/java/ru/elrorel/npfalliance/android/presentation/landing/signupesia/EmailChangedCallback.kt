package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * PersonalDataScreen: passes email change event to viewModel.
 */
class EmailChangedCallback(private val viewModel: SignUpEsiaViewModel?) : (String) -> Unit {
    override fun invoke(value: String) {
        // With a null view model the change is dropped. The value is passed unchanged.
        viewModel?.onEvent(SignUpEsiaFormEvent.EmailChanged(value))
    }
}
