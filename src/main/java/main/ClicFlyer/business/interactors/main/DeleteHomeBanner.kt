/*
 * Clears the saved banners in HomeBannerDao through a cold Flow that emits one DataState: an error
 * Response if the delete throws, otherwise a data value. Exceptions raised outside the try, such
 * as from emit itself, fall to the trailing catch and become handleUseCaseException's state.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class DeleteHomeBanner (private val cache: HomeBannerDao)
{


    fun execute(): Flow<DataState<String>> = flow {
        try {
            cache.deleteSaveBanner()
        }catch (e: Exception)
        {

            emit(
                DataState.error(

                    Response(
                        "Unable to update the cache.",
                        uiComponentType = UIComponentType.None(),
                        messageType = MessageType.Error()
                    )
                )
            )
            // Returning here keeps the success state from following the error, so collectors see a
            // single emission.
            return@flow
        }

        emit(
            DataState.data(

                response = null,
                data = "Sucess"
            )
        )


    }.catch { e ->

        emit(
            handleUseCaseException(e, "DeleteHomeBanner")
        )

    }
}
