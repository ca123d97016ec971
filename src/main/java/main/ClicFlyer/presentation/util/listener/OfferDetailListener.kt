/*
 * Holds a single global tag-click callback that any caller can replace; until one is set, clicks
 * do nothing.
 */
package main.ClicFlyer.presentation.util.listener

import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto

object OfferDetailListener {

    var onTagClick: (OfferDetailTagBeanDto) -> Unit = {}

}
