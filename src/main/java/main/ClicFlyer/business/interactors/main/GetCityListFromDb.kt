/*
 * Supplies the cities of one country from CountryDao. When the cache lacks usable countries, it
 * first downloads them through AccountService and stores them. Cities are always read back from
 * the cache's getCountry flow and emitted as DataState.data, so collection lasts as long as that
 * flow keeps producing values. Failures inside the body become a dialog error state, and anything
 * escaping goes to handleUseCaseException.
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
import main.ClicFlyer.business.datasource.network.main.dto.toCity
import main.ClicFlyer.business.datasource.network.main.dto.toCountry
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class GetCityListFromDb(
    private val cache : CountryDao,
    private val service: AccountService

                     )
{

    /**
     * countryId selects the cached country and is set on each mapped City; if no country matches
     * or it has no cities, data is null rather than an empty list.
     */
    fun execute(countryId : String): Flow<DataState<List<City>>> = flow {

        try {
            val responseFromDb = cache.getAllCountries().map { it.toCountry() }
            // Refresh from the network when the cache is empty or no cached country has a country code
            if (responseFromDb.isEmpty() || !responseFromDb.any { !it.countryCode.isNullOrEmpty() }) {
                    val response = service.getCountryCity(CountryRequest(0))
                    // Each returned country is converted together with its own cities and
                    // languages before caching.
                    val countries = response.data.map {
                        it.toCountry(it.cities, it.languages)
                    }
                for (item in countries) {
                    try {
                        // The per-item try lets the remaining countries still be stored after one
                        // insert fails, and these errors never reach the outer catch.
                        cache.insert(item.toCountryEntity())
                    } catch (e: Exception) {
                        // Skip countries that fail to insert
                    }
                }

                // The query runs only after all inserts, so the freshly downloaded cities are what
                // gets emitted; each value the flow produces yields another data state.
                cache.getCountry(countryId).collect { country ->
                    emit(
                        DataState.data(
                            response = null,
                            data =
                            country?.cities?.map { it.toCity(countryId = countryId) }

                        )
                    )
                }



            } else {
                cache.getCountry(countryId).collect { country ->
                    emit(
                        DataState.data(
                            response = null,
                            data = country?.cities?.map { it.toCity(countryId = countryId) }

                        )
                    )

                }


            }
        }catch (e : Exception)
        {

            // Reading or mapping the cache also lands here, so network and database errors share
            // this one message.
            emit(
                DataState.error(

                    Response(
                        "Unable to retrieve the cities. Try again.",
                        uiComponentType = UIComponentType.Dialog(),
                        messageType = MessageType.Error()
                    )
                )
            )
        }

    }
        .catch { e ->

            emit(
                handleUseCaseException(e, "api/ClicFlyerAPI/GetCountryCityLanguageV2")
            )

        }



}
