package uk.co.valroro.domain.friend

/** Asked to ignore the user whose profile is shown. */
interface IOnIgnoreUserListener {
    fun onIgnoreUser()
}
