package uk.co.valroro.fragment

/** The list base under the name this package uses; see [app.ui.fragment.RecyclerFragment]. */
abstract class BaseRecyclerFragment2 : app.ui.fragment.RecyclerFragment()
