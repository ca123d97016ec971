/*
 * Carries one step of a result as an optional message, optional data and a loading flag; the
 * companion factories build the error, data and loading shapes, leaving every field they do not
 * set at its default.
 */
package main.ClicFlyer.business.domain.util

data class DataState<T>(

    // Show data to the user or show messages coming from either
    // network, cache or the viewModel
    val stateMessage: StateMessage? = null,
    
    val data: T? = null,
    
    // Loading circle
    val isLoading: Boolean = false
    
){
    
    companion object {
        
        fun <T> error(
            response: Response
        ): DataState<T> {
            return DataState(
                stateMessage = StateMessage(
                    response = response
                )
            )
        }

        fun <T> data(
            response: Response? = null,
            data: T? = null
        ): DataState<T> {
            return DataState(
                stateMessage = if(response != null) {
                    StateMessage(response)
                }else{
                    null
                },
                data = data
            )
        }

        fun <T> loading(
        ) : DataState<T> {
            return DataState(isLoading = true)
        }
    }
    
}
