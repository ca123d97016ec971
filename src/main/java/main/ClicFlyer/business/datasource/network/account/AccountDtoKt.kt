/*
 * Converts an AccountDto into the domain Account, passing its pk and email after an empty first
 * argument.
 */
@file:JvmName("AccountDtoKt")

package main.ClicFlyer.business.datasource.network.account

import main.ClicFlyer.business.domain.models.Account

fun AccountDto.toAccount() = Account(
    "", pk, email
)
