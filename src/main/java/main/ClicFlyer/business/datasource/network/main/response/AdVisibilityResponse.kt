/*
 * A response that is itself a list of ad visibility entries, so a top-level JSON array maps onto
 * it.
 */
package main.ClicFlyer.business.datasource.network.main.response

import main.ClicFlyer.business.datasource.network.main.dto.AdVisibilityDto

class AdVisibilityResponse : ArrayList<AdVisibilityDto>()
