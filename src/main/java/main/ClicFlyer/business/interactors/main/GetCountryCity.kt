/*
 * Refreshes the country list, with its cities and languages, from the account service into the
 * local country cache, then emits whatever the cache holds. The flow emits loading first, then an
 * error if the remote fetch or its mapping fails, then the cached countries. A failed fetch still
 * falls through to the cache read, so stored data arrives after the error. Anything thrown later,
 * such as by the cache read, goes to the flow's catch operator.
 */
package main.ClicFlyer.business.interactors.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.cache.main.toCountryEntity
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.dto.toCity
import main.ClicFlyer.business.datasource.network.main.dto.toCountry
import main.ClicFlyer.business.datasource.network.main.dto.toLanguage
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class GetCountryCity (
    private val service: AccountService,
    private val cacheCountry:CountryDao
){
    /**
     * Exceptions after the loading emit are turned into one final state by handleUseCaseException,
     * tagged with the endpoint path.
     */
    fun execute(request : CountryRequest) : Flow<DataState<List<Country>>> = flow {
        emit(DataState.loading())

        try {
            // Fetch from the remote server and store the results in the local DB
            val networkCountries = service.getCountryCity(request).data.map { it.toCountry(it.cities, it.languages) }
            for (country in networkCountries) {
                try {
                    // Each insert failure is swallowed on its own, so one bad row does not stop
                    // the remaining countries from being cached.
                    cacheCountry.insert(countries = country.toCountryEntity())
                } catch (ex: Exception) {
                }
            }

        }catch(ex: Exception){
            emit(DataState.error(Response(
                message = "Unable to update the cache.",
                uiComponentType = UIComponentType.None(),
                messageType = MessageType.Error()
            )))

        }
        // Read back the cached countries
        val dbResult = ArrayList<Country>()
        val dbCountries = cacheCountry.getAllCountries()
        for(countryEntity in dbCountries){
            // Each city is built with its parent country's id passed in.
            val cities = countryEntity.cities.map { it.toCity(countryEntity.id) }
            val languages = countryEntity.languages.map { it.toLanguage() }
            dbResult.add(Country(
                countryCode =  countryEntity.countryCode,
                domain = countryEntity.domain,
                flagImage = countryEntity.flagImage,
                id = countryEntity.id,
                nameEng = countryEntity.nameEn,
                nameLocal = countryEntity.nameLocal,
                cities = cities,
                languages = languages
            ))
        }
        // Emitted even when the cache is empty, giving an empty list with a null response.
        emit(DataState.data(
            response = null,
            data = dbResult.toList()
        ))

    }.catch { e ->
        emit(handleUseCaseException(e, "api/SampleAPI/GetCountryCityLanguageV2"))
    }

}
