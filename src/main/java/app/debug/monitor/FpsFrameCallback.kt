/*
 * Measures the display frame rate by reposting itself on every Choreographer frame. It writes the
 * rate to the TextView about every half second.
 */
package app.debug.monitor

import android.annotation.SuppressLint
import android.view.Choreographer
import android.widget.TextView

import java.util.concurrent.TimeUnit

internal class FpsFrameCallback(private val fpsView: TextView) : Choreographer.FrameCallback {

  private var lastFrameTime: Long = 0
  private var frameCount: Int = 0

  val choreographer: Choreographer

  init {
    this.choreographer = Choreographer.getInstance()
  }

  @SuppressLint("SetTextI18n")
  override fun doFrame(frameTimeNanos: Long) {
    val currentFrameTime = TimeUnit.MILLISECONDS.convert(frameTimeNanos, TimeUnit.NANOSECONDS)
    // The first frame only records the start time.
    if (lastFrameTime > 0) {
      val timeSpan = currentFrameTime - lastFrameTime
      frameCount++
      if (timeSpan > 500) {
        // Integer math. For example, 31 frames over 510 ms gives 31 * 1000 / 510 = 60 Hz.
        val fps = (frameCount * 1000 / timeSpan).toInt()
        lastFrameTime = currentFrameTime
        frameCount = 0
        fpsView.text = "$fps Hz"
      }
    } else {
      lastFrameTime = currentFrameTime
    }

    // Without this repost, counting would stop after one frame.
    choreographer.postFrameCallback(this)
  }
}
