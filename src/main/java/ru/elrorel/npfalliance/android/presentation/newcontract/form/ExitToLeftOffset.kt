/*
 * Negates the width, so a width of 1080 moves content to -1080, off the left edge.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal val ExitToLeftOffset: (Int) -> Int = { -it }
