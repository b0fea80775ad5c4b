/*
 * Reuses MyMatchAdapter's match rows but restyles the status label. Matchable rows get a filled,
 * padded, tappable button; other rows show match.reason as plain grey text.
 */
package io.belvinor.groupdating.business.main.match

import android.view.View
import android.widget.TextView
import com.netease.nim.uikit.R.color
import core.common.android.ext.colorOf
import core.common.android.ext.dp
import belvinor.android.data.bean.Match
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.person.matched.MyMatchAdapter
import io.belvinor.groupdating.widget.touch.TouchFeedbackListener
import io.belvinor.groupdating.widget.touch.TouchScale
import lib.android.ui.util.Drawables

// 在基类基础上修改匹配状态样式
class MatchPersonAdapter : MyMatchAdapter() {

    init {
        // Registers the status label for child clicks, which MatchFragment handles through
        // MatchItemChildClickListener.
        addChildClickViewIds(com.netease.nim.uikit.R.id.tvStatus)
    }

    /**
     * Both branches set every property because row views are recycled. Without this, a row that
     * was once matchable would keep its fill, colour, touch feedback or padding.
     */
    override fun createStatusBinder(match: Match): View.() -> Unit = {
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        tvStatus.isEnabled = match.matchable
        if (match.matchable) {
            tvStatus.background = Drawables.solidRound(Drawables.colorPrimary, 15)
            tvStatus.setTextColor(tvStatus.context.colorOf(R.color.white))
            tvStatus.text = "\u9080\u8bf7"
            tvStatus.setOnTouchListener(TouchFeedbackListener(TouchScale(), tvStatus))
        } else {
            // Non-matchable rows are disabled and lose both the fill and the right padding.
            tvStatus.background = null
            tvStatus.setTextColor(tvStatus.context.colorOf(color.text_color_b3))
            tvStatus.text = match.reason
            tvStatus.setOnTouchListener(null) // 清空touch
        }
        val paddingRight = tvStatus.context.dp(if (match.matchable) 20 else 0)
        tvStatus.setPadding(
            tvStatus.paddingLeft, tvStatus.paddingTop,
            paddingRight,
            tvStatus.paddingBottom
        )
    }
}
