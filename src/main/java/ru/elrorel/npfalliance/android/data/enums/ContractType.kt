/*
 * Contract kinds parsed from raw codes by determinate; description gives the string resource used
 * as the navigation bar title.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class ContractType(val value: String) {
    OPS("OPS"),
    NPO("NPO"),
    IPD("IPD"),
    PDS("PDS");

    companion object {
        /**
         * Unlike most parsers here it takes a non-null string; an unknown code such as "XYZ"
         * yields NPO.
         */
        fun determinate(value: String): ContractType {
            return when(value) {
                "OPS" -> OPS
                "NPO" -> NPO
                "IPD" -> IPD
                "PDS" -> PDS
                else -> NPO
            }
        }
    }

    val description get() = when(this) {
        OPS -> R.string.title_ops_contract_navigation_bar
        NPO -> R.string.title_npo_contract_navigation_bar
        IPD -> R.string.title_ipd_contract_navigation_bar
        PDS -> R.string.title_pds_contract_navigation_bar
    }
}
