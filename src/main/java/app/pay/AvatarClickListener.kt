/*
 * Shows the ui kit dialog for the tapped avatar's team member, looked up by position in the
 * owner's adapter data.
 */
package app.pay

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class AvatarClickListener(private val view: View, private val owner: TeamPinView) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val neteaseAccid = owner.adapter.data[position].user.neteaseIMInfo.accid
        // Uses the constructor view's context; the tapped item's view parameter shadows that
        // field.
        PayUiKitHolder.uiKit.showDialog(this.view.context, neteaseAccid, false)
    }
}
