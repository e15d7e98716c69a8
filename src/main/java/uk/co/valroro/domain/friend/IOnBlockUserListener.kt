package uk.co.valroro.domain.friend

/** Asked to block the user whose profile is shown. */
interface IOnBlockUserListener {
    fun onBlockUser()
}
