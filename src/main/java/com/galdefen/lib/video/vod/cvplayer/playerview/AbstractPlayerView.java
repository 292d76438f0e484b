/*
 * Base player view that stacks a gesture layer, the video surface, a subclass-supplied controller
 * layout and a loading spinner in one FrameLayout. It turns player callbacks into UI state, and it
 * turns UI input into player actions. Between onAttachToPlayer and onDetachFromPlayer it holds a
 * PlayerContext. Taps, double taps, long presses, swipe seeks and seek-bar drags go through that
 * context's action generator and become pause, resume, restart, seek and fast-forward calls.
 * Controller visibility is one flag with a five-second auto-hide runnable on a main-thread
 * handler, and Back unwinds a stack of popup handlers before falling back to a previous player
 * view or a listener.
 */
package com.galdefen.lib.video.vod.cvplayer.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.lib.video.videoPoint.ManagementSeekBar;
import com.galdefen.lib.video.videoPoint.VideoHitSportAdapter;
import com.galdefen.lib.video.videoPoint.VideoPointList;
import com.galdefen.lib.video.vod.R;
import com.galdefen.lib.video.vod.cvplayer.IPlayerView;
import com.galdefen.lib.video.vod.cvplayer.PlayItem;
import com.galdefen.lib.video.vod.cvplayer.PlayerContext;
import com.galdefen.lib.video.vod.cvplayer.PlayerViewActionGenerator;
import com.galdefen.lib.video.vod.cvplayer.popup.CVRightPopupWindow;
import com.galdefen.lib.video.vod.cvplayer.popup.FastForwardPopWindow;
import com.galdefen.lib.video.vod.cvplayer.popup.SmallBrightnessPopWindow;
import com.galdefen.lib.video.vod.cvplayer.popup.SmallSeekPopWindow;
import com.galdefen.lib.video.vod.cvplayer.popup.SmallVolumePopWindow;
import com.galdefen.lib.video.vod.cvplayer.popup.ToastPopupWindow;
import com.galdefen.lib.video.PlayerToastUtil;
import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;
import com.galdefen.lib.video.vod.cvplayer.view.CVLoading;
import com.galdefen.lib.video.playback.cvplayer.view.CVPlayButton;
import com.galdefen.lib.video.vod.cvplayer.view.IDispatchTouchEventView;
import com.galdefen.lib.video.vod.cvplayer.view.SurfaceViewWrapper;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Subclasses supply the concrete controls through the abstract getters and render controller
 * visibility and state messages; this class owns the timing, gesture routing and player wiring.
 */
public abstract class AbstractPlayerView extends FrameLayout implements IPlayerView, View.OnClickListener, CVGestureProcessor.PlayerGestureView {
    private static final boolean DEBUG = false;
    public static final String TAG = "PlayerView";
    public static final int HIDE_NAVIGATION_BAR_DELAY = 2000;
    /**
     * Fade length in milliseconds for the loading view's show and hide animations.
     */
    public static final int VIEW_SHOW_OR_HIDE_ANIM_DURATION = 200;
    /**
     * Milliseconds the controllers stay up after the latest interaction before
     * mHideControllerViewRunnable hides them.
     */
    public static final int HIDE_CONTROLLER_VIEW_DELAY = 5000;
    /**
     * Kept as a single instance so removeCallbacks can cancel the pending hide before
     * hideControllerViewDelay schedules it again.
     */
    private final Runnable mHideControllerViewRunnable = new Runnable() {
        @Override
        public void run() {
            setControllerViewVisible(false);
        }
    };

    protected OnViewEventListener onViewEventListener;
    /**
     * LIFO back-press handlers: showPopupWindow pushes one per popup and that popup's dismiss
     * listener removes it, so onBackPressed asks the most recently pushed handler first.
     */
    protected final Stack<IOnBackPress> mOnBackPressCallBackList = new Stack<IOnBackPress>();
    /**
     * Bound to the main looper and returned by getHandler, so delayed posts land on the UI thread
     * even while the view is not attached.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a swipe or seek-bar drag is in progress; onPlayProgressUpdate ignores playback
     * ticks then so they don't overwrite the position being chosen.
     */
    private boolean mIsSeekingProgress = false;
    /**
     * Mirrors what the subclass was last told via onShowControllerView or onHideControllerView;
     * setControllerViewVisible calls them only when this flag changes.
     */
    private boolean mIsControllerViewVisible = false;
    private final CVGestureProcessor mGestureProcessor;
    /**
     * When set, window focus changes are not forwarded to the player.
     */
    private boolean mInvalidWindowFocusChange = false;
    /**
     * When false, hideControllerViewDelay schedules nothing, so the controllers stay until
     * toggled.
     */
    private boolean autoHide = true;
    /**
     * Cached in onSizeChanged and reported through getPlayerViewWidth and getPlayerViewHeight.
     */
    protected int mWidth, mHeight;
    private CVGestureDetector mCVGestureDetector;
    /**
     * Gesture popups are created by the start callback of their gesture, and the matching update
     * callbacks use them, so those callbacks assume the start callback ran first.
     */
    SmallBrightnessPopWindow mBrightnessPopupWindow = null;
    SmallSeekPopWindow mSeekingPopupWindow = null;
    SmallVolumePopWindow mVolumePopupWindow = null;
    private int mVideoWidth;
    private int mVideoHeight;
    private OnPlayerViewClickListener playerViewClickListener;
    /**
     * Hosts the video output; it is resized on video size changes and made visible only between
     * attach and detach.
     */
    private final SurfaceViewWrapper surfaceViewWrapper;
    private View loadingView;
    private ToastPopupWindow mToastPopupWindow;
    /**
     * Set in onAttachToPlayer and cleared in onDetachFromPlayer; null outside that span.
     */
    protected PlayerContext playerContext;
    private FastForwardPopWindow fastForwardPopWindow;
    /**
     * If set, onBackPressed hands the player context back to this view when no popup handler is
     * pending.
     */
    AbstractPlayerView previousPlayerView;

    /**
     * Returns null while detached, so callers must check the result before issuing actions.
     */
    public PlayerViewActionGenerator getIPlayerViewActionGenerator() {
        if (playerContext != null) {
            return playerContext.getPlayerViewActionGenerator();
        }
        return null;
    }

    public AbstractPlayerView setInvalidWindowFocusChange(boolean invalidWindowFocusChange) {
        mInvalidWindowFocusChange = invalidWindowFocusChange;
        return this;
    }

    public boolean isInvalidWindowFocusChange() {
        return mInvalidWindowFocusChange;
    }

    /**
     * Stores the stream dimensions and lets the surface wrapper recompute its size from them; the
     * wrapper is laid out WRAP_CONTENT and centered.
     */
    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        surfaceViewWrapper.resetSize(videoWidth, videoHeight);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    protected boolean isSeekingProgress() {
        return mIsSeekingProgress;
    }

    protected void setSeekingProgress(boolean seekingProgress) {
        mIsSeekingProgress = seekingProgress;
    }

    public AbstractPlayerView(Context context) {
        this(context, null);
    }

    public AbstractPlayerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Requires a context that unwraps to an AppCompatActivity, because getActivity is used here
     * for the volume stream and for inflation.
     */
    public AbstractPlayerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hardware volume keys then adjust the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setBackgroundColor(Color.BLACK);

        // Swipe seek moves from the current position by percent × 30% of the duration and stops 2
        // s before the end. Example: with duration 600000 ms, position 100000 ms and percent 0.5,
        // the target is 100000 + 0.5 × 600000 × 0.3 = 190000 ms. A swipe that would pass the end
        // is capped at 598000 ms.
        mGestureProcessor = new CVGestureProcessor(getContext(), this, new CVGestureProcessor.SeekCalculator() {
            @Override
            public CVGestureProcessor.SeekInfo onSeekChange(float percent) {
                if (playerContext == null) {
                    return null;
                }
                PlayItem playingItem = playerContext.getPlayerList().getPlayingItem();
                // A zero duration returns null, so the processor gets no seek position.
                if (playingItem != null && playingItem.getDuration() != 0) {
                    CVGestureProcessor.SeekInfo seekInfo = CVGestureProcessor.SeekInfo.obtain();
                    long duration = playingItem.getDuration();
                    long position = playingItem.getCurrentPosition();
                    seekInfo.duration = duration;
                    seekInfo.seekingPosition = Math.min((long) (position + percent * duration * 0.3f), duration - TimeUnit.SECONDS.toMillis(2));
                    return seekInfo;
                }
                return null;
            }

            @Override
            public boolean onSeekEnable() {
                if (playerContext == null) return false;
                PlayItem playingItem = playerContext.getPlayerList().getPlayingItem();
                if (playingItem != null && playingItem.getDuration() != 0) {
                    return true;
                }
                return false;
            }
        });

        mCVGestureDetector = new CVGestureDetector(getContext(), mGestureProcessor);
        // Non-drawing layer, placed by getTouchableViewLayoutParams, that feeds raw touches to the
        // gesture detector. Because it is added before the surface, the controls and the spinner,
        // it sits beneath them, and those children get first chance at touches where they overlap.
        View gestureTouchView = new View(getContext());
        gestureTouchView.setLayoutParams(getTouchableViewLayoutParams());
        gestureTouchView.setWillNotDraw(true);
        addView(gestureTouchView);
        gestureTouchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCVGestureDetector.onTouchEvent(event);
                // Returning true keeps the rest of the gesture (moves and up) coming to this
                // layer.
                return true;
            }
        });
        surfaceViewWrapper = new SurfaceViewWrapper(context, false);
        this.addView(surfaceViewWrapper.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Both -1 and 0 mean no controller layout. This runs inside the base constructor, so
        // subclass overrides of getControlViewLayoutId execute before the subclass's own fields
        // are initialized.
        if (getControlViewLayoutId() != -1 && getControlViewLayoutId() != 0) {
            addView(getActivity().getLayoutInflater().inflate(getControlViewLayoutId(), null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added last, so the 60 dp spinner draws above the video and the controls.
        loadingView = new CVLoading(getContext());
        FrameLayout.LayoutParams loadingViewLayoutParams = new FrameLayout.LayoutParams(PlayerUtil.dip2px(getContext(), 60), PlayerUtil.dip2px(getContext(), 60));
        loadingViewLayoutParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingViewLayoutParams);
    }

    private View.OnLayoutChangeListener topControlerViewLayoutListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setKeepScreenOn(true);
        getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getPlayButton().setClickAction(CVPlayButton.ClickAction.START);
        View bottomControllerView = getBottomControllerView();
        if (bottomControllerView != null) {
            // Only bars that implement IDispatchTouchEventView can report touches; other bars
            // don't extend the countdown.
            if (bottomControllerView instanceof IDispatchTouchEventView) {
                ((IDispatchTouchEventView) bottomControllerView).setOnDispatchTouchEvent(new IDispatchTouchEventView.OnDispatchTouchEvent() {
                    @Override
                    public void onDispatchTouchEvent(MotionEvent ev) {
                        hideControllerViewDelay();
                    }
                });
            }
        }
        View topControllerView = getTopControllerView();
        if (topControllerView != null) {
            if (topControllerView instanceof IDispatchTouchEventView) {
                ((IDispatchTouchEventView) topControllerView).setOnDispatchTouchEvent(new IDispatchTouchEventView.OnDispatchTouchEvent() {
                    @Override
                    public void onDispatchTouchEvent(MotionEvent ev) {
                        hideControllerViewDelay();
                    }
                });
            }

        }
        if (topControlerViewLayoutListener == null) {
            topControlerViewLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                }
            };
        }
        if (topControllerView != null) {
            topControllerView.addOnLayoutChangeListener(topControlerViewLayoutListener);
        }
    }

    public void setScrollGestureEnable(boolean enable) {
        mGestureProcessor.setScrollEnable(enable);
    }

    public void setDoubleClickEventEnable(boolean enable) {
        mGestureProcessor.setDoubleClickEventEnable(enable);
    }

    /**
     * Shorthand for findViewById; the return type is inferred from the assignment target.
     */
    protected <T extends View> T $(int viewId) {
        return findViewById(viewId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending post on this view's main handler, including the auto-hide runnable,
        // so none of them fires after detach.
        getHandler().removeCallbacksAndMessages(null);
        if (null != mToastPopupWindow) {
            mToastPopupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (isInvalidWindowFocusChange()) {
            return;
        }
        if (playerContext != null) {
            playerContext.getPlayerViewActionGenerator().onWindowFocusChange(hasWindowFocus);
        }
    }


    @Override
    public void onShowPlayingState(PlayingState where, final Bundle data) {
        switch (where) {
            case PLAYING:
                getPlayButton().setClickAction(CVPlayButton.ClickAction.PAUSE);
                hideStateView();
                break;
            case ERROR:
                getPlayButton().setClickAction(CVPlayButton.ClickAction.RETRY);
                String errorMessage = data.getString("message", "未知错误");
                showStateView(errorMessage, "重试");
                break;
            case CANNOT_PLAY:
                getPlayButton().setClickAction(CVPlayButton.ClickAction.RETRY);
                String cannotPlayMessage = data.getString("message", getContext().getString(R.string.cv_check_net_work_please));
                showStateView(cannotPlayMessage, "重试");
                break;
            case COMPLETE:
                getPlayButton().setClickAction(CVPlayButton.ClickAction.RESTART);
                showStateView("播放结束", "重新观看");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayProgressUpdate(long progress) {
        if (isSeekingProgress()) {
            return;
        }
        getCurrentPositionTextView().setText(PlayerUtil.ms2HMS(progress));
        // Copied to a local so the null check and the later use see the same reference.
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null) {
            PlayItem playingItem = playerContext.getPlayerList().getPlayingItem();
            if (playingItem != null) {
                long playingItemDuration = playingItem.getDuration();
                if (playingItemDuration == 0) {
                    getSeekBar().setProgress(0);
                } else {
                    getSeekBar().setProgress((int) (progress * 100.0f / playingItemDuration));
                }
            }
        }
    }

    @Override
    public Window getActivityWindow() {
        return getActivity().getWindow();
    }

    /**
     * Points that arrived before the duration was known; onShowDuration replays them, and drawing
     * clears this field.
     */
    private List<VideoPointList.Point> pendingVideoPoints;

    @Override
    public void onShowVideoPoints(List<VideoPointList.Point> pointList, long duration) {
        // A non-positive duration cannot place ticks: the points wait for onShowDuration.
        pendingVideoPoints = duration <= 0 ? pointList : null;
        if (duration <= 0) {
            return;
        }
        // 处理ManagementSeekBar打点
        getSeekBar().setTicks(pointList, duration);
        //处理RecyclerView打点
        RecyclerView videoPointView = getVideoPointView();
        // The point list is optional; a subclass that returns null gets only seek-bar ticks. Each
        // call builds a fresh horizontal layout manager and adapter over the new list.
        if (videoPointView != null) {
            videoPointView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // Tapping a point seeks to its dot time when a player is attached, then notifies
            // onViewEventListener. The lambda returns Unit because the adapter takes a Kotlin
            // function.
            VideoHitSportAdapter adapter = new VideoHitSportAdapter(pointList, (point, integer) -> {
                PlayerViewActionGenerator generator = getIPlayerViewActionGenerator();
                if (generator != null) {
                    generator.seek(point.getDotTime());
                }
                if (onViewEventListener != null) {
                    onViewEventListener.onVideoPointClick(point);
                }
                return Unit.INSTANCE;
            });
            videoPointView.setAdapter(adapter);
        }
    }

    @Override
    public void onSingleTap() {
        setControllerViewVisible(!isControllerViewVisible());
    }

    /**
     * Turning auto-hide on restarts the 5 s countdown if the controls are showing; turning it off
     * cancels any pending hide.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (autoHide) {
            hideControllerViewDelay();
        } else {
            clearHideControllerViewDelayCallBack();
        }
    }

    protected void clearHideControllerViewDelayCallBack() {
        getHandler().removeCallbacks(mHideControllerViewRunnable);
    }

    /**
     * Restarts the countdown rather than adding a second one: removing the pending runnable first
     * makes the hide fire 5000 ms after the latest call. Does nothing while the controls are
     * hidden or auto-hide is off.
     */
    protected void hideControllerViewDelay() {
        if (isControllerViewVisible() && autoHide) {
            clearHideControllerViewDelayCallBack();
            getHandler().postDelayed(mHideControllerViewRunnable, HIDE_CONTROLLER_VIEW_DELAY);
        }
    }

    protected boolean isControllerViewVisible() {
        return mIsControllerViewVisible;
    }

    /**
     * A call with an unchanged state is a no-op, so repeated calls don't re-trigger the subclass
     * callbacks. Otherwise any pending hide is cancelled, and showing schedules a fresh one.
     */
    public void setControllerViewVisible(boolean visible) {
        if (mIsControllerViewVisible != visible) {
            mIsControllerViewVisible = visible;
            clearHideControllerViewDelayCallBack();
            if (visible) {
                onShowControllerView();
                hideControllerViewDelay();
            } else {
                onHideControllerView();
            }
        }
    }


    @Override
    public void onDoubleTap() {
        if (playerContext == null || getIPlayerViewActionGenerator() == null) {
            return;
        }
        if (playerContext.getCVPlayerViewManager().isPlayWhenReady()) {
            getIPlayerViewActionGenerator().pause();
            PlayerToastUtil.showToast(getContext(), "已暂停");
        } else {
            getIPlayerViewActionGenerator().resume();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public int getPlayerViewWidth() {
        return mWidth;
    }

    @Override
    public int getPlayerViewHeight() {
        return mHeight;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onVideoClear() {
    }

    @Override
    public void onGSStartSeek() {
        setSeekingProgress(true);
        mSeekingPopupWindow = new SmallSeekPopWindow(getContext());
        mSeekingPopupWindow.show(this);
        if (getIPlayerViewActionGenerator() != null) {
            getIPlayerViewActionGenerator().startSeek();
        }
        hideControllerViewDelay();
    }

    @Override
    public void onGSSeekChange(CVGestureProcessor.SeekInfo info) {
        if (info != null) {
            mSeekingPopupWindow.setProgress(info.duration, info.seekingPosition);
        }
        hideControllerViewDelay();
    }

    @Override
    public void onGSFinishSeek(CVGestureProcessor.SeekInfo info) {
        setSeekingProgress(false);
        if (info != null && getIPlayerViewActionGenerator() != null) {
            getIPlayerViewActionGenerator().seek(info.seekingPosition);
            hideStateView();
        }
        if (mSeekingPopupWindow != null) {
            mSeekingPopupWindow.dismiss();
        }
        hideControllerViewDelay();
    }

    @Override
    public void onShowVideoInfo(PlayItem playingItem) {
        getPlayButton().setClickAction(CVPlayButton.ClickAction.PAUSE);
        if (getTitleTextView() != null) {
            getTitleTextView().setText(playingItem.getTitle());
        }
        setControllerViewVisible(true);
    }

    @Override
    public void onShowPlayWhenReady(boolean playWhenReady) {
        getPlayButton().setClickAction(playWhenReady ? CVPlayButton.ClickAction.PAUSE : CVPlayButton.ClickAction.START);
        setKeepScreenOn(playWhenReady);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        getSeekBar().setSecondaryProgress(percent);
    }

    @Override
    public void onShowLoading(final boolean show) {
        loadingView.animate().cancel();
        if (show) {
            if (loadingView.getVisibility() == GONE) {
                loadingView.setVisibility(VISIBLE);
                loadingView.setAlpha(0);
                loadingView.animate().alpha(1).setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION).setInterpolator(new AccelerateDecelerateInterpolator()).withLayer().start();
            }
        } else {
            if (loadingView.getVisibility() == VISIBLE) {
                loadingView.setAlpha(1);
                loadingView.animate().alpha(0).setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION).setInterpolator(new AccelerateDecelerateInterpolator()).withLayer().withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(GONE);
                    }
                }).start();
            }

        }
    }

    @Override
    public void onShowDuration(long playingItemDuration) {
        getDurationTextView().setText(PlayerUtil.ms2HMS(playingItemDuration));
        if (pendingVideoPoints != null && playingItemDuration > 0) onShowVideoPoints(pendingVideoPoints, playingItemDuration);
    }

    @Override
    public void onShowToast(String message) {
        if (null == mToastPopupWindow) {
            mToastPopupWindow = new ToastPopupWindow(this.getContext());
        }
        mToastPopupWindow.show(message, this);
    }

    /**
     * Opens a right-side panel and makes Back close it. The handler is pushed here, and dismissal
     * by any route removes it, which keeps the stack in step with the open popups. The controllers
     * are hidden once the panel is shown.
     */
    void showPopupWindow(CVRightPopupWindow popupWindow) {
        final IOnBackPress iOnBackPress = new IOnBackPress() {
            @Override
            public boolean onBackPress() {
                // Returns false if the popup was already closed, which lets onBackPressed report
                // Back as unhandled.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        };
        getOnBackPressCallBackList().add(iOnBackPress);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getOnBackPressCallBackList().remove(iOnBackPress);
            }
        });
        popupWindow.showInParentRight(this);
        setControllerViewVisible(false);
    }

    @Override
    public final void setVideoOutput(SurfaceViewWrapper.Displayable displayable) {
        surfaceViewWrapper.setDisplayable(displayable);
    }

    @Override
    public final Handler getHandler() {
        return mMainHandler;
    }

    @Override
    public void onGSStartChangeBrightness() {
        mBrightnessPopupWindow = new SmallBrightnessPopWindow(getContext());
        mBrightnessPopupWindow.show(this);
    }

    @Override
    public void onGSShowBrightnessView(int percent) {
        mBrightnessPopupWindow.setPrecent(percent);
    }

    @Override
    public void onGSHideBrightnessView() {
        mBrightnessPopupWindow.dismiss();
        mBrightnessPopupWindow = null;
    }

    @Override
    public void onGSStartChangeVolume() {
        mVolumePopupWindow = new SmallVolumePopWindow(this.getContext());
        mVolumePopupWindow.show(this);
    }

    @Override
    public void onGSShowVolumeChange(float percent) {
        // Fractional percentages are truncated, so 42.9 shows 42.
        mVolumePopupWindow.setPrecent((int) percent);
    }

    @Override
    public void onGSFinishVolumeChange() {
        mVolumePopupWindow.dismiss();
        mVolumePopupWindow = null;
    }

    protected final Stack<IOnBackPress> getOnBackPressCallBackList() {
        return mOnBackPressCallBackList;
    }

    @Override
    public void onAttachToPlayer(final PlayerContext playerContext) {
        this.playerContext = playerContext;
        final PlayerViewActionGenerator playerViewActionGenerator = playerContext.getPlayerViewActionGenerator();
        surfaceViewWrapper.setVisible(true);
        getPlayButton().setButtonClickListener(new CVPlayButton.PlayButtonClickListener() {

            @Override
            public void onClick(CVPlayButton.ClickAction clickAction) {
                hideStateView();
                switch (clickAction) {
                    case PAUSE:
                        playerViewActionGenerator.pause();
                        break;
                    case RESTART:
                        playerViewActionGenerator.restart(true);
                        break;
                    case RETRY:
                        playerViewActionGenerator.restart(false);
                        break;
                    case START:
                    default:
                        playerViewActionGenerator.resume();
                        break;
                }

            }
        });


        getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The last target computed during the current drag; it is reset when a drag starts.
            private CVGestureProcessor.SeekInfo seekInfo;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress calls from onPlayProgressUpdate arrive with fromUser false and
                // are ignored here.
                if (fromUser) {
                    seekInfo = getSeekInfo(progress);
                    if (seekInfo != null) {
                        onGSSeekChange(seekInfo);
                    }
                }


            }

            @Nullable
            private CVGestureProcessor.SeekInfo getSeekInfo(final int seekBarProgress) {
                PlayItem playingItem = playerContext.getPlayerList().getPlayingItem();
                if (playingItem != null && playingItem.getDuration() != 0) {
                    float percent = seekBarProgress * 0.01f;
                    long seekPosition = (long) (percent * playingItem.getDuration());
                    CVGestureProcessor.SeekInfo si = CVGestureProcessor.SeekInfo.obtain();
                    si.duration = playingItem.getDuration();
                    si.seekingPosition = Math.min(seekPosition, playingItem.getDuration() - TimeUnit.SECONDS.toMillis(2));
                    return si;
                }
                return null;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag that never changes progress leaves this null, so onGSFinishSeek closes
                // the popup without seeking.
                seekInfo = null;
                onGSStartSeek();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onGSFinishSeek(seekInfo);
            }
        });
    }

    @Override
    public void onDetachFromPlayer() {
        this.playerContext = null;
        surfaceViewWrapper.setVisible(false);
    }

    protected abstract View getCloseButton();

    protected abstract TextView getTitleTextView();

    protected abstract CVPlayButton getPlayButton();

    protected abstract ManagementSeekBar getSeekBar();

    protected abstract TextView getCurrentPositionTextView();

    protected abstract TextView getDurationTextView();

    /**
     * Read in the constructor; -1 or 0 means no controller layout is inflated.
     */
    protected abstract int getControlViewLayoutId();

    /**
     * Placement of the gesture layer; read in the constructor.
     */
    protected abstract FrameLayout.LayoutParams getTouchableViewLayoutParams();

    protected abstract View getTopControllerView();

    protected abstract View getBottomControllerView();

    protected abstract RecyclerView getVideoPointView();

    /**
     * Called from setControllerViewVisible only when the visibility actually changes.
     */
    protected abstract void onShowControllerView();

    protected abstract void onHideControllerView();

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, then casts it, so the host must
     * be an AppCompatActivity.
     */
    protected final AppCompatActivity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return (AppCompatActivity) context;
    }

    /**
     * Back is resolved in this order: the top popup handler, then handing the context back to
     * previousPlayerView, then the click listener. Popping the top handler ends the search even
     * when it returns false. Returns true when Back was consumed.
     */
    protected final boolean onBackPressed() {
        if (!getOnBackPressCallBackList().isEmpty()) {
            IOnBackPress pop = getOnBackPressCallBackList().pop();
            return pop.onBackPress();
        } else if (previousPlayerView != null && playerContext != null) {
            playerContext.setPlayerView(previousPlayerView);
            return true;
        }
        if (playerViewClickListener != null) {
            playerViewClickListener.onBackPressed(this);
            return true;
        }
        return false;
    }

    public void setPlayerViewClickListener(OnPlayerViewClickListener playerViewClickListener) {
        this.playerViewClickListener = playerViewClickListener;
    }

    private void showStateView(String message, String clickText) {
        setControllerViewVisible(true);
        // The setControllerViewVisible(true) call may have just scheduled an auto-hide; cancelling
        // it keeps the state message and its button on screen until they are cleared.
        clearHideControllerViewDelayCallBack();
        onShowPlayerStateMessage(true, message, clickText);
    }

    private void hideStateView() {
        // Clears the message and shows the controllers; if they were already visible, that call is
        // a no-op and schedules no countdown.
        onShowPlayerStateMessage(false, "", "");
        setControllerViewVisible(true);
    }

    protected abstract void onShowPlayerStateMessage(boolean show, String message, String clickText);

    /**
     * Implementations return true when they handled the press.
     */
    public interface IOnBackPress {
        boolean onBackPress();
    }

    public interface OnPlayerViewClickListener {
        void onBackPressed(View v);
    }

    @Override
    public void onLongPressDown() {
        fastForwardPopWindow = new FastForwardPopWindow(getContext());
        fastForwardPopWindow.show(this);
        if (playerContext != null) {
            playerContext.getPlayerViewActionGenerator().fastForward(true);
        }
    }

    public SurfaceViewWrapper getSurfaceViewWrapper() {
        return surfaceViewWrapper;
    }

    @Override
    public void onLongPressUp() {
        if (fastForwardPopWindow != null) {
            fastForwardPopWindow.dismiss();
        }
        if (playerContext != null) {
            playerContext.getPlayerViewActionGenerator().fastForward(false);
        }
    }

    public void setOnViewEventListener(OnViewEventListener onViewEventListener) {
        this.onViewEventListener = onViewEventListener;
    }

    /**
     * Host callbacks; onVideoPointClick fires after the seek that a tapped video point triggers.
     */
    public interface OnViewEventListener {
        void onCloseButtonClick(View view);

        void onFullScreenClick(View view);

        void onVideoPointClick(VideoPointList.Point point);
    }
}
