/*
 * Reads every stored home banner from HomeBannerDao and emits them once as a data state, with no
 * loading state and no network fallback. An exception from the DAO or the mapping is turned into
 * the emitted value by handleUseCaseException.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.cache.main.toHomeBanner
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.DataState

class GetHomeBannerFromCache(
    private val cache: HomeBannerDao
) {
    fun execute(): Flow<DataState<List<HomeBanner>>> = flow<DataState<List<HomeBanner>>> {

            val results = cache.getAllHomeBanners()
                .map {
                    it.toHomeBanner()
                }.toMutableList()

            // An empty table emits an empty list, not an error.
            emit(DataState.data(null, results))


    }.catch { e ->
        emit(handleUseCaseException(e, "GetHomeBannerFromCache"))
    }
}
