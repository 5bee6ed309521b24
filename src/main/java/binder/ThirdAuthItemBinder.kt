/*
 * Turns each auth-type integer in a list into a centred TextView with 24 pixels of vertical
 * padding, labelled by ThirdPartyPlatforms for that type.
 */
package binder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvero.hcbase.entities.ThirdAuthItem
import com.drakeet.multitype.ItemViewBinder
import platform.ThirdPartyPlatforms

/** One sign-in way of a platform grid (its auth type); a tap hands on its item. */
class ThirdAuthItemBinder(private val onClick: (ThirdAuthItem) -> Unit) : ItemViewBinder<Int, ThirdAuthItemBinder.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: Holder, item: Int) {
        holder.text.setText(ThirdPartyPlatforms.getPlatformName(item))
        // The ThirdAuthItem is looked up when the view is tapped, not when it is bound, and is
        // then passed to the constructor's callback.
        holder.text.setOnClickListener { onClick(ThirdPartyPlatforms.getAuthItem(item)) }
    }
}
