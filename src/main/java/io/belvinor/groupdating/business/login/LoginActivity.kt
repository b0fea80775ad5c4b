/*
 * Builds the first login screen. It has a login button with scale press feedback that reports a
 * click event and opens LoginStepActivity. It also has a consent line in which the two bracketed
 * titles are tappable links, and a pager holding one image. The page indicator and icon are
 * hidden, and bottom margins are raised on screens narrower than 9:16.
 */
package io.belvinor.groupdating.business.login

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.ViewPager
import app.ui.immersive.StatusBarUtil
import io.belvinor.groupdating.simple.SimpleViewPagerAdapter
import app.track.EventReport
import app.track.TrackEvent
import app.ui.codeedit.UrlClickableSpan
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.ext.bindLifecycle
import app.ext.loadImage
import com.jakewharton.rxbinding3.view.clicks
import app.ext.dp
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import io.belvinor.groupdating.widget.indicator.PagerIndicator
import app.util.DisplayUtils

class LoginActivity : BaseActivity() {

  override fun getLayoutId() = R.layout.activity_login

  override fun getCurrentPageName() = PageName.LOGIN

  override fun initView() {
    StatusBarUtil.setImmersive(this, false)
    val tvLogin = findViewById<TextView>(R.id.tvLogin)
    // The press listener only gives visual feedback. The clicks() stream below does the actual
    // work on the same view.
    tvLogin.setOnTouchListener(PressTouchListener(ScaleEffect(), tvLogin))
    // bindLifecycle ties the click subscription to this activity's lifecycle.
    findViewById<TextView>(R.id.tvLogin).clicks()
        .bindLifecycle(this)
        .subscribe {
          EventReport(this@LoginActivity, null, TrackEvent.ClickEventInit("account_login_click")).send()
          startActivity(Intent(this@LoginActivity, LoginStepActivity::class.java))
        }

    // Each span runs from the length just before its title is appended to the length just after,
    // so it covers exactly the bracketed title. With INCLUSIVE_EXCLUSIVE, text inserted at the
    // span's start would join it, and text at its end would not.
    findViewById<TextView>(R.id.tvPrivacy).text = SpannedString(SpannableStringBuilder().apply {
      append("注册即表明您同意")
      val agreementSpan = UrlClickableSpan(this@LoginActivity, "https://docs.example/legal/user-agreement")
      val agreementStart = length
      append("《用户协议》")
      setSpan(agreementSpan, agreementStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      append("和")
      val privacySpan = UrlClickableSpan(this@LoginActivity, "https://docs.example/legal/privacy-policy")
      val privacyStart = length
      append("《隐私政策》")
      setSpan(privacySpan, privacyStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    })
    // Without LinkMovementMethod, the ClickableSpans set above would not receive taps.
    findViewById<TextView>(R.id.tvPrivacy).movementMethod = LinkMovementMethod.getInstance()
    val adapter = SimpleViewPagerAdapter()
    val images = intArrayOf(R.drawable.bg_loggin)
    // The indicator count comes from the image array, so the two stay in step; with one drawable
    // the count is 1.
    findViewById<PagerIndicator>(R.id.layIndicator).size = images.size
    for (image in images) {
      adapter.views.add(ImageView(this).apply {
        loadImage(image)
      })
    }
    findViewById<ViewPager>(R.id.vp).adapter = adapter
    // isInvisible keeps the indicator's layout space, so its margin below still has an effect.
    // isGone on ivIcon removes it from layout.
    findViewById<PagerIndicator>(R.id.layIndicator).isInvisible = true
    findViewById<ImageView>(R.id.ivIcon).isGone = true

    // Height is converted to a float, so the division keeps its fraction. For example, 1080/2340 ≈
    // 0.46 < 0.5625 gives true, while 1080/1920 = 0.5625 gives false.
    val isShortDevice: Boolean = DisplayUtils.getScreenWidth() / DisplayUtils.getScreenMetrics().heightPixels.toFloat() < 0.5625f
    if (isShortDevice) {
      findViewById<PagerIndicator>(R.id.layIndicator).updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = dp(82)
      }
      findViewById<TextView>(R.id.tvLogin).updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = dp(80)
      }
    }
    findViewById<ImageView>(R.id.ivIcon).updateLayoutParams<ViewGroup.MarginLayoutParams> {
      // The icon's top margin is 56dp when isShortDevice is true, and 30dp otherwise.
      topMargin = dp(if (isShortDevice) 56 else 30)
    }

  }

}
