/*
 * Holds a MaybeSubject that the next activity result finishes: a RESULT_OK result emits the
 * returned extras, and any other result code completes it with no value. The subject must be set
 * before a result arrives.
 */
package belvinor.android.utils.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.reactivex.subjects.MaybeSubject

class TransferResultFragment : Fragment() {
    val requestCode = 233

    lateinit var subject: MaybeSubject<Bundle>

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // A successful result that carries no extras still succeeds, with an empty Bundle.
            subject.onSuccess(data?.extras ?: Bundle())
        } else {
            subject.onComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
