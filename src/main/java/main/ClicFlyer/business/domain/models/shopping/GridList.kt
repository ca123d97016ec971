/*
 * Wraps a list of GridItem values so they act as a single CartModel.
 */
package main.ClicFlyer.business.domain.models.shopping

data class GridList(
    val items: List<GridItem>
):CartModel()
