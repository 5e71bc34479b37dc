/*
 * Returns a remembered function that passes a picker title, its list of values, the starting index
 * and a result callback to the view model to show the data picker. When the view model is null,
 * the call is ignored.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun showDataPickerFunction(viewModel: NewContractFormViewModel?): (title: String, values: List<String>, index: Int, callback: (String) -> Unit) -> Unit = remember<(String, List<String>, Int, (String) -> Unit) -> Unit> {
    { title: String, values: List<String>, index: Int, callback: (String) -> Unit ->
        viewModel?.showDataPickerView(
            title,
            values,
            index,
            callback,
        )
    }
}
