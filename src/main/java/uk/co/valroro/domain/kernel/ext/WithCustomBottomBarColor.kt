package uk.co.valroro.domain.kernel.ext

/** A screen that gives the bottom bar its own background colour. */
interface WithCustomBottomBarColor {
    fun bottomBarColorBackground(): Int
}
