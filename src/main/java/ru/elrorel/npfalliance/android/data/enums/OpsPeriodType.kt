package ru.elrorel.npfalliance.android.data.enums

/**
 * Which salary the OPS part of the pension forecast is counted from.
 */
enum class OpsPeriodType {
    AVERAGE_SALARY,
    OWN_SALARY
}
