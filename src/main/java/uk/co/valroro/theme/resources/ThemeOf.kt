package uk.co.valroro.theme.resources

import androidx.fragment.app.Fragment
import app.theme2.ViewStyleAttributes

/** The app theme as this screen sees it. */
fun Fragment.themeOf(): ViewStyleAttributes = ViewStyleAttributes.themeOf(this)
