/*
 * Renders the root screen of this section using mock client JSON that Gson parses and maps to the
 * client model. It also passes an empty list, null, the number 3 and empty lambdas by position.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.runtime.Composable

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

internal object MoreRootScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        val json = Mock.personalDataJson()
        val gson = Gson()
        val clientDto = gson.fromJson(json, ClientInfoDto::class.java)

        MoreRootScreen(clientDto.toClientInfoModel(), {}, emptyList(), null, 3, {}, {})
    }
}
