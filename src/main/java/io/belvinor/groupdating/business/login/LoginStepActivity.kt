/*
 * Runs the multi-step login and onboarding flow as six fragments in one ViewPager, and exposes a
 * User through UserHolder. Each step gets this activity as its stepController and moves through
 * goNext and goBack. Paging by swipe is switched off, and a step's onInit is called when it
 * becomes the selected page.
 */
package io.belvinor.groupdating.business.login

import android.view.inputmethod.InputMethodManager
import androidx.core.view.isGone
import androidx.viewpager.widget.ViewPager
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import app.agreement.ui.UserHolder
import app.onboarding.steps.AvatarStepFragment
import app.onboarding.steps.BirthdayStepFragment
import app.onboarding.steps.GenderStepFragment
import app.onboarding.steps.LoginPhoneFragment
import app.onboarding.steps.NewUserNameFragment
import app.onboarding.steps.VerifyCodeFragment
import app.base.BaseViewFragment
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.setImmersive
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import kotlinx.android.synthetic.main.activity_login_step.*

class LoginStepActivity : BaseActivity(), UserHolder {

    override fun getLayoutId() = R.layout.activity_login_step

    // Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var adapter: SimpleFragmentAdapter

    override var user = User()

    // The back arrow's visibility is decided from the index before moving. Leaving index 2 (the
    // gender step) hides it, and any other index shows it. From the first step, the normal back
    // action runs.
    override fun goBack() {
        ivBack.isGone = viewpager.currentItem == 2
        if (viewpager.currentItem != 0) {
            viewpager.setCurrentItem(viewpager.currentItem - 1, true)
        } else {
            onBackPressed()
        }
    }

    override fun goNext() {
        // Closes any keyboard opened by the current step before the page changes.
        val inputManager: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        val nextIndex: Int = viewpager.currentItem + 1
        // With the six steps added in initView, the last step's nextIndex of 6 fails this check,
        // so goNext does nothing there.
        if (nextIndex < adapter.count) {
            viewpager.setCurrentItem(nextIndex, true)
        }
    }

    override fun initView() {
        this.setImmersive()

        ivBack.clicks()
                .bindLifecycle(this)
                .subscribe {
                    goBack()
                }

        adapter = SimpleFragmentAdapter(supportFragmentManager)
        // This list order fixes each step's index: 0 phone, 1 verify code, 2 gender, 3 name, 4
        // birthday, 5 avatar. The index-2 check in goBack depends on it.
        listOf(LoginPhoneFragment(),
                VerifyCodeFragment(),
                GenderStepFragment(),
                NewUserNameFragment(),
                BirthdayStepFragment(),
                AvatarStepFragment())
                .forEach { step -> adapter.fragments.add(step.apply { stepController = this@LoginStepActivity }) }

        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (adapter.fragments[position] as? BaseViewFragment)?.onInit()
            }
        })

        // With scrolling off, pages change only through goNext and goBack. offscreenPageLimit 1
        // keeps the pages on each side of the current one alive.
        viewpager.canScroll = false
        viewpager.offscreenPageLimit = 1
        // Setting the adapter shows page 0 without an onPageSelected call, so the first step is
        // initialized by hand on the next line.
        viewpager.adapter = adapter
        (adapter.fragments[0] as? BaseViewFragment)?.onInit()
    }

}
