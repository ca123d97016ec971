/*
 * Parcelable wrapper holding one group id, used in Retailer.groupIds.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RetailerGroupList (
    val groupId: Int
) : Parcelable
