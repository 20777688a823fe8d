/*
 * Keeps at most one MediaPlayer: play releases the previous one, then prepares the new source
 * asynchronously; release clears the shared reference.
 */
package unnamed

import android.media.MediaPlayer

// Plays one song at a time.
object MusicPlayer {

    var player: MediaPlayer? = null
        private set

    fun play(url: String, onCompletion: (MediaPlayer) -> Unit, autoStart: Boolean) {
        release()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnCompletionListener(onCompletion)
            // Playback waits for the asynchronous preparation; without autoStart the player stays
            // prepared but silent.
            setOnPreparedListener { if (autoStart) it.start() }
            prepareAsync()
        }
    }

    fun stop() {
        player?.takeIf { it.isPlaying }?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
