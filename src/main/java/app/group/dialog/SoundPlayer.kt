/*
 * Holds one shared MediaPlayer that starts playing as soon as preparation finishes and tracks, in
 * playing, whether playback is under way.
 */
package app.group.dialog

import android.media.MediaPlayer

object SoundPlayer {

    private var playing = false
    private object PreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            playing = true
            mp.start()
        }
    }
    private object CompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            playing = false
        }
    }
    private object ErrorListener: MediaPlayer.OnErrorListener{
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
             // Stop is called only while playing, release follows in every case, and returning
             // true marks the error as handled so the completion listener is not called.
             if (playing){
                 player.stop()
                 playing = false
             }
            player.release()
            return true
        }
    }

    val player =MediaPlayer()

    init {
        player.setOnPreparedListener(PreparedListener)
        player.setOnCompletionListener(CompletionListener)
        player.setOnErrorListener(ErrorListener)
    }

}
