/*
 * Reads the cached user profile once and emits a loading state, then a data state holding the
 * profile converted to the domain model.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.main.ProfileDao
import main.ClicFlyer.business.datasource.cache.main.UserProfile
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.UserProfile
import main.ClicFlyer.business.domain.util.DataState

class GetProfileFromCache(
    private val cache: ProfileDao
) {

    fun execute(): Flow<DataState<UserProfile>> = flow {

        emit(DataState.loading())

        val entity = cache.getUserProfile()
        // When no profile is cached, the !! throws, and the catch below turns that into the state
        // built by handleUseCaseException.
        emit(DataState.data(data = entity!!.UserProfile()))

    }.catch { e ->
        emit(handleUseCaseException(e, "GetProfileFromCache"))
    }

}
