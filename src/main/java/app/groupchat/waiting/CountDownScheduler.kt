package app.groupchat.waiting

import io.reactivex.disposables.Disposable

/**
 * Holds the current timer subscription so the fragment can dispose it before replacing it.
 */
class CountDownScheduler(val adapter: GroupChatAdapter) {
  var timerDisposable: Disposable? = null
}
