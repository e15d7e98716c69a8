package app.fragment

/** The same list base under the name this package uses; see [uk.co.valroro.fragment.BaseRecyclerFragment2]. */
abstract class BaseRecyclerFragment2 : uk.co.valroro.fragment.BaseRecyclerFragment2()
