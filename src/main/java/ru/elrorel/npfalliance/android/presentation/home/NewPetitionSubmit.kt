/*
 * Passes a title, a list of values and a string callback to showDataPickerView; nothing happens
 * without a view model.
 */
package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun newPetitionSubmit(
    viewModel: MainViewModel?,
) = object : (String, List<String>, (String) -> Unit) -> Unit {
    override fun invoke(title: String, values: List<String>, callback: (String) -> Unit) {
        viewModel?.showDataPickerView(title, values, callback)
    }
}
