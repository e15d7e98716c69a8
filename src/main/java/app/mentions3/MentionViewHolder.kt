/*
 * Plain holder that only keeps the inflated row view for MentionsAdapter.
 */
package app.mentions3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MentionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
