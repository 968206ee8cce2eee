// A shim for what the YouTube player library 12.1.2 keeps internal: its player view's legacy view and that view's
// canPlay (false from the host's stop to its resume), which PlayerReadyListener reads.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

public final class PlayerViews {
    private PlayerViews() {
    }

    /** The player view adds its legacy view first, as its only child. */
    public static boolean canPlay(YouTubePlayerView view) {
        return ((LegacyYouTubePlayerView) view.getChildAt(0)).getCanPlay$core_release();
    }
}
