/*
 * Turns a per-item key function into an index-based one; pos must be within items.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

internal class ChatItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(pos: Int): Any {
        return key(items[pos])
    }

}
