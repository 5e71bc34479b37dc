/*
 * Holds two composable content lambdas as shared values. The first adds a 10 dp vertical gap. The
 * second uses Gson to parse the mock personal-data JSON into a client model, maps that model's
 * contracts to select-contract models, and renders SelectContractScreen with a newly remembered
 * nav controller and an empty callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.selectcontract

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

object SelectContractScreenLambdas {
    /**
     * Its receiver is LazyItemScope, so it can only run as item content inside a lazy list.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    // Shows the screen with contracts taken from the mock client data
    val lambda2: @Composable () -> Unit = {
        val clientInfo = Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
        val clientInfoModel = clientInfo.toClientInfoModel()
        val navController = rememberNavController()
        val contracts = clientInfoModel.contracts.map { it.toSelectContractModel() }
        SelectContractScreen(navController, contracts) {}
    }
}
