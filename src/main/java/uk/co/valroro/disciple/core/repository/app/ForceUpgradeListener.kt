package uk.co.valroro.disciple.core.repository.app

/** Told when the running version must (HARD) or may (SOFT) be upgraded. */
interface ForceUpgradeListener {

    enum class ForceUpgradeType {
        NONE,
        SOFT,
        HARD
    }

    fun onShowForceUpgrade(type: ForceUpgradeType)
}
