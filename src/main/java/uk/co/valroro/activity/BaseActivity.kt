package uk.co.valroro.activity

/** The same base screen under the name this package uses; see [app.functions.BaseActivity]. */
abstract class BaseActivity : app.functions.BaseActivity()
