/*
 * What a view receives from the player on attach: the command sink, the current item, whether it
 * plays when ready, and a way to move the player onto another view.
 */
package com.galdefen.lib.video.vod.cvplayer;

import com.galdefen.lib.video.vod.cvplayer.playerview.AbstractPlayerView;

/** The player as its view sees it. */
public interface PlayerContext {
    /**
     * Single-method interfaces, so Kotlin callers such as VodPlayer build them from lambdas.
     */
    interface PlayerList { PlayItem getPlayingItem(); }

    interface PlayerViewManager { boolean isPlayWhenReady(); }

    PlayerViewActionGenerator getPlayerViewActionGenerator();

    PlayerList getPlayerList();

    PlayerViewManager getCVPlayerViewManager();

    void setPlayerView(AbstractPlayerView view);
}
