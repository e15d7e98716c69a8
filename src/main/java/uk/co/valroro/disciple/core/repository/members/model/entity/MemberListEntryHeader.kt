package uk.co.valroro.disciple.core.repository.members.model.entity

/** The section headers of a members list: pending join requests, then members. */
enum class MemberListEntryHeader {
    REQUEST_HEADER,
    MEMBERS_HEADER
}
