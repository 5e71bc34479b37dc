/*
 * Holds composable lambdas that draw contract-details UI with fixed sample data, each taking no
 * arguments so it can run wherever Compose content is expected. The first reads mock JSON through
 * Gson into a DTO and maps it to a model before drawing the whole screen, while the others draw
 * single cards or buttons.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ContractDetailsDto
import ru.elrorel.npfalliance.android.data.dto.common.toContractDetailsModel
import ru.elrorel.npfalliance.android.extension.toCurrency

object ComposableSingletons {
    object ContractDetailsScreenPreviews {

        /**
         * Two arguments get null, and the callback ignores its three parameters, so actions in
         * this screen do nothing.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val dto = Gson().fromJson(Mock.contractInfoModel(), ContractDetailsDto::class.java)
            val model = dto.toContractDetailsModel()
            ContractDetailsScreen(
                rememberNavController(),
                model,
                null,
                null,
                { type, contract, savings -> }
            )
        }

        /**
         * The amount goes through toCurrency, so the card shows formatted text rather than a raw
         * number.
         */
        internal val lambda_2: @Composable () -> Unit = {
            InfoCardView(
                title = "Общая сумма накоплений, включая инвестиционный доход",
                value = 100_000.00.toCurrency()
            )
        }

        internal val lambda_3: @Composable () -> Unit = {
            ServiceButtonView(R.drawable.add_icon, "Реквизиты", {}, true)
        }

        /**
         * Passes an empty click handler, so pressing the button does nothing.
         */
        internal val lambda_4: @Composable () -> Unit = {
            ActionButtonView(R.drawable.add_icon, "Заказать справку", {})
        }

    }

}
