/*
 * Supplies two composable lambdas that render the contracts section and a single contract card
 * from Mock JSON. Each lambda parses its own sample with a fresh Gson instance whenever it runs.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractModel

object ComposableSingletonsContractsSectionView {

    /**
     * Follows the same parsing path as the account card sample: personalDataJson goes to
     * ClientInfoDto, then toClientInfoModel, and both callbacks stay empty.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val gson = Gson()
        val dto = gson.fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
        ContractsSectionView(
            data = dto!!.toClientInfoModel(),
            onShowNewContracts = {},
            onContractClick = {},
        )
    }

    /**
     * Parses contactDataJson directly into ContractModel, with no !!, and
     * toContractCardModel(false) maps it to the model the card takes.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val gson = Gson()
        val model = gson.fromJson(Mock.contactDataJson(), ContractModel::class.java)
        ContractCardView(
            model = model.toContractCardModel(false),
            onClick = {},
        )
    }
}
