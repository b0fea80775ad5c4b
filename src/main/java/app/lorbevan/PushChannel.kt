package app.lorbevan

import app.push.PushManager
import app.settings.store.PushSettings
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** Selects the push vendor the server chose for this device. */
object PushChannelSelector : Consumer<String> {
  override fun accept(vendor: String) = PushManager.selectVendor(vendor.trim())
}

/** Remembers the chosen vendor, under which the push token is reported. */
object PushTokenConsumer : Consumer<String> {
  override fun accept(vendor: String) {
    PushSettings.pushVendor = vendor.trim()
  }
}

/** Starts the selected push client once the vendor is known. */
object StartupTaskRunnable : Action {
  override fun run() = PushManager.start()
}
