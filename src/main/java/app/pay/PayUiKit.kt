/*
 * Declares the services the pay package uses through PayUiKitHolder.uiKit; the Rx-returning
 * loadGroupId supplies the order string that PayGroupHandler forwards to Alipay, and
 * TeamBadgeAdapter calls attachView on each badge view it creates.
 */
package app.pay

import android.content.Context
import android.view.View
import io.reactivex.Observable
import belvinor.android.data.bean.Pay

interface PayUiKit {
    fun getEnvironment(): String?
    fun getSupportUrl(): String?

    fun attachView(groupView: View)
    fun fetchPay(groupId: String): Observable<Pay>
    fun showDialog(context: Context, groupId: String, show: Boolean)
    fun openWebPage(context: Context, url: String)
    fun pickPhoto(context: Context, requestCode: Int)
    fun showConfirm(context: Context, confirmAction: () -> Unit)
    val appKey: String

    fun loadGroupId(groupId: String): Observable<String>

    fun confirmAction(groupId: String, action: () -> Unit)

    fun renameGroup(groupChatId: String, name: String)
    fun sendMessageWithFlag(groupId: String, content: String?, isFriendMessage: Boolean)

}
