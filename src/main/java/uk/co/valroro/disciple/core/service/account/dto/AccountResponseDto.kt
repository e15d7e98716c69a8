package uk.co.valroro.disciple.core.service.account.dto

class AccountResponseDto(val user: AccountDto)
