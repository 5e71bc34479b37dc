package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * PersonalDataScreen: passes SNILS change event to viewModel.
 */
class SnilsChangedCallback(private val viewModel: SignUpEsiaViewModel?) : (String) -> Unit {
    override fun invoke(value: String) {
        // With a null view model the change is dropped. The value is passed unchanged.
        viewModel?.onEvent(SignUpEsiaFormEvent.SnilsChanged(value))
    }
}
