/*
 * Holds one Compose state of SupportRootState. Each setter replaces it with a copy that changes
 * one field, so composables reading it recompose and the other field keeps its value.
 */
package ru.elrorel.npfalliance.android.presentation.home.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

@HiltViewModel
class SupportRootViewModel @Inject constructor(
) : ViewModel() {

    private val _state: MutableState<SupportRootState> = mutableStateOf(SupportRootState())

    /**
     * Read-only view for the UI; only the two setters below write the state.
     */
    val state: State<SupportRootState> = _state

    fun setClaimInfo(data: ClaimInfoModel) {
        _state.value = _state.value.copy(claimInfo =data)
    }

    fun setClaimId(claimId: String) {
        _state.value = _state.value.copy(claimId = claimId)
    }
}
