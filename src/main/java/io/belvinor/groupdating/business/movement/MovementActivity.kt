/*
 * Shows the list of available movements fetched from the server and lets the user toggle which
 * ones they prefer, then posts the chosen names back. The list of selected movements is shared by
 * the load callback, the item click listener and the confirm button. Each item's hasPreferred flag
 * mirrors whether it is in that list, and the header hint shows the list's size. Both mode flags
 * come from the SHOW_BACK extra read in isIntentValid; they control how the list is preselected on
 * load and how back navigation ends the screen.
 */
package io.belvinor.groupdating.business.movement

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.setImmersive
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ext.setBackVisibility
import app.ext.toJson
import com.ralrero.lorbevan.proto.PageName
import com.blankj.utilcode.util.ToastUtils
import belvinor.android.data.bean.Movement
import belvinor.android.data.bean.MovementPrefer
import belvinor.android.data.response.MovementResponse
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import app.http.Http
import app.movement.MovementFinishConsumer
import app.movement.MovementPickAdapter
import app.movement.ResponseMapper
import app.settings.store.UserStore
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import kotlinx.android.synthetic.main.activity_movement.*
import kotlinx.android.synthetic.main.header_movement.view.*
import app.util.GradientFactory
import app.util.ViewInflater

class MovementActivity : BaseActivity() {

    companion object {
        /**
         * Writes the current selection count as the header hint, so two selected movements show
         * "2".
         */
        private fun updateHint(activity: MovementActivity) {
            activity.headerView.tvHint.text =
                "${activity.selectedMovements.size}"
        }
    }

    class UserCallback(val outerActivity: MovementActivity)

    /** Opened from the main screen (the profile), not from sign-up. */
    val fromMain get() = showBack

    /**
     * Decides whether the back arrow is shown and whether onBackPressed defers to the base class
     * or simply finishes; isIntentValid overwrites it.
     */
    private var showBack = true
    /**
     * Chooses the preselection rule on load: true keeps the movements already in the current
     * user's activityTypes, while false picks one random item; it also decides whether the confirm
     * text is blank.
     */
    private var filterByPreference: Boolean = true
    private var adapter = MovementPickAdapter()
    /**
     * Selection state; every change to it is paired with setting hasPreferred on the same item so
     * list rendering stays consistent.
     */
    private val selectedMovements = ArrayList<Movement>()

    override fun getCurrentPageName(): PageName? = PageName.NEW_USER_ACTIVITIES


    override fun getLayoutId() = R.layout.activity_movement


    /**
     * Inflated once on first use, so the header added to the adapter and the one updateHint writes
     * to are the same view.
     */
    private val headerView by lazy {
        ViewInflater.inflate<View>(this, R.layout.header_movement)
    }

    override fun initView() {
        setImmersive()
        // Click handling is attached only when setBackVisibility returns a view, which is why the
        // result goes through ?.let.
        ivBack.setBackVisibility(true) { showBack }?.let {
            it.clicks().bindLifecycle(this).subscribe {
                onBackPressed()
            }
        }
        rv.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        rv.adapter = adapter
        // The selection is cleared before reseeding, so a repeated load never keeps stale entries.
        Http["/activities/available", MovementResponse::class].toObservable().bindLoading().bindLifecycle(this).subscribe { response ->
            selectedMovements.clear()
            if (filterByPreference) {
                response.items.forEach { movement ->
                    if (UserStore.currentUser.activityTypes.contains(movement)) {
                        selectedMovements.add(movement.apply { hasPreferred = true })
                    }
                }
            } else {
                // randomOrNull yields null for an empty response, in which case nothing is
                // preselected.
                response.items.randomOrNull()?.let { movement ->
                    movement.hasPreferred = true
                    selectedMovements.add(movement)
                }
            }
            // The data is set only after hasPreferred has been marked, so the first bind already
            // shows the preselection.
            adapter.setNewData(response.items)
            updateHint(this@MovementActivity)
        }
        adapter.addHeaderView(headerView)
        adapter.setOnItemClickListener { _, _, position ->
            val movement = adapter.data[position]
            if (selectedMovements.contains(movement)) {
                selectedMovements.remove(movement)
                movement.hasPreferred = false
            } else {
                selectedMovements.add(movement)
                movement.hasPreferred = true
            }
            // Adapter positions count the header, so data index 2 is refreshed at adapter position
            // 3 when a header exists; the non-null payload asks for a partial rebind.
            adapter.notifyItemChanged(position + if (adapter.hasHeaderLayout()) 1 else 0, Any())
            tvConfirm.background = if (selectedMovements.isNotEmpty()) {
                GradientFactory.roundRect(GradientFactory.themeColor, 20)
            } else {
                GradientFactory.roundRectWithStroke(getColorCompat(R.color.grey_f1), 20)
            }
            tvConfirm.setTextColor(
                getColorCompat(
                    if (selectedMovements.isNotEmpty()) {
                        R.color.colorPrimary
                    } else {
                        R.color.grey_ab
                    }
                )
            )
            updateHint(this)
        }

        // Blank text in preference mode, the app name otherwise.
        val txt = if (filterByPreference) {
            ""
        } else getString(R.string.app_name)
        tvConfirm.setOnTouchListener(PressTouchListener(ScaleEffect(), tvConfirm))
        tvConfirm.text = txt
        tvConfirm.clicks().bindLifecycle(this).subscribe {
            // An empty selection only shows a short toast and sends no request.
            if (selectedMovements.isEmpty()) {
                ToastUtils.showShort("\u8bf7\u81f3\u5c11\u5148\u9009\u62e9\u4e00\u4e2a\u6d3b\u52a8")
            } else {
                // Only the names of the selected movements are sent.
                val body = MovementPrefer().apply {
                    this.activityTypeNames.addAll(selectedMovements.map { it.name })
                }
                val request = Http.post("/activities/prefer", Any::class)
                request.json(body.toJson())
                // ResponseMapper turns the raw reply into the stream that MovementFinishConsumer
                // handles, with the activity passed through UserCallback.
                request.toObservable().flatMap(ResponseMapper).bindLoading()
                    .bindLifecycle(this)
                    .subscribe(MovementFinishConsumer(UserCallback(this@MovementActivity)))
            }
        }
    }


    /**
     * A missing extra defaults both flags to true, and the method accepts any intent whatever the
     * base class returns.
     */
    override fun isIntentValid(intent: Intent): Boolean {
        filterByPreference = intent.getBooleanExtra("SHOW_BACK", true)
        showBack = filterByPreference
        super.isIntentValid(intent)
        return true
    }

    /**
     * Without a back button, the screen is closed by finish() rather than the base back handling.
     */
    override fun onBackPressed() {
        if (showBack) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

}
