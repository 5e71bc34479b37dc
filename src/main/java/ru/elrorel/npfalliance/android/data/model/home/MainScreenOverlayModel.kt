/*
 * Flags for overlays over the main screen; each defaults to false, so a default instance shows
 * none.
 */
package ru.elrorel.npfalliance.android.data.model.home

data class MainScreenOverlayModel(
    val isShadowVisible: Boolean = false,
    val showDateRangePicker: Boolean = false,
    val showDataPicker: Boolean = false,
    val showPensionResult: Boolean = false,
    val showContributionsResult: Boolean = false,
)
