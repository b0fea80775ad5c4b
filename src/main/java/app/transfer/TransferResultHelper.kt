/*
 * Finds the TransferResultFragment under a fixed tag, or installs one, and then creates a fresh
 * MaybeSubject for each request for the fragment to complete. The fragment holds only one subject,
 * so each requestResult call redirects results to the newest Maybe, even before that Maybe is
 * subscribed.
 */
package app.transfer

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject

/**
 * 借助无界面的 [TransferResultFragment]，以 Rx 的方式获取 startActivityForResult 的结果。
 */
class TransferResultHelper(activity: FragmentActivity) {

    private val fragment: TransferResultFragment =
        activity.supportFragmentManager.findFragmentByTag(TAG)
            .let { fragment ->
                if (fragment is TransferResultFragment)
                    // Reusing the tagged fragment keeps a single retained instance per activity.
                    fragment
                else
                    TransferResultFragment().apply {
                        val supportFragmentManager = activity.supportFragmentManager
                        supportFragmentManager.beginTransaction()
                            .add(this, TAG)
                            .commit()
                        // Runs the add at once so the fragment is attached before
                        // startActivityForResult is called on it.
                        supportFragmentManager.executePendingTransactions()
                    }
            }

    /**
     * 订阅时启动 [intent]；结果为 RESULT_OK 时返回 extras，否则直接完成。
     */
    fun requestResult(intent: Intent): Maybe<Bundle> =
        MaybeSubject.create<Bundle>()
            .apply {
                fragment.subject = this
            }
            .doOnSubscribe(ActivityResultStarter(fragment, intent))

    private companion object {
        const val TAG = "TransferResult"
    }
}
