package uk.co.valroro.activity

/** The same base screen under the name this package uses; see [app.functions.BaseActionBarActivity]. */
abstract class BaseActionBarActivity : app.functions.BaseActionBarActivity()
