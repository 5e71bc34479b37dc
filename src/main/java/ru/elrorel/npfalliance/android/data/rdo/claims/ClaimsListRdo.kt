/*
 * Describes a claims list query as paging plus a list of sort rules.
 */
package ru.elrorel.npfalliance.android.data.rdo.claims

data class ClaimsListRdo(
	val pagination: PaginationRdo,
	val orderBy: List<OrderByRdo>
) {

	/**
	 * ClaimsListRdo(20) gives page 1 with count 20, sorted by dateCreated descending.
	 */
	constructor(itemsCount: Int) : this(PaginationRdo(itemsCount, 1), listOf(OrderByRdo("dateCreated", "desc")))

	data class PaginationRdo(
		val count: Int,
		val page: Int,
	)

	data class OrderByRdo(
		val field: String,
		val direction: String,
	)

}
