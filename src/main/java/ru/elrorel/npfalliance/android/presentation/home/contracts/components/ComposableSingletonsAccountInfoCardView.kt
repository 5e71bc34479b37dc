/*
 * Holds two fixed composable lambdas that render the account info card and one diagram legend
 * entry with sample data and callbacks that do nothing. Each lambda is a standalone value, so they
 * can be invoked in any order.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.PieChartModel

object ComposableSingletonsAccountInfoCardView {

    /**
     * Builds the card data on every composition. A new Gson parses Mock.personalDataJson() into
     * ClientInfoDto, and toClientInfoModel then converts it for the view.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val gson = Gson()
        val dto = gson.fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
        AccountInfoCardView(
            data = dto!!.toClientInfoModel(),
            onShowDetails = {},
        )
    }

    /**
     * Indexing diagramColors[2] needs at least three colours, and isActive = false shows the
     * legend entry in its inactive state.
     */
    internal val lambda_2: @Composable () -> Unit = {
        DiagramLegendView(
            model = PieChartModel(Constants.diagramColors[2], 5000, "npo 1", "", 0),
            isActive = false,
            onClick = { },
        )
    }
}
