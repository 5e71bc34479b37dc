/*
 * Immutable snapshot of the claim screen: an optional error alert, a loading flag and an optional
 * downloaded file.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel

data class ClaimState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val fileData: FileDataModel? = null,
)
