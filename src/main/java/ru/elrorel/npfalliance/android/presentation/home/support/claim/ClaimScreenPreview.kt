package ru.elrorel.npfalliance.android.presentation.home.support.claim

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toModel

/**
 * Design-time preview. It builds the claim from mock JSON through toModel(false), with no view model
 * and a no-op sign action.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun ClaimScreenPreview() {
    val infoDto = Gson().fromJson(
        Mock.claimInfo1(),
        ClaimInfoDto::class.java,
    )
    ClaimScreen(
        navController = rememberNavController(),
        claim = infoDto.toModel(false),
        onSignPension = {},
        viewModel = null,
    )
}
