/*
 * Converts between the cached AccountEntity and the domain Account, copying uniqueId, userId and
 * email by position in both directions.
 */
@file:JvmName("AccountEntityKt")

package main.ClicFlyer.business.datasource.cache.account

import main.ClicFlyer.business.domain.models.Account

// Entity mapper
fun AccountEntity.toAccount(): Account {
    return Account(uniqueId, userId, email)
}



fun Account.toEntity(): AccountEntity {
    return AccountEntity(uniqueId, userId, email)
}
