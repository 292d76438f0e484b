/*
 * The view side of the link to the player. The player pushes display updates into it and asks it
 * for its window, handler, size and video surface. The time between onAttachToPlayer and
 * onDetachFromPlayer is when a player context is valid.
 */
package com.galdefen.lib.video.vod.cvplayer;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.galdefen.lib.video.videoPoint.VideoPointList;
import com.galdefen.lib.video.vod.cvplayer.view.SurfaceViewWrapper;

import java.util.List;

/** What the player tells its view. */
public interface IPlayerView {
    /**
     * Sent through onShowPlayingState; when VodPlayer has a message for ERROR or CANNOT_PLAY, it
     * puts it in the Bundle under the key message.
     */
    enum PlayingState { PLAYING, ERROR, CANNOT_PLAY, COMPLETE }

    void onVideoSizeChange(int videoWidth, int videoHeight);

    void onShowPlayingState(PlayingState where, Bundle data);

    void onPlayProgressUpdate(long progress);

    Window getActivityWindow();

    void onShowVideoPoints(List<VideoPointList.Point> pointList, long duration);

    void onShowPlayWhenReady(boolean playWhenReady);

    void onBufferingUpdate(int percent);

    void onShowLoading(boolean show);

    void onShowDuration(long duration);

    void onShowToast(String message);

    /**
     * The view hands the Displayable the surface holder, and the player sets it on its media.
     */
    void setVideoOutput(SurfaceViewWrapper.Displayable displayable);

    Handler getHandler();

    /**
     * The context stays in use until onDetachFromPlayer.
     */
    void onAttachToPlayer(PlayerContext playerContext);

    void onDetachFromPlayer();

    void onVideoClear();

    void onShowVideoInfo(PlayItem playingItem);

    int getPlayerViewWidth();

    int getPlayerViewHeight();
}
