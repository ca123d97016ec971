/*
 * Callback that receives a suggestion's position and value on click.
 */
package main.ClicFlyer.presentation.interfaces

import main.ClicFlyer.business.domain.models.Suggestion

interface SuggestionAdapterInterface {
    fun onSuggestionItemClick(position: Int, suggestion: Suggestion)
}
