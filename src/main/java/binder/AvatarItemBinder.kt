/*
 * Fills the two rows of item_profile_avatar from one UserProfileAvatarItem by calling show twice,
 * once for the avatar and once for the cover. A tap on either row starts an ACTION_GET_CONTENT
 * pick for any image type. The result comes back to the hosting Activity's onActivityResult under
 * that row's request code.
 */
package binder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.UserProfileAvatarItem
import com.drakeet.multitype.ItemViewBinder

/**
 * The account center's image row: the avatar and the cover with their review status. A tap opens
 * the device's image picker and cropper, which answer the account center (100 avatar, 101 cover).
 */
class AvatarItemBinder : ItemViewBinder<UserProfileAvatarItem, AvatarItemBinder.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(inflater.inflate(R.layout.item_profile_avatar, parent, false))

    override fun onBindViewHolder(holder: Holder, item: UserProfileAvatarItem) {
        show(holder.itemView, R.id.avatar_row, R.id.avatar_status, item.avatarStatus, 100)
        show(holder.itemView, R.id.cover_row, R.id.cover_status, item.userBgStatus, 101)
    }

    private fun show(view: View, row: Int, status: Int, value: Int, requestCode: Int) {
        // Status 1 shows image_auditing and 2 shows image_not_allowed; any other value blanks the
        // text. For example, userBgStatus 0 leaves the cover status empty.
        view.findViewById<TextView>(status)!!.text = when (value) {
            1 -> view.context.getString(R.string.image_auditing)
            2 -> view.context.getString(R.string.image_not_allowed)
            else -> ""
        }
        // The tapped view's context must be an Activity, or the cast throws. Rebinding a recycled
        // holder replaces the listener.
        view.findViewById<View>(row)!!.setOnClickListener {
            (it.context as Activity).startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
        }
    }
}
