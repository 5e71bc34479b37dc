/*
 * Forwards a chosen contract to the view model's setContractModel; if the view model is null, the
 * choice is dropped.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel

class NewPetitionContractSelectedHandler(
    private val viewModel: NewPetitionViewModel?,
) : (SelectContractModel) -> Unit {
    override fun invoke(contractModel: SelectContractModel) {
        viewModel?.setContractModel(contractModel)
    }
}
