package app.pay

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import io.reactivex.Observable
import belvinor.android.data.bean.Pay

/**
 * UI and messaging operations that the pay classes call through PayUiKitHolder.
 */
interface PayUiKit {
    fun getUserId(): String?
    fun getUserName(): String?

    fun attachView(groupView: View)
    fun fetchPay(groupId: String): Observable<Pay>
    fun showDialog(context: Context, groupId: String, show: Boolean)
    fun showToast(context: Context, groupId: String)
    /**
     * Here groupId is a string resource id, not a group id.
     */
    fun showToastRes(context: Context, @StringRes groupId: Int)
    fun showConfirm(context: Context, confirmAction: () -> Unit)
    val appKey: String

    /**
     * PayGroupHandler passes each emitted string to AlipayResultListener as pay result info.
     */
    fun loadGroupId(groupId: String): Observable<String>

    fun confirmAction(groupId: String, action: () -> Unit)

    fun sendMessage(groupId: String, content: String)
    fun sendMessageWithFlag(groupId: String, content: String?, isFriendMessage: Boolean)

}
