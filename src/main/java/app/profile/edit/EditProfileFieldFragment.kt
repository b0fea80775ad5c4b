package app.profile.edit

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.media.upload.UserApi as UserAPI
import app.ext.bindLifecycle
import app.ext.dp
import com.blankj.utilcode.util.KeyboardUtils
import app.base.ToolbarFragment
import app.settings.store.UserStore
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import kotlin.jvm.internal.Ref

/**
 * Edits a single profile field. type, taken from the arguments, selects which field, and the
 * result goes back to the caller under "data".
 */
class EditProfileFieldFragment : ToolbarFragment(R.layout.fragment_edit_profile_2) {
    private var type = 0
    private var pageName : PageName?= null
    private var text = ""

    override fun getCurrentPageName(): PageName? {
        return pageName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (type) {
            NAME -> {
                requireView().findViewById<EditText>(R.id.etInput).setOnEditorActionListener(EnterKeyListener)
                val tvHint = requireView().findViewById<TextView>(R.id.tvHint)
                tvHint.text = "2~24个字符"
                pageName = PageName.EDIT_NAME
            }
            HEIGHT -> {
                // Strips the display unit so the numeric input accepts it, e.g. "175cm" becomes
                // "175".
                text = text.replace("cm", "")
                val etInput = requireView().findViewById<EditText>(R.id.etInput)
                etInput.inputType = EditorInfo.TYPE_CLASS_NUMBER
                val tvHint2 = requireView().findViewById<TextView>(R.id.tvHint)
                tvHint2.text = "请输入身高(cm)"
                pageName = PageName.EDIT_HEIGHT
            }
            BIO -> {
                // Bio ignores the passed value and starts from the stored user bio.
                text = UserStore.currentUser.bio
                val etInput = requireView().findViewById<EditText>(R.id.etInput)
                val lp = etInput.layoutParams
                lp.height = requireActivity().dp(200)
                etInput.layoutParams = lp
                pageName = PageName.EDIT_BIO
            }
            JOB -> {
                val tvHint = requireView().findViewById<TextView>(R.id.tvHint)
                tvHint.text = "输入职业"
                pageName = PageName.EDIT_JOB
            }
        }
        // Must run after the type branch, so the stripped height or stored bio is what gets shown.
        requireView().findViewById<EditText>(R.id.etInput).setText(text)
        KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.etInput))
    }

    /**
     * Fills text and type before the view exists, and keeps the bundle for a re-created fragment.
     * A missing "type" gives 0, which means NAME.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        bundle?.let {
            it.getString("data")?.let { data -> text = data }
            type = it.getInt("type")
        }
    }

    override fun onCustomAction() {
        // A mutable holder, so HEIGHT can swap in the display form before UpdateResultConsumer
        // reads it.
        val value = Ref.ObjectRef<CharSequence>()
        val inputText: CharSequence = requireView().findViewById<EditText>(R.id.etInput).text.toString()
        value.element = inputText
        when (type) {
            JOB -> UserStore.currentUser.job = value.element.toString()
            NAME -> UserStore.currentUser.username = value.element.toString()
            HEIGHT -> {
                runCatching {
                    if (inputText.isEmpty()) {
                        // Empty input clears height to -1, and the returned value stays empty.
                        UserStore.currentUser.height = -1
                    } else {
                        // Non-digit or out-of-range input throws here. The message is shown and
                        // nothing is saved.
                        val height: Int = value.element.toString().toInt()
                        UserStore.currentUser.height = height
                        // The caller receives e.g. "175cm", matching the unit stripped on entry.
                        value.element = "${height}cm"
                    }
                }.onFailure { showMessage("请输入正确的身高"); return }
            }
            BIO -> {
                UserStore.currentUser.bio = value.element.toString()
            }
        }
        // Sends the already-modified currentUser. Only on success is the result set and the screen
        // closed.
        val update = UserAPI.updateProfile()
            .withLoading()
            .doOnNext(UpdateResultConsumer(this, value))
        update.bindLifecycle(this)
            .subscribe()
    }

    override fun hasToolbarMenu(): Boolean = true

    override fun getToolbarTitle(): String = "输入信息"

    companion object {
        const val BIO = 2
        const val HEIGHT = 1
        const val NAME = 0
        const val JOB = 3
    }
}
