/*
 * Single-field editor driven by a numeric inputType read in setArguments: 0 name, 1 height, 2 bio,
 * 3 job. onViewCreated configures the field, hint and page name for that type and prefills the
 * text. onActionClicked writes the text into the cached user and calls UserAPI.updateProfile; on
 * success it returns RESULT_OK with the type and text, then finishes. setArguments must run before
 * the view is created for the type to apply.
 */
package io.belvinor.groupdating.business.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import com.ralrero.lorbevan.proto.PageName
import external.common.android.ktx.bindLifecycle
import external.common.android.ktx.dp2px
import external.helper.android.util.SoftKeyboardUtils
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import kotlinx.android.synthetic.main.fragment_input.*
import shared.app.base.api.UserAPI
import shared.app.base.user.UserManager

class InputFragment : ToolbarFragment(layoutResId = R.layout.fragment_input) {

    var inputType: Int = 0

    /**
     * Stays null until onViewCreated picks a value for the type; unknown types leave it null.
     */
    private var pageName : PageName? = null

    override fun getPageName(): PageName? = pageName

    override fun getTitleText(): String = "输入信息"

    override fun shouldShowMenu(): Boolean = true

    private var content = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (inputType) {
            0 -> {
                // For the name, returning true for an Enter key event marks it as handled.
                etInput.setOnEditorActionListener { _, _, event ->
                    event?.keyCode == KeyEvent.KEYCODE_ENTER
                }
                tvHint.text = "2~24个字符"
                pageName = PageName.EDIT_NAME
            }
            1 -> {
                // Strips the unit from the prefilled value so the numeric field can show it, e.g.
                // "175cm" becomes "175".
                content = content.replace("cm", "")
                etInput.inputType = InputType.TYPE_CLASS_NUMBER
                tvHint.text = "请输入身高(cm)"
                pageName = PageName.EDIT_HEIGHT
            }
            2 -> {
                // The bio reads the cached user rather than the passed data.
                content = UserManager.user.bio
                etInput.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = requireActivity().dp2px(200)
                }
                pageName = PageName.EDIT_BIO
            }
            3 -> {
                tvHint.text = "输入职业"
                pageName = PageName.EDIT_JOB
            }
        }
        etInput.setText(content)
        SoftKeyboardUtils.showKeyboard(etInput)
    }

    override fun onActionClicked() {
        var input = etInput.text.toString()
        when (inputType) {
            0 -> {
                UserManager.user.username = input
            }
            1 -> {
                val onParseFailed: () -> Unit = {
                    Toast.makeText(requireContext(), "你瞎写身高", Toast.LENGTH_SHORT).show()
                }
                try {
                    // An empty entry stores -1. Digits are parsed, and the returned text becomes,
                    // e.g., "175cm". A non-numeric or overflowing entry shows the toast, leaves
                    // height unchanged, and the save below still runs.
                    if (input.isEmpty()) UserManager.user.height = -1 else {
                        val height = input.toInt()
                        UserManager.user.height = height
                        input = "${height}cm"
                    }
                } catch (e: Throwable) {
                    onParseFailed.invoke()
                }
            }
            2 -> {
                UserManager.user.bio = input
            }
            3 -> {
                UserManager.user.job = input
            }
        }
        UserAPI.updateProfile()
            .bindLoading()
            .doOnNext {
                // The result carries the same type code and the final text, so the caller can tell
                // which field changed.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("type", inputType).putExtra("data", input)
                )
                finish()
            }
            .bindLifecycle(this)
            .subscribe()
    }

    /**
     * A missing "type" reads as 0, the name editor; a missing "data" leaves content empty. The
     * bundle is kept for a re-created fragment.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        bundle?.run {
            getString("data")?.let { content = it }
            // getInt returns 0 when "type" is absent.
            inputType = getInt("type")
        }
    }
}
