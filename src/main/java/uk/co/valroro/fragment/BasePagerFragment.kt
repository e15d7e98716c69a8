package uk.co.valroro.fragment

/** The tabbed base under the name this package uses; see [app.ui.fragment.PagerFragment]. */
abstract class BasePagerFragment : app.ui.fragment.PagerFragment()
