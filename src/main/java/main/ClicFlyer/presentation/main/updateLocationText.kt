/*
 * Sets the location label to the English or local name of the city whose id matches the onboarding
 * country's first city; English applies only when the language is "en".
 */
package main.ClicFlyer.presentation.main

import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.Country

fun MainActivity.updateLocationText(onBoardingInfo : Country){
    if(selectedLanguage == "en"){
        for (city:City in cities){
            // An empty onBoardingInfo.cities throws here, and if no city matches, the label stays
            // unchanged.
            if(city.id == onBoardingInfo.cities[0].id){
                binding.locationText.setText(city.nameEng)
            }
        }
    }
    else{
        for (city:City in cities){
            if(city.id == onBoardingInfo.cities[0].id){
                binding.locationText.setText(city.nameLocal)
            }
        }
    }
}
