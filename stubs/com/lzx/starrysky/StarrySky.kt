// Stand-in for the StarrySky music player (not served): a small player over android.media.MediaPlayer.
package com.lzx.starrysky

import android.media.MediaPlayer
import android.util.Log

/**
 * Plays one song at a time from its URL. The audio is prepared in the background; a song paused
 * before it is ready stays paused until [resume].
 */
object StarrySky {
    private const val TAG = "StarrySky"

    private enum class State { IDLE, PREPARING, PLAYING, PAUSED }

    /**
     * One MediaPlayer in this process plays one song, with no queue; StarrySky plays through its
     * own service and keeps a play queue.
     */
    private var player: MediaPlayer? = null
    private var prepared = false
    private var state = State.IDLE
    private var looping = false

    /** The song last given to [play], also after it ended or was stopped. */
    var currentSong: SongInfo? = null
        private set

    /** Stops what is playing and starts [song]. A song that can't be opened leaves the player stopped. */
    fun play(song: SongInfo) {
        stop()
        currentSong = song
        val mp = MediaPlayer()
        player = mp
        mp.isLooping = looping
        mp.setOnPreparedListener {
            prepared = true
            if (state == State.PREPARING) {
                it.start()
                state = State.PLAYING
            }
        }
        mp.setOnCompletionListener { if (!looping) state = State.IDLE }
        mp.setOnErrorListener { _, what, extra ->
            Log.w(TAG, "cannot play ${song.songUrl}: $what/$extra")
            stop()
            true
        }
        try {
            mp.setDataSource(song.songUrl)
            state = State.PREPARING
            mp.prepareAsync()
        } catch (e: Exception) {
            Log.w(TAG, "cannot play ${song.songUrl}", e)
            stop()
        }
    }

    fun pause() {
        if (state == State.PLAYING || state == State.PREPARING) {
            if (prepared) player?.pause()
            state = State.PAUSED
        }
    }

    fun resume() {
        if (state != State.PAUSED) return
        if (prepared) {
            player?.start()
            state = State.PLAYING
        } else {
            state = State.PREPARING
        }
    }

    /** Ends playback and frees the MediaPlayer. */
    fun stop() {
        player?.release()
        player = null
        prepared = false
        state = State.IDLE
    }

    /** True while playing, or while preparing a song that will start when ready. */
    fun isPlaying(): Boolean = state == State.PLAYING || state == State.PREPARING

    fun isPaused(): Boolean = state == State.PAUSED

    /** Whether the current and later songs start over when they end. */
    fun setLooping(loop: Boolean) {
        // Only loops the one song on or off; StarrySky's repeat modes also cover the queue and
        // shuffle.
        looping = loop
        player?.isLooping = loop
    }
}
