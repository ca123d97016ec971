/*
 * Converts between PopularItems and PopularItemsDto field by field, in both directions, with no
 * change to any value.
 */
@file:JvmName("PopularItemsDtoKt")

package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.PopularItems

fun PopularItems.toPopularItemsDto():PopularItemsDto{
	// Arguments bind by position, so this order must match PopularItemsDto's parameter order;
	// same-typed fields swapped here would compile and silently exchange values.
	return PopularItemsDto(
		createdOn,
		id,
		image,
		isDeleted,
		linkId,
		nameEn,
		nameLocal,
		popularityCount,
		score,
		searcen,
		searchTextHighlight,
		searchTextEn,
		searchTextLocal,
		subCategoryId,
		type,
	)
}

fun PopularItemsDto.toPopularItems():PopularItems{
	// The same positional rule binds this list to the order of PopularItems' constructor
	// parameters.
	return PopularItems(
		createdOn,
		id,
		image,
		isDeleted,
		linkId,
		nameEn,
		nameLocal,
		popularityCount,
		score,
		searcen,
		searchTextHighlight,
		searchTextEn,
		searchTextLocal,
		subCategoryId,
		type,
	)
}
