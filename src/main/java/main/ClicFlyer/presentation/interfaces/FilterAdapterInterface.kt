/*
 * Callback that receives a filter item's position and value on click.
 */
package main.ClicFlyer.presentation.interfaces

import main.ClicFlyer.business.domain.models.Filter

interface FilterAdapterInterface {
    fun onFilterItemClick(position: Int, filter: Filter)
}
