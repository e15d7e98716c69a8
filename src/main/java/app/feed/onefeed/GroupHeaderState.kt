/*
 * Holds one saved Parcelable state shared by group header holders.
 */
package app.feed.onefeed

import android.os.Parcelable

class GroupHeaderState {
    var state: Parcelable? = null
}
