package uk.co.valroro.fragment

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.connectivity.NetworkAvailability
import uk.co.valroro.ilovemeuni.R

/** Runs [block] when a network is connected; otherwise tells the user there is no connection. */
fun Fragment.runIfOnline(block: () -> Unit) {
    val context = context ?: return
    if (NetworkAvailability.isAnyNetworkConnected(context)) {
        block()
    } else {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }
}
