/*
 * Rescales a list of floats so that each value becomes its percentage share of the list total.
 */
package ru.elrorel.npfalliance.android.extension

fun List<Float>.toPercent(): List<Float> {
    // The sum is recomputed for each element, and a zero total gives NaN.
    val percentList = this.map { 100 * it / this.sum() }

    return percentList
}
