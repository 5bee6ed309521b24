/*
 * Binds one UserProfileItem row. It fetches the profile through UserRepository on every bind,
 * picks the shown value by item type, and wires the tap to an editor or a route. Types other than
 * 9 and 6 show an empty value, and taps do nothing unless the type is 9, 6 or 8.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.UserRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.UserProfileItem
import com.alvero.hcbase.ui.EditTextActivity
import com.drakeet.multitype.ItemViewBinder
import oa.PostcardNavigator

/** A profile row: its title and the user's value, read from the server; the nickname (9) and the brief (6) open their editor, the suggestion box (8) the feedback page. */
class ProfileItemBinder : ItemViewBinder<UserProfileItem, ProfileItemBinder.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)!!
        val value: TextView = view.findViewById(R.id.value)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(inflater.inflate(R.layout.item_profile, parent, false))

    override fun onBindViewHolder(holder: Holder, item: UserProfileItem) {
        val context = holder.itemView.context
        val info = UserRepository.getUserInfo()
        val text = when (item.type) {
            9 -> info.getNickName()
            6 -> info.getBrief()
            else -> ""
        }
        holder.title.setText(item.title)
        holder.value.text = text
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (item.divider) 24 else 0
        holder.itemView.setOnClickListener {
            when (item.type) {
                // The editor starts from the value captured at bind time, in mode 1 for the
                // nickname and mode 2 for the brief.
                9, 6 -> PostcardNavigator.navigate(context, EditTextActivity.newIntent(context, context.getString(item.title), text, if (item.type == 9) 1 else 2))
                8 -> ARouter.getInstance().build("/Main/QuickFeedback").navigation(context)
            }
        }
    }
}
