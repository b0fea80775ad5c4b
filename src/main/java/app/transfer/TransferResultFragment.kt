/*
 * Turns the result of a launch made from this fragment into its MaybeSubject: an OK result emits
 * the extras, and any other result completes empty. The subject must be set before a result
 * arrives, and the fragment is retained across configuration changes.
 */
package app.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.MaybeSubject

/**
 * 无界面的 Fragment，用于把 [Fragment.startActivityForResult] 的结果转发给 [subject]。
 */
class TransferResultFragment : Fragment() {

    lateinit var subject: MaybeSubject<Bundle>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        subject.run {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A missing intent or missing extras still counts as success, with an empty
                    // Bundle.
                    onSuccess(data?.extras ?: Bundle())
                }
                else -> {
                    onComplete()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every launch uses this one code.
     */
    val requestCode: Int = 233
}
