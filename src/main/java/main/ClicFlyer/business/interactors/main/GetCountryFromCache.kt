/*
 * Loads the country list from the cache first and falls back to the network. execute returns a
 * flow that first emits a loading state. It then emits either the cached countries or ones fetched
 * from AccountService, and it writes fetched countries into CountryDao so later calls can take the
 * cache path. Failures become an error DataState instead of ending the flow with an exception.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.cache.main.toCountry
import main.ClicFlyer.business.datasource.cache.main.toCountryEntity
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.dto.toCountry
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class GetCountryFromCache(
    private val cache: CountryDao,
    private val service: AccountService
) {
    fun execute(): Flow<DataState<List<Country>>> = flow<DataState<List<Country>>> {
        emit(DataState.loading<List<Country>>())

        try {
            // Check cache first
            val cachedEntities = cache.getAllCountries()
            val cachedCountries = cachedEntities.map { it.toCountry() }

            // The cache is used only if it holds at least one country with a non-empty code. A
            // cache whose rows all have null or empty codes counts as unusable, so three such rows
            // still lead to a network call.
            if (cachedCountries.isNotEmpty() && cachedCountries.any { !it.countryCode.isNullOrEmpty() }) {
                emit(DataState.data(null, cachedCountries))
                // Returning here ends the flow, so the network request and the second data
                // emission are skipped.
                return@flow
            }

            // Fallback to service
            val finalResponse = service.getCountryCity(CountryRequest(0))
            // Each DTO is mapped together with its own cities and languages lists.
            val countries = finalResponse.data.map { it.toCountry(it.cities, it.languages) }

            // Cache the countries
            countries.forEach { country ->
                try {
                    // Each insert is wrapped on its own, so one failing entity does not stop the
                    // rest from being cached, and the full fetched list is still emitted.
                    cache.insert(country.toCountryEntity())
                } catch (_: Exception) {
                    // Ignore individual country cache failures
                }
            }

            emit(DataState.data(null, countries))
        } catch (e: Exception) {
            // A failure in the cache read, the service call or the mapping lands here. It is shown
            // as an error dialog with a fixed message, and the exception's own detail is not
            // passed on.
            emit(
                DataState.error<List<Country>>(
                    response = Response(
                        message = "Unable to retrieve the country. Try again.",
                        uiComponentType = UIComponentType.Dialog(),
                        messageType = MessageType.Error()
                    )
                )
            )
        }
    }.catch { e ->
        emit(handleUseCaseException(e, "GetCountryFromCache"))
    }
}
