/*
 * Extension helpers shared across screens. They cover RxJava streams tied to a lifecycle or a
 * view, density conversions, and unwrapping a context to its Activity. They also cover Glide
 * loads, visibility toggles and fades, theme attributes, and tracking shortcuts. All of them are
 * stateless and act only on their receiver and arguments.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.track.EventReport
import app.track.PageNameProvider
import app.track.Tracker
import app.ui.immersive.StatusBarUtil
import app.util.GsonProvider
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.soywiz.klock.DateTime
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.ViewScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Date
import timber.log.Timber

/** Disposes the stream when the owner (activity or fragment) reaches its matching end event. */
fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
  `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))

/** Disposes the stream when the view is detached. */
fun <T> Observable<T>.bindLifecycle(view: View): ObservableSubscribeProxy<T> =
  `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))

/** Delivers on the main thread and stops when the owner ends; stays an Observable. */
fun <T> Observable<T>.observeOnMainAndCompose(owner: LifecycleOwner): Observable<T> =
  observeOn(AndroidSchedulers.mainThread())
    .takeUntil(Observable.create<Unit> { emitter ->
      val observer = object : androidx.lifecycle.DefaultLifecycleObserver {
        // The lifecycle's destroy event emits into takeUntil, which then completes the outer
        // stream.
        override fun onDestroy(o: LifecycleOwner) = emitter.onNext(Unit)
      }
      // addObserver runs on the main thread because subscribeOn below puts the subscription there,
      // and the observer is removed when takeUntil cancels.
      owner.lifecycle.addObserver(observer)
      emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
    }.subscribeOn(AndroidSchedulers.mainThread()))

/**
 * Does nothing on null or on an already disposed value, so it can be called repeatedly.
 */
fun Disposable?.safeDispose() {
  if (this != null && !isDisposed) dispose()
}

/**
 * Truncates toward zero; for example, 3 dp at density 2.75 is 8.25, which gives 8.
 */
fun Context.dp(value: Int): Int = dpF(value).toInt()

/**
 * Multiplies by the display density; for example, 4 at density 2.5 gives 10.0.
 */
fun Context.dpF(value: Int): Float = value * resources.displayMetrics.density

fun Int.dpToPx(context: Context): Int = context.dp(this)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Same as getColorCompat, but takes the context as an argument.
 */
fun getColor(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

/** The Activity behind a context, unwrapping ContextWrappers. */
fun Context.findActivity(): Activity {
  var context: Context = this
  // Each pass moves to a ContextWrapper's baseContext. A context that is neither an Activity nor a
  // wrapper ends the walk with the exception.
  while (context !is Activity) {
    context = (context as? ContextWrapper)?.baseContext
      ?: throw IllegalStateException("no Activity behind $this")
  }
  return context
}

/**
 * Serialises through the shared Gson instance from GsonProvider.
 */
fun Any.toJson(): String = GsonProvider.gson.toJson(this)

fun ImageView.loadImage(@DrawableRes id: Int) {
  Glide.with(this).load(id).into(this)
}

fun ImageView.loadImage(
  url: String?,
  transform: Transformation<Bitmap>? = null,
  configure: RequestBuilder<Drawable>.() -> Unit = {}
) {
  // The transformation is applied before configure, so configure can add to it or override it.
  Glide.with(this).load(url).apply {
    transform?.let { transform(it) }
    configure()
  }.into(this)
}

/**
 * Writes a debug-level Timber log under the given tag.
 */
fun outDebug(msg: String, tag: String) = Timber.tag(tag).d(msg)

/** The Activity behind a context (see [findActivity]). */
fun activityOf(context: Context): Activity = context.findActivity()

/**
 * Same as dp, including its truncation.
 */
fun Context.dpToPx(value: Int): Int = dp(value)

fun Context.dp2px(value: Int): Int = dp(value)

/** Makes the activity draw under a transparent status bar. */
fun Activity.setImmersive() = StatusBarUtil.setImmersive(this, false)

/** A colour from the current theme. */
fun Context.qmuiAttr(@AttrRes attr: Int): Int {
  val value = TypedValue()
  // Passing true follows references, so an attribute that points at another resource resolves to
  // that resource's value. An attribute missing from the theme leaves data at its default of 0.
  theme.resolveAttribute(attr, value, true)
  return value.data
}

/** This colour with its alpha replaced (0–255). */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)

/** Reports a click on [event] from this page. */
fun PageNameProvider.sendEvent(event: String, config: EventReport.() -> Unit) =
  Tracker.trackClick(event, this, config = config)

/**
 * Kotlin's resolve joins name under this path, but returns name itself when name is an absolute
 * path.
 */
fun File.childFile(name: String): File = resolve(name)

/** Creates the folder if it is missing; true when it exists afterwards. */
fun File.ensureDir(): Boolean = isDirectory || mkdirs()

/**
 * Shows the view when both [visible] and [condition] hold, hides it otherwise; the view when shown,
 * else null.
 */
fun <V : View> V.setBackVisibility(visible: Boolean, condition: () -> Boolean): V? {
  // condition is evaluated only when visible is true, because && stops at false.
  val show = visible && condition()
  visibility = if (show) View.VISIBLE else View.GONE
  return if (show) this else null
}

fun showToast(msg: String) {
  ToastUtils.showShort(msg)
}

/** Loads [uri] with the options [request] applies to the Glide request. */
fun ImageView.load(uri: Uri?, request: (RequestBuilder<*>) -> Unit) {
  // request receives the builder before into, so its options apply to this load.
  Glide.with(this).load(uri).apply { request(this) }.into(this)
}

/** The same instant as a java.util.Date. */
fun DateTime.toDate(): Date = Date(unixMillisLong)

/** Shows the view and returns its fade-in (alpha 0 to 1), not started. */
fun View.fadeIn(): android.animation.Animator {
  // The view is made visible at once, before the animator starts, and again when it starts.
  visibility = View.VISIBLE
  return android.animation.ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
    addListener(object : android.animation.AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: android.animation.Animator) {
        visibility = View.VISIBLE
      }
    })
  }
}

/** The view's fade-out (alpha 1 to 0), not started; the view is gone at its end. */
fun View.fadeOut(): android.animation.Animator =
  android.animation.ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
    // GONE is set when the animation ends, and a cancelled animator also ends, so the view still
    // goes. Alpha is left at 0, so showing the view again needs fadeIn or an alpha reset.
    addListener(object : android.animation.AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: android.animation.Animator) {
        visibility = View.GONE
      }
    })
  }

/** A view of the fragment's layout, or null before the view exists. */
fun androidx.fragment.app.Fragment.getCachedView(id: Int): View? = view?.findViewById(id)

/**
 * The view type is inferred from the caller, for example getChildView<TextView>(id).
 */
fun <T : View> androidx.fragment.app.Fragment.getChildView(id: Int): T? = view?.findViewById(id)

/** Shows the view when [predicate] holds, hides it (GONE) otherwise; the view when shown, else null. */
fun <V : View> V.visibleIf(predicate: () -> Boolean): V? {
  // predicate runs exactly once per call.
  val show = predicate()
  visibility = if (show) View.VISIBLE else View.GONE
  return if (show) this else null
}

/** [visibleIf] for a flag given as a value: shown when [action] gives true. */
fun <V : View> V.applyFlag(action: () -> Any): V? = visibleIf { action() == true }

/** Loads [url] through the project's [image.transform.ImageTransform], which puts it into the view. */
fun ImageView.loadImage(url: String?, transform: image.transform.ImageTransform) =
  transform.apply(this, Glide.with(this).load(url))

/** The page shown in this panel of the main screen came into view: its page view is reported. */
fun app.base.BaseViewFragment.setPanelFade() = Tracker.trackPageView(this, null) {}

/**
 * Which page of the main screen is on show, the bottom one (with its page switch) when
 * [bottomShown]; [locked] stops the sheet from being dragged.
 */
fun io.belvinor.groupdating.business.MainActivity.setPanelState(bottomShown: Boolean, locked: Boolean) {
  // isBottomPageShown is recorded first; then the page switch is shown or hidden, and dragging is
  // allowed only when not locked.
  isBottomPageShown = bottomShown
  findViewById<View>(io.belvinor.groupdating.R.id.layPageSwitch).visibility = if (bottomShown) View.VISIBLE else View.GONE
  sheetBehavior.isDraggable = !locked
}

/** Makes the list hold [items], in their order. */
fun <T> MutableList<T>.applyDiff(items: List<T>) {
  // The whole content is replaced; no item-by-item comparison is made.
  clear()
  addAll(items)
}

/** How [text] lays out in this view, at [width] pixels or else the view's own text width. */
@Suppress("DEPRECATION")
fun android.widget.TextView.measure(text: CharSequence, width: Int?): android.text.Layout =
  android.text.StaticLayout(
    text, paint, width ?: (this.width - totalPaddingLeft - totalPaddingRight).coerceAtLeast(0),
    android.text.Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding
  )
