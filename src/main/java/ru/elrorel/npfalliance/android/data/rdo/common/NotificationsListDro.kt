/*
 * Pairs page settings with a list of sort orders, and the secondary constructor fills both for the
 * first page.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class NotificationsListDro(
    val pagination: PaginationRdo,
    val orderBy: List<OrderByRdo>
) {
    /**
     * For example, NotificationsListDro(20) gives page 1 with count 20, sorted by field "date" in
     * direction "desc".
     */
    constructor(itemsCount: Int) : this(
        pagination = PaginationRdo(count = itemsCount, page = 1),
        orderBy = listOf(OrderByRdo(field = "date", direction = "desc"))
    )

    data class PaginationRdo(
        val count: Int,
        val page: Int
    )

    data class OrderByRdo(
        val field: String,
        val direction: String
    )
}
