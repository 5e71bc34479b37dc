/*
 * Negated width for pop exits: a width of 1080 gives a target offset of -1080.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal val ExitToLeftPopOffset: (Int) -> Int = { -it }
