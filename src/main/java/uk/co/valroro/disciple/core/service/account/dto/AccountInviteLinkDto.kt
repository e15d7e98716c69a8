package uk.co.valroro.disciple.core.service.account.dto

class AccountInviteLinkDto(val invite_link: InviteLinkDto? = null)

class InviteLinkDto(val url: String? = null)
