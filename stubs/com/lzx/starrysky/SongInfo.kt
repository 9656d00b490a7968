// Stand-in for StarrySky's song description (not served).
package com.lzx.starrysky

/** A song the player can play: [songUrl] is where its audio is. */
data class SongInfo(
    val songId: String = "",
    val songUrl: String = ""
)
