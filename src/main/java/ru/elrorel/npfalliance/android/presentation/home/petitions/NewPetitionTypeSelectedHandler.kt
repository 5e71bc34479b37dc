/*
 * Holds the petition data, year list and phone number; when a type is chosen, passes them with the
 * type to initializeState, and does nothing if the view model is null.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel

class NewPetitionTypeSelectedHandler(
    private val viewModel: NewPetitionViewModel?,
    private val data: PetitionDataModel,
    private val ndflYears: List<String>,
    private val phoneNumber: String,
) : (PetitionType) -> Unit {
    override fun invoke(type: PetitionType) {
        viewModel?.initializeState(type, data, ndflYears, phoneNumber)
    }
}
