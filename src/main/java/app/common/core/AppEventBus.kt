/*
 * Wraps one EventBus and ties subscribers that implement ScopedSubscriber to the activity their
 * scope resolves to, so they are unregistered when that activity is destroyed. init must run
 * before any other call, because every call uses the lateinit bus. Scoped subscribers are grouped
 * by activity hash code and dropped together from the destroy callback.
 */
package app.common.core

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import app.ext.activityOf
import app.util.HybridHelper
import app.log.TagProvider
import org.greenrobot.eventbus.EventBus

object AppEventBus : TagProvider {

  private lateinit var bus: EventBus

  /**
   * Lists of scoped subscribers, keyed by the hash code of the activity that each one's scope
   * resolves to.
   */
  private val scopedSubscribers = SparseArray<ArrayList<ScopedSubscriber>>()

  @JvmStatic
  fun init(application: Application, strict: Boolean) {
    // When strict is true, an exception thrown inside a subscriber is rethrown rather than only
    // logged.
    bus = EventBus.builder().throwSubscriberException(strict).build()
    application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {

      override fun onActivityDestroyed(activity: Activity) {
        val hashCode = activity.hashCode()
        scopedSubscribers[hashCode]
            ?.forEach {
              // Checked first because a subscriber in the list may already have left the bus by
              // other means.
              if (it != null && bus.isRegistered(it)) bus.unregister(it)
            }
        scopedSubscribers.remove(hashCode)
      }
    })
  }

  @JvmStatic
  fun postSticky(event: Any) {
    bus.postSticky(event)
  }

  @JvmStatic
  fun post(event: Any) {
    HybridHelper.logd(this, "post event ${event::class.java.canonicalName}", null)
    bus.post(event)
  }

  @JvmStatic
  fun register(subscriber: Any?) {
    (subscriber?.takeUnless(bus::isRegistered))?.apply(bus::register)
        ?.let { it as? ScopedSubscriber }?.let { scoped ->
          val hashCode = activityOf(scoped.scope()).hashCode()
          // Reached only for a newly registered ScopedSubscriber; an already registered one yields
          // null above, so the list gets no duplicates.
          if (scopedSubscribers.indexOfKey(hashCode) < 0) {
            scopedSubscribers.put(hashCode, arrayListOf())
          }
          scopedSubscribers[hashCode]?.add(scoped)
        }
  }

  @JvmStatic
  fun unregister(subscriber: Any?) {
    (subscriber?.takeIf(bus::isRegistered))?.apply(bus::unregister)
        ?.let { it as? ScopedSubscriber }
        ?.let { scoped ->
          val hashCode = activityOf(scoped.scope()).hashCode()
          // An emptied list stays in the map; the key itself is removed only when the activity is
          // destroyed.
          scopedSubscribers[hashCode]?.remove(scoped)
        }
  }

  @JvmStatic
  fun <T> getSticky(eventType: Class<T>): T? {
    return bus.getStickyEvent(eventType)
  }

  override fun tag() = "Bus"
}
