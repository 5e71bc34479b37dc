/*
 * An interaction source that drops every interaction, so anything observing its empty flow never
 * sees a press.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoRippleInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    /**
     * Reports success even though the interaction is discarded.
     */
    override fun tryEmit(interaction: Interaction) = true
}
