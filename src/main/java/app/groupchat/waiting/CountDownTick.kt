package app.groupchat.waiting

import io.reactivex.functions.Consumer

class CountDownTick(private val scheduler: CountDownScheduler) : Consumer<Long> {
  override fun accept(t: Long?) {
    // Every second, rebinds only the countdown of every row after the header.
    scheduler.adapter.run {
      notifyItemRangeChanged(if (hasHeaderLayout()) 1 else 0,
          itemCount - (if (hasHeaderLayout()) 1 else 0),
          "count_down")
    }
  }
}
