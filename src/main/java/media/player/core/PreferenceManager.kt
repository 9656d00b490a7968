/*
 * Keeps one registry of songs by songId in a single PreferenceEditor, and plays, pauses and
 * queries through StarrySky's global player. init empties the registry, so songs must be added
 * after it runs. get returns the same object whatever application is passed in.
 */
package media.player.core

import android.app.Application
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky

/**
 * The box page's background music: songs are registered by id and played through StarrySky.
 */
object PreferenceManager {

    private val editor = PreferenceEditor()

    fun get(application: Application): PreferenceManager = this

    /** Starts with no songs registered. */
    fun init() {
        editor.clear()
    }

    @JvmStatic
    fun getEditor(): PreferenceEditor = editor
}

/**
 * Plays registered songs by id. The "selected box id" is the id of the song now playing, as each
 * box plays the song registered under its id.
 */
class PreferenceEditor internal constructor() {

    /**
     * Keeps insertion order. A songId added again replaces the earlier entry and keeps its place.
     */
    private val songs = LinkedHashMap<String, SongInfo>()

    internal fun clear() = songs.clear()

    fun addMusic(song: SongInfo) {
        songs[song.songId] = song
    }

    fun setPlaylist(list: ArrayList<SongInfo>) {
        list.forEach { addMusic(it) }
    }

    /** Plays the song registered under [songId]; an unknown id leaves the player as it is. */
    fun playSong(songId: String) {
        songs[songId]?.let { StarrySky.play(it) }
    }

    /**
     * Asks the player rather than the registry, so it also reflects songs started through
     * StarrySky by other code, and gives null when nothing is current.
     */
    fun getCurrentSongId(): String? = StarrySky.currentSong?.songId

    fun setSelectedBoxId(id: String) = playSong(id)

    fun getSelectedBoxId(): String? = getCurrentSongId()

    /** [mode] PLAY_MODE_REPEAT_ONE with [loop] repeats the current song; other modes play it once. */
    fun setPlayMode(mode: Int, loop: Boolean) {
        // Loops only when both conditions hold; for example, mode 200 with loop false plays the
        // song once.
        StarrySky.setLooping(mode == PLAY_MODE_REPEAT_ONE && loop)
    }

    fun isPlaying(): Boolean = StarrySky.isPlaying()

    fun isPaused(): Boolean = StarrySky.isPaused()

    fun pause() = StarrySky.pause()

    fun resume() = StarrySky.resume()

    /**
     * Stops playback; the registry keeps its songs.
     */
    fun release() = StarrySky.stop()

    companion object {
        const val PLAY_MODE_REPEAT_ONE = 200
    }
}
