/*
 * Opens the shared data picker for the percent list, with PercentsChangeHandler receiving the
 * chosen value.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class PercentsPickerAction(
    private val onShowDataPicker: (String, List<String>, Int, (String) -> Unit) -> Unit,
    private val percents: List<String>,
    private val index: Int,
    private val viewModel: NewContractFormViewModel?
) : () -> Unit {
    override fun invoke() {
        onShowDataPicker(
            "Личный взнос",
            percents,
            if (index < 0) 0 else index,
            PercentsChangeHandler(viewModel)
        )
    }
}
