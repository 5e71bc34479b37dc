/*
 * A composable lambda that renders ContractsRootScreen with mock client data, passing zero, nulls
 * and empty callbacks for every other argument.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

/**
 * Gson parses the mock JSON into ClientInfoDto and maps it to the model on every composition.
 * rememberNavController supplies the navigation controller.
 */
val lambda1: @Composable () -> Unit = {
    ContractsRootScreen(
        rootNavController = rememberNavController(),
        data = Gson().fromJson(
            Mock.personalDataJson(),
            ClientInfoDto::class.java
        ).toClientInfoModel(),
        0,
        null,
        onShowNewPetition = { _, _, _ -> },
        {},
        {},
        {},
        null,
    )
}
