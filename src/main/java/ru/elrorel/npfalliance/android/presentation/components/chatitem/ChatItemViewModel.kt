/*
 * Fetches a file's bytes through GetFileUseCase and passes them to an optional callback. getFile
 * collects the use case's Resource flow in viewModelScope, so collection stops when the ViewModel
 * is cleared. Only a Success whose body has a content type other than text/plain reaches the
 * callback.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase

@HiltViewModel
class ChatItemViewModel @Inject constructor(private val getFileUseCase: GetFileUseCase) : ViewModel() {
    private val _state = mutableStateOf(ChatItemState())
    val state: State<ChatItemState> = _state

    fun getFile(fileDto: FileDto?, callback: ((ByteArray) -> Unit)? = null) {
        // A null file or null id starts no request, and the callback is never called.
        fileDto?.id?.let {
            // Each call launches a separate collection, and the file is always requested as CLAIM
            // with the flag "Y".
            getFileUseCase.invoke(it, PetitionType.CLAIM.value, "Y")
                .onEach { res ->
                    when (res) {
                        is Resource.Error -> {
                        }
                        is Resource.Loading -> {
                        }
                        is Resource.Success -> {
                            // Null data, or a body with no content type, yields no callback.
                            res.data?.let { body ->
                                body.contentType()?.let { mediaType ->
                                    // Only non text/plain bodies are passed on as file content
                                    if (!(mediaType.type == "text" && mediaType.subtype == "plain")) {
                                        callback?.let { it(body.bytes()) }
                                    }

                                }
                            }
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }
}
