package uk.co.valroro.fragment

/** The same base screen under the name this package uses; see [app.ui.fragment.BaseFragment2]. */
abstract class BaseFragment2 : app.ui.fragment.BaseFragment2()
