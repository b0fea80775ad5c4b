/*
 * Shows one user's profile card: a photo pager with an indicator, the name, bio, tag chips,
 * optional job, school, area and activity rows, and a more button with report or unmatch options.
 * create supplies the user and the matchAction flag as arguments, and setArguments parses them at
 * once. setupViews fills views looked up through a per-id cache. Nested click handlers call back
 * into the fragment to confirm an unmatch or show a report message.
 */
package app.meet.card

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.BaseViewFragment
import app.ext.bindLifecycle
import app.ext.dp
import app.ext.dpF
import app.ext.getColorCompat
import app.ext.loadImage
import app.ext.visibleIf
import app.group.dialog.DialogHelper
import app.settings.store.UserStore
import app.ui.mark.UserTextBuilder
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import belvinor.android.data.bean.Picture
import belvinor.android.data.bean.User
import com.jakewharton.rxbinding3.view.clicks
import io.belvinor.android.widget.slicetext.SliceTextView
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.SimpleViewPagerAdapter
import io.belvinor.groupdating.widget.FlowLayout
import io.belvinor.groupdating.widget.RatioRoundImageView
import io.belvinor.groupdating.widget.indicator.PagerIndicator
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * Builds one grey tag chip with 12sp text, a corner radius of 15 and 10 by 5 dp padding;
 * setupViews adds one chip for each profile attribute that is present.
 */
fun ProfileCardFragment.createTagView(tag: String): TextView {
    return TextView(context).apply {
        setTextColor(context.getColorCompat(com.netease.nim.uikit.R.color.text_color_ab))
        textSize = 12f
        setPadding(context.dp(10), context.dp(5), context.dp(10), context.dp(5))
        background = GradientFactory.create(requireContext().getColorCompat(com.netease.nim.uikit.R.color.grey_f1), 15)
        text = tag
    }
}

class ProfileCardFragment : BaseViewFragment() {

    private var user: User? = null
    /**
     * Created lazily by findViewById and emptied in onDestroyView, so views of a destroyed layout
     * are not returned after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var matchAction = false

    override fun getLayoutRes() = R.layout.item_rv_profile_card_item

    override fun setArguments(data: Bundle?) {
        super.setArguments(data)
        // Because parsing happens on assignment, the fields are set as soon as create assigns the
        // bundle. A missing or non-User value leaves user null, and setupViews then does nothing.
        user = data?.getSerializable(EXTRA_DATA) as? User
        matchAction = data?.getBoolean(EXTRA_MATCH_ACTION) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks a view up in the fragment's layout and caches it by id
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        var view = cache[id]
        if (view == null) {
            val root = getView() ?: return null as T
            view = root.findViewById(id)
            cache[id] = view
        }
        return view as T
    }

    override fun setupViews() {
        val user1 = user ?: return

        val userPictures = user1.displayList
        val adapter = SimpleViewPagerAdapter().apply {
            // Each picture becomes one pager page that shows the image from its middle(), rounded
            // 20 dp at the top corners only.
            val rawPhotos = userPictures.map { it.middle() }
            for (p in rawPhotos) {
                views.add(RatioRoundImageView(requireContext()).apply {
                    val radius = context.dpF(20)
                    topLeftRadius = radius
                    topRightRadius = radius
                    bottomRightRadius = 0f
                    bottomLeftRadius = 0f
                    invalidate()
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    loadImage(p)
                })
            }
        }
        findViewById<ViewPager>(R.id.vp).adapter = adapter
        findViewById<PagerIndicator>(R.id.layIndicator).size = adapter.count
        // The indicator is hidden when there is one photo or none; two pictures give size 2 and a
        // visible indicator.
        findViewById<PagerIndicator>(R.id.layIndicator).visibility = if (adapter.count > 1) View.VISIBLE else View.GONE
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(PictureChangeListener(this, userPictures))

        val textBuilder = UserTextBuilder(user1).apply {
            val name = user1.username
            // Names longer than 12 characters are cut to their first 12 plus "...", so a
            // 15-character name shows 12 characters and the ellipsis. A null name becomes empty.
            overrideName = when {
                name == null -> ""
                name.length > 12 -> String.format(Locale.US, "%s...", name.substring(0, 12))
                else -> name
            }
        }
        findViewById<SliceTextView>(R.id.tvName).setSlices(textBuilder.buildSpans(findViewById<SliceTextView>(R.id.tvName)))
        findViewById<TextView>(R.id.tvBio).text = if (user1.bio.isNullOrEmpty()) "" else user1.bio
        findViewById<FlowLayout>(R.id.layTag).apply {
            // Age is always added; height, constellation and hometown are added only when
            // non-empty, so this adds one to four chips.
            addView(createTagView(user1.age().toString()))
            if (user1.heightStr().isNotEmpty())
                addView(createTagView(user1.heightStr()))

            if (user1.constellationName.isNotEmpty())
                addView(createTagView(user1.constellationName))

            if (!user1.hometown.isNullOrEmpty())
                addView(createTagView("" + user1.hometown))
        }
        // Each row's visibility comes from FieldNotEmptyCheck with its index. Text and start icon
        // are set through ?.apply, so they are filled only when visibleIf returns a non-null view.
        findViewById<TextView>(R.id.tvJob).visibleIf(predicate = FieldNotEmptyCheck(2, user1))?.apply { text = user1.jobDescription(); setStartIcon(this, R.drawable.ic_profile_job) }
        findViewById<TextView>(R.id.tvSchool).visibleIf(predicate = FieldNotEmptyCheck(3, user1))?.apply { text = user1.school; setStartIcon(this, R.drawable.ic_profile_school) }
        findViewById<TextView>(R.id.tvArea).visibleIf(predicate = FieldNotEmptyCheck(4, user1))?.apply { text = "" + user1.address; setStartIcon(this, R.drawable.ic_profile_distance) }
        // Indexes 0 and 1 both test activityTypes, so the movement icon and its text show or hide
        // together.
        findViewById<ImageView>(R.id.ivMovement).visibleIf(predicate = FieldNotEmptyCheck(0, user1))
        findViewById<TextView>(R.id.tvMovement).visibleIf(predicate = FieldNotEmptyCheck(1, user1))?.apply { text = "对" + user1.activityTypes.joinToString(separator = "、", transform = { it.name }) + "感兴趣" }

        val view = findViewById<ImageView>(R.id.ivMore)
        // The more button is hidden on the viewer's own card, so no report or unmatch is offered
        // against oneself.
        view.visibility = if (UserStore.currentUser.id == user1.id) View.GONE else View.VISIBLE

        view.clicks().bindLifecycle(this).subscribe(ShowOptionsListener(user1, this@ProfileCardFragment))
        view.setOnTouchListener(PressTouchListener(ScaleEffect(), view))
    }

    /**
     * setCompoundDrawables draws the drawable within its own bounds, so they are first set to a 16
     * dp square; without this the icon would have empty bounds.
     */
    fun ProfileCardFragment.setStartIcon(tv: TextView, iconRes: Int) {
        requireContext().getDrawable(iconRes)?.apply {
            val w = requireActivity().dp(16)
            setBounds(0, 0, w, w)
            tv.setCompoundDrawables(this, null, null, null)
        }
    }

    internal fun confirmUnmatch(targetId: String) {
        // The dialog's confirm step is handed to AddRelationAction with targetId.
        DialogHelper.showConfirmDialog(requireContext(), "确定要解除匹配吗？", "确定", "取消", AddRelationAction(this, targetId))
    }

    internal fun showReportResult(content: String) {
        showMessage(content)
    }

    private class PictureChangeListener(private val fragment: ProfileCardFragment, private val pictures: List<Picture>) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            fragment.findViewById<PagerIndicator>(R.id.layIndicator).select(position)
        }
    }

    // Visibility conditions of the profile rows, chosen by index
    private class FieldNotEmptyCheck(private val index: Int, private val user: User) : () -> Boolean {
        /**
         * Indexes 0 to 4 match the rows checked in setupViews, which passes no other index.
         */
        override fun invoke() = when (index) {
            0, 1 -> user.activityTypes.isNotEmpty()
            2 -> user.jobDescription().isNotEmpty()
            3 -> !user.school.isNullOrEmpty()
            4 -> !user.address.isNullOrEmpty()
            else -> throw NullPointerException()
        }
    }

    internal class ShowOptionsListener(val user: User, val fragment: ProfileCardFragment) : Consumer<Any> {

        override fun accept(unit: Any) {
            // Both lists start with the same first entry, and the second entry exists only when
            // matchAction is true. ReportClickListener receives the index of the clicked item.
            val actionSheetList = if (fragment.matchAction) arrayOf("举报", "解除匹配") else arrayOf("举报")

            AlertDialog.Builder(fragment.context).setItems(actionSheetList, ReportClickListener(this)).show()
        }
    }

    companion object Factory {

        /**
         * Assigning arguments here runs setArguments, which fills user and matchAction before the
         * fragment is shown.
         */
        fun create(user: User, matchAction: Boolean) = ProfileCardFragment().apply {
            arguments = bundleOf(EXTRA_DATA to user, EXTRA_MATCH_ACTION to matchAction)
        }
    }
}

private const val EXTRA_DATA = "data"
private const val EXTRA_MATCH_ACTION = "match_action"
