/*
 * Commands a view sends to its player; in VodPlayer, restart(true) rewinds to 0 when prepared and
 * otherwise loads the item again.
 */
package com.galdefen.lib.video.vod.cvplayer;

/** What the view asks of the player. */
public interface PlayerViewActionGenerator {
    void pause();

    void resume();

    void restart(boolean fromStart);

    void seek(long position);

    void startSeek();

    void fastForward(boolean on);

    void onWindowFocusChange(boolean hasFocus);

    void setPlaybackSpeed(float speed);
}
