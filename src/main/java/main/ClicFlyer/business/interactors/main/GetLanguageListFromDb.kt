/*
 * Turns the cached country record for one id into a stream of language-list states. It emits a
 * loading state first, then a data state for every country the DAO flow emits, with each stored
 * language mapped to the domain Language. Exceptions raised while collecting become an error
 * dialog state, and anything else is passed to handleUseCaseException.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.dto.toLanguage
import main.ClicFlyer.business.domain.models.Language
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class GetLanguageListFromDb(
    private val cache: CountryDao
) {

    fun execute(
        countryId: String
    ): Flow<DataState<List<Language>>> = flow {

        emit(DataState.loading())

        try {
            // Each value the DAO flow emits produces one more data state.
            cache.getCountry(countryId).collect { entity ->
                val languages = entity?.languages?.map { it.toLanguage() }
                // When the country is absent or has no languages, the list is null, so the data
                // state carries null rather than an empty list.
                emit(DataState.data(data = languages))
            }
        } catch (e: Exception) {
            emit(
                DataState.error(
                    Response(
                        message = "Unable to retrieve the cities. Try again.",
                        uiComponentType = UIComponentType.Dialog(),
                        messageType = MessageType.Error()
                    )
                )
            )
        }

    }.catch { e ->
        emit(handleUseCaseException(e, "GetLanguageListFromDb"))
    }

}
