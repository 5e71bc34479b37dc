/*
 * Holds the SNILS form as one immutable SignInSnilsState in Compose state and replaces it with a
 * modified copy on every change, so the UI always reads a new value. onEvent filters input and, on
 * Submit, validates both fields, emitting ValidationEvent.Success through a channel only when both
 * pass. signIn is a separate call that reads the current snils and password, collects the login
 * flow in viewModelScope and maps Loading, Success and Error to the loading flag, the createPin
 * flag or an alert. The dialog handlers and the sign-in/sign-up switches clear the alert or the
 * field errors.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase

/**
 * Sign In & Sign Up by SNILS view model
 */
class SignInSnilsViewModel @Inject constructor(
    // For data validation
    private val validateUseCase: ValidateRequiredValueUseCase,
    // For executing sign in use case
    private val signInUseCase: LoginUseCase
) : ViewModel() {

    /**
     * Success is the only event; submitData emits it once both fields pass validation.
     */
    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }

    // Observable app state
    private val _state = mutableStateOf(SignInSnilsState())
    val state: State<SignInSnilsState> = _state

    // Validation events
    private val validationEventChannel = Channel<ValidationEvent>()
    /**
     * receiveAsFlow hands each sent event to just one collector, and with the default rendezvous
     * channel a send waits until a collector takes it.
     */
    val validationEvents = validationEventChannel.receiveAsFlow()

    /**
     * Handle dialog confirm
     */
    fun onDialogConfirm() {
        // Confirm and dismiss do the same thing: both just clear alertVM.
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     * Handle dialog dismiss
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     * Execute event
     */
    fun onEvent(event: SignInSnilsFormEvent) {
        when (event) {
            is SignInSnilsFormEvent.SnilsChanged -> {
                // Number of digits allowed by the SNILS mask
                val requiredLength = "###-###-### ##".count { it == '#' }

                // The mask has 11 '#' places, and the check runs on the raw input before
                // non-digits are removed, so input longer than 11 characters is dropped and the
                // old value kept; e.g. "123-45" (6 chars) is stored as "12345".
                if (event.snils.length <= requiredLength) {
                    _state.value = _state.value.copy(
                        snils = event.snils.filter {
                            // Allow acceptable input symbols
                            it.isDigit()
                        }
                    )
                }
            }
            is SignInSnilsFormEvent.PasswordChanged -> {
                _state.value = _state.value.copy(
                    password = event.password
                )
            }
            is SignInSnilsFormEvent.Submit -> {
                submitData()
            }
        }
    }

    /**
     * Validate and prepare data for sign in
     */
    private fun submitData() {
        // The SNILS is checked against the same mask, the password with no mask; both run even if
        // the first fails, so each field gets its own result.
        val snilsResult = validateUseCase.execute(
            value = state.value.snils,
            mask = "###-###-### ##"
        )

        val passwordResult = validateUseCase.execute(
            value = state.value.password
        )

        val hasError = listOf(
            snilsResult,
            passwordResult,
        ).any {
            !it.successful
        }

        if (hasError) {
            _state.value = _state.value.copy(
                snilsError = snilsResult.errorMessageId,
                passwordError = passwordResult.errorMessageId,
            )
        } else {
            _state.value = _state.value.copy(
                snilsError = null,
                passwordError = null,
            )
            // send suspends, so it runs in viewModelScope and waits there until something collects
            // validationEvents.
            viewModelScope.launch {
                validationEventChannel.send(ValidationEvent.Success)
            }
        }
    }

    fun resetState() {
        // Restores defaults: empty fields, no errors or alert, sign in selected, isLoading and
        // createPin false.
        _state.value = SignInSnilsState()
    }

    /**
     * Sign in user
     */
    fun signIn() {
        // Each call starts a new collection of the login flow in viewModelScope, cancelled when
        // the view model is cleared; the credentials are read once, at the call.
        signInUseCase.invoke(
            state.value.snils,
            state.value.password
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // Retrieve user's token
                    val token = result.data?.success

                    // Save hash for future use
                    when {
                        // Token is present
                        token != null -> {
                            // A non-null token is stored through AllianceApplication.saveHash
                            // before loading ends and createPin becomes true.
                            AllianceApplication.saveHash(
                                token
                            )

                            _state.value = _state.value.copy(
                                isLoading = false,
                                createPin = true,
                            )
                        }
                        else -> {
                            // A Success without a token shows the response's error message when it
                            // carries an error, otherwise the generic unknown-error text.
                            val hasError =
                                result.data?.error != null

                            // Display error message if possible
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = when {
                                    hasError -> {
                                        AlertViewModel(
                                            headerId = R.string.error,
                                            message = result.data?.error?.errorMessage
                                        )
                                    }
                                    else -> {
                                        AlertViewModel(
                                            headerId = R.string.error,
                                            messageId = R.string.error_unknown_error
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }
                is Resource.Error -> {
                    // Any Resource.Error shows the generic unknown-error alert rather than its own
                    // message, and stops loading.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.error,
                            messageId = R.string.error_unknown_error
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Switch to sign in
     */
    fun switchToSignIn() {
        // Switching modes clears both field errors but keeps the entered SNILS and password.
        _state.value = _state.value.copy(
            snilsError = null,
            passwordError = null,
            isSignInSelected = true,
        )
    }

    /**
     * Switch to sign up
     */
    fun switchToSignUp() {
        _state.value = _state.value.copy(
            snilsError = null,
            passwordError = null,
            isSignInSelected = false,
        )
    }
}
