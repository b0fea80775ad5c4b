/*
 * Opens a MatchDialog for the tapped row's user whenever any child view of a row is clicked. The
 * clicked view's id is not checked.
 */
package app.invite.activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.meet.card.MatchDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.ext.activityOf

class PlaymateClickListener(private val fragment: MatchFragment) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The context must resolve to an AppCompatActivity, because the dialog is shown through
        // its support fragment manager under the tag playmate.
        MatchDialog().apply {
            // 保存一份user
            val user = fragment.adapter.data[position].user
            arguments = bundleOf(
                "data" to user,
                "match_action" to true
            )
        }.show(
            (activityOf(fragment.requireContext()) as AppCompatActivity).supportFragmentManager,
            "playmate"
        )
    }
}
