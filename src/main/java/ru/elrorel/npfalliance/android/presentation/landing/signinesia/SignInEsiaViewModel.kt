/*
 * Runs ESIA sign-in in two stages. requestEsiaUrl collects the use case's flow and passes a
 * received URL to the setUrl callback. handleResult parses the JSON response string; on success it
 * saves the hash and asks for pin creation. Every change goes through _state, which the screen
 * reads as state. Results replace it with a fresh SignInEsiaState, clearing older flags, while the
 * loading and confirm calls copy it and keep the other fields.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginEsiaUseCase

@HiltViewModel
class SignInEsiaViewModel @Inject constructor(
    private val getUrlUseCase: LoginEsiaUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads the read-only view.
     */
    private val _state = mutableStateOf(SignInEsiaState())
    val state: State<SignInEsiaState> = _state

    /**
     * Must be set before a URL arrives, otherwise the URL is dropped.
     */
    var setUrl: ((String) -> Unit)? = null

    /**
     * Uses copy, so a shown alert stays set while popScreen turns true.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(popScreen = true)
    }

    fun onDialogDismiss() {
        resetState()
    }

    /**
     * A parse that throws JsonParseException, or a null result, ends in the unknown-error alert.
     */
    fun handleResult(response: String) {
        // The anonymous TypeToken subclass keeps the generic arguments for Gson at runtime.
        val sType = object : TypeToken<CommonResponse<String, CommonError>>() {}.type
        val jsonObj: CommonResponse<String, CommonError>? = try {
            Gson().fromJson(response, sType)
        } catch (e: JsonParseException) {
            null
        }
        // success is checked first, so a response carrying both fields counts as success; for
        // example, a success value "abc" saves "abc" and sets popScreen and createPin.
        if (jsonObj?.success != null) {
            AllianceApplication.saveHash(jsonObj.success)
            _state.value = SignInEsiaState(popScreen = true, createPin = true)
        } else if (jsonObj?.error != null) {
            val model = AlertViewModel(
                message = jsonObj.error!!.errorMessage,
                headerId = R.string.error
            )
            _state.value = SignInEsiaState(alertVM = model)
        } else {
            val model = AlertViewModel(
                headerId = R.string.error,
                messageId = R.string.error_unknown_error
            )
            _state.value = SignInEsiaState(alertVM = model)
        }
    }

    fun resetState() {
        _state.value = SignInEsiaState()
    }

    fun enableLoadingView(value: Boolean) {
        _state.value = _state.value.copy(isLoading = value)
    }

    /**
     * Each call starts a separate collection in viewModelScope, which is cancelled when the
     * ViewModel is cleared.
     */
    fun requestEsiaUrl() {
        getUrlUseCase.invoke()
            .onEach {
                when (it) {
                    is Resource.Success -> {
                        // Without a URL callback the result is treated like a failed response
                        val handled = it.data?.success?.let { url ->
                            _state.value = SignInEsiaState()
                            // let yields the callback's Unit, so handled is non-null only when
                            // there is a URL and setUrl is set.
                            setUrl?.invoke(url)
                        }
                        if (handled == null) {
                            // A success result with no URL falls through to the server's error
                            // message, if it has one.
                            if (it.data?.error != null) {
                                val model = AlertViewModel(
                                    message = it.data.error!!.errorMessage,
                                    headerId = R.string.error
                                )
                                _state.value = SignInEsiaState(alertVM = model)
                            } else {
                                val model = AlertViewModel(
                                    headerId = R.string.error,
                                    messageId = R.string.error_unknown_error
                                )
                                _state.value = SignInEsiaState(alertVM = model)
                            }
                        }
                    }
                    is Resource.Loading -> {
                        // copy keeps any alert already shown.
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Error -> {
                        // The error's own details are not used; the user always sees the
                        // server-not-responding text.
                        val model = AlertViewModel(
                            headerId = R.string.error,
                            messageId = R.string.error_server_is_not_responded
                        )
                        _state.value = SignInEsiaState(alertVM = model)
                    }
                }
            }.launchIn(viewModelScope)
    }
}
