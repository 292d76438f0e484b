/*
 * Full-screen playback controls. On attach the view forces sensor landscape, hides the status and
 * navigation bars, and keeps them hidden. On detach it restores the saved orientation and both
 * bars. Showing and hiding the controls slides the top bar, the bottom bar and the video point
 * editor, and fades the background of ctrlView; the show and hide paths share one colour animator,
 * and each cancels it before starting a new one. The view getters look up their views once and
 * cache them. The playback speed label and its popup are wired when the view attaches to a player.
 */
package com.galdefen.lib.video.vod.cvplayer.playerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.galdefen.lib.video.videoPoint.ManagementSeekBar;
import com.galdefen.lib.video.vod.R;
import com.galdefen.lib.video.vod.cvplayer.PlayItem;
import com.galdefen.lib.video.vod.cvplayer.PlayerContext;
import com.galdefen.lib.video.vod.cvplayer.PlayerSettings;
import com.galdefen.lib.video.vod.cvplayer.popup.CVChangeSpeedPopupWindow;
import com.galdefen.lib.video.vod.cvplayer.util.PlayerLog;
import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;
import com.galdefen.lib.video.playback.cvplayer.view.CVPlayButton;

/**
 * 视频全屏控制界面
 */
public class CVFullScreenPlayerView extends AbstractPlayerView {
    public final static String TAG = "CVFullScreenPlayerView";
    /**
     * Held in a field so that the same instance can be removed before it is posted again, and
     * removed on detach; a new Runnable each time could not be cancelled.
     */
    private final Runnable mHideSystemBarRunnable = new Runnable() {
        @Override
        public void run() {
            hideSystemBar();
        }
    };
    private RecyclerView mRecycler;
    private ManagementSeekBar mSeekBar;
    private TextView mTitleTextView;
    private TextView mCurrentPositionTextView;
    private TextView mDurationTextView;
    private ImageView mIvBack;
    private ViewGroup mViewGroupTop;
    private ViewGroup mViewGroupBottom;
    /**
     * Written in onAttachedToWindow before landscape is forced, and given back to the activity in
     * onDetachedFromWindow.
     */
    private int mDefaultRequestedOrientation;

    private FrameLayout.LayoutParams mTouchableViewLayoutParams;
    private View stateParent;
    private TextView tvMessage;
    private TextView actionButton;
    private final View videoPointMenu;
    private final ImageView videoPointEditor;
    private final View answerSheetButton;
    private TextView mTvSpeed;
    private View ctrlView;
    private final boolean showVideoPoint;

    /**
     * When showVideoPoint is false, both video point views are only GONE, not removed, so the
     * setters and getters below still reach them.
     */
    public CVFullScreenPlayerView(Context context, boolean showVideoPoint) {
        super(context);
        this.showVideoPoint = showVideoPoint;
        setScrollGestureEnable(true);
        mViewGroupTop = $(R.id.top);
        ctrlView = $(R.id.full_screen_container);
        mViewGroupBottom = $(R.id.bottom);
        mIvBack = $(R.id.ib_back);
        stateParent = $(R.id.message_layout);
        tvMessage = $(R.id.tv_message);
        actionButton = $(R.id.action_button);
        videoPointMenu = $(R.id.video_point);
        videoPointEditor = $(R.id.video_point_editor);
        videoPointMenu.setVisibility(showVideoPoint ? VISIBLE : GONE);
        videoPointEditor.setVisibility(showVideoPoint ? VISIBLE : GONE);
        mTvSpeed = $(R.id.tv_change_speed);
        answerSheetButton = $(R.id.answer_sheet);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view must hold focus for its key listener to receive BACK.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press triggers onBackPressed once even
                // though the view also receives the matching ACTION_DOWN; every other key returns
                // false so it keeps propagating.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                }
                return false;
            }
        });
        // Must run before the next line, or the saved value would already be landscape and
        // detaching would not restore the caller's orientation.
        mDefaultRequestedOrientation = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        hideSystemBar();
        //防止点击之后触发点击视图
        mViewGroupTop.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mViewGroupBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // When the system bars reappear, for example after an edge swipe, the FULLSCREEN flag is
        // cleared, and a re-hide is scheduled after HIDE_NAVIGATION_BAR_DELAY. Removing the
        // pending callback first keeps at most one re-hide queued however many changes arrive.
        getActivityWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getHandler().removeCallbacks(mHideSystemBarRunnable);
                    getHandler().postDelayed(mHideSystemBarRunnable, HIDE_NAVIGATION_BAR_DELAY);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining window focus, such as after a popup closes, hides the bars again in case they
        // were shown while focus was elsewhere.
        if (hasWindowFocus) {
            hideSystemBar();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first so that a queued re-hide cannot fire after the bars are restored below.
        removeCallbacks(mHideSystemBarRunnable);
        super.onDetachedFromWindow();
        getActivity().setRequestedOrientation(mDefaultRequestedOrientation);
        // The listener is dropped so the activity's bars stop being hidden once this view is gone;
        // the colour animator is cancelled so it stops writing to ctrlView.
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        PlayerUtil.setStateBarVisible(getActivityWindow(), true);
        PlayerUtil.showNavigationBar(getActivityWindow());
        if (ctrlbgColorAnim != null) {
            ctrlbgColorAnim.cancel();
        }
    }

    void hideSystemBar() {
        PlayerUtil.setStateBarVisible(getActivityWindow(), false);
        PlayerUtil.hideNavigationBar(getActivityWindow());
    }

    @Override
    public void onShowVideoInfo(PlayItem playItem) {
        super.onShowVideoInfo(playItem);

    }

    @Override
    protected TextView getCurrentPositionTextView() {
        // Looked up on the first call and cached; the later getters follow the same pattern.
        if (mCurrentPositionTextView == null) {
            mCurrentPositionTextView = findViewById(R.id.tv_current_time);
        }
        return mCurrentPositionTextView;
    }

    @Override
    protected TextView getDurationTextView() {
        if (mDurationTextView == null) {
            mDurationTextView = findViewById(R.id.tv_duration);
        }
        return mDurationTextView;
    }

    private void animShowLock() {
        // The editor first jumps 200dp to the left, then slides back to 0. Cancelling first stops
        // a running hide slide from fighting this one.
        videoPointEditor.setTranslationX(-PlayerUtil.dip2px(getContext(), 200));
        videoPointEditor.animate().cancel();
        videoPointEditor.animate()
                .translationX(0)
                .setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .withLayer()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Slides the editor 200dp off to the left but leaves it VISIBLE; only its translation changes.
     */
    private void animHideLock() {
        videoPointEditor.animate().cancel();
        videoPointEditor.animate()
                .translationX(-PlayerUtil.dip2px(getContext(), 200))
                .setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .withLayer()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Shared by the show and hide animations so that each can cancel the other's fade, and
     * cancelled on detach.
     */
    private ValueAnimator ctrlbgColorAnim;

    private void animHideController() {
        if (ctrlbgColorAnim != null) {
            ctrlbgColorAnim.cancel();
        }
        // Fades from the pb_play_ctrl_bg colour to 0, which is fully transparent. The
        // ArgbEvaluator set below makes each channel move on its own; without it the raw int would
        // be interpolated and give unrelated colours in between. If the colour were 0x80000000,
        // the midpoint would be about 0x40000000.
        ctrlbgColorAnim = ValueAnimator.ofInt(getResources().getColor(R.color.pb_play_ctrl_bg), 0);
        ctrlbgColorAnim.setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION);
        ctrlbgColorAnim.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            ctrlView.setBackgroundColor(color);
        });
        ctrlbgColorAnim.setEvaluator(ArgbEvaluator.getInstance());
        ctrlbgColorAnim.start();

        mViewGroupTop.animate().cancel();
        // The top bar slides up 100dp and the bottom bar down 100dp, and each becomes GONE at the
        // end. A ViewPropertyAnimator end action runs only when the animation ends normally, so a
        // show that cancels this hide midway keeps the bars from being set GONE.
        mViewGroupTop.animate()
                .withLayer()
                .setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .translationY(-PlayerUtil.dip2px(getContext(), 100))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mViewGroupTop.setVisibility(GONE);
                    }
                })
                .start();
        mViewGroupBottom.animate().cancel();
        mViewGroupBottom.animate()
                .withLayer()
                .setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .translationY(PlayerUtil.dip2px(getContext(), 100))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mViewGroupBottom.setVisibility(GONE);
                    }
                }).start();
    }

    private void animShowController() {
        if (ctrlbgColorAnim != null) {
            ctrlbgColorAnim.cancel();
        }
        ctrlbgColorAnim = ValueAnimator.ofInt(0, getResources().getColor(R.color.pb_play_ctrl_bg));
        ctrlbgColorAnim.setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION);
        ctrlbgColorAnim.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            ctrlView.setBackgroundColor(color);
        });
        ctrlbgColorAnim.setEvaluator(ArgbEvaluator.getInstance());
        ctrlbgColorAnim.start();


        // Made VISIBLE before animating because a finished hide left them GONE. The translation is
        // reset to 100dp off-screen, so each slide starts from the edge even if a hide was
        // cancelled partway.
        mViewGroupTop.setVisibility(VISIBLE);
        mViewGroupBottom.setVisibility(VISIBLE);
        mViewGroupTop.animate().cancel();
        mViewGroupTop.setTranslationY(-PlayerUtil.dip2px(getContext(), 100));
        mViewGroupTop.animate().withLayer().setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .translationY(0)
                .start();
        mViewGroupBottom.animate().cancel();
        mViewGroupBottom.setTranslationY(PlayerUtil.dip2px(getContext(), 100));
        mViewGroupBottom.animate().withLayer().setDuration(VIEW_SHOW_OR_HIDE_ANIM_DURATION)
                .translationY(0)
                .start();
    }

    @Override
    protected void onHideControllerView() {
        animHideLock();
        animHideController();
    }

    @Override
    protected void onShowControllerView() {
        animShowLock();
        animShowController();
    }

    @Override
    protected void onShowPlayerStateMessage(boolean show, String message, String actionText) {
        // Text is set even when the message is hidden. The action button replays a click on the
        // play button, so a retry takes the same path as pressing play; the listener is replaced
        // on every call.
        stateParent.setVisibility(show ? VISIBLE : GONE);
        tvMessage.setText(message);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayButton().performClick();
            }
        });
    }

    @Override
    public void onDetachFromPlayer() {
        super.onDetachFromPlayer();
        // Removes itself from its parent only when previousPlayerView, which is not set in this
        // class, is non-null. Clearing it afterwards makes later detach calls skip the removal.
        if (getParent() != null && previousPlayerView != null) {
            ((ViewGroup) getParent()).removeView(this);
            previousPlayerView = null;
            PlayerLog.d(TAG, "removeDanmu from parent");
        }
    }

    @Override
    protected ManagementSeekBar getSeekBar() {
        if (mSeekBar == null) {
            mSeekBar = findViewById(R.id.seek_bar);
        }
        return mSeekBar;
    }

    @Override
    public RecyclerView getVideoPointView() {
        if (mRecycler == null) {
            mRecycler = findViewById(R.id.player_recycler);
        }
        return mRecycler;
    }

    @Override
    protected View getCloseButton() {
        return mIvBack;
    }

    @Override
    protected TextView getTitleTextView() {
        if (mTitleTextView == null) {
            mTitleTextView = findViewById(R.id.tv_video_title);
        }
        return mTitleTextView;
    }


    @Override
    protected CVPlayButton getPlayButton() {
        // Not cached, unlike the other getters; the view is looked up again on every call.
        return findViewById(R.id.ib_play);
    }

    @Override
    protected int getControlViewLayoutId() {
        return R.layout.vod_view_full_screen_player;
    }

    @Override
    protected FrameLayout.LayoutParams getTouchableViewLayoutParams() {
        if (mTouchableViewLayoutParams == null) {
            // -1 is MATCH_PARENT, so the touch area fills the container minus 20dp on the left,
            // top and right and 30dp at the bottom. The casts drop any fraction of a pixel.
            mTouchableViewLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            mTouchableViewLayoutParams.gravity = Gravity.CENTER;

            mTouchableViewLayoutParams.leftMargin = (int) PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.topMargin = (int) PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.rightMargin = (int) PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.bottomMargin = (int) PlayerUtil.dip2px(getContext(), 30);
        }
        return mTouchableViewLayoutParams;
    }

    @Override
    protected View getBottomControllerView() {
        return mViewGroupBottom;
    }

    @Override
    protected View getTopControllerView() {
        return mViewGroupTop;
    }

    /**
     * Uses an exact comparison, so only exactly 1 shows the plain label. Any other value prints as
     * a float: 1.5f gives "1.5x" and 2f gives "2.0x".
     */
    public void showPlaybackSpeed(float speed) {
        if (speed == 1) {
            mTvSpeed.setText("倍速");
        } else {
            mTvSpeed.setText(speed + "x");
        }
    }

    @Override
    public void onAttachToPlayer(PlayerContext playerContext) {
        super.onAttachToPlayer(playerContext);
        // The label starts from the stored speed setting. Each click builds a new popup; a chosen
        // speed goes to the player's action generator first and then updates the label.
        float speed = PlayerSettings.getPlayBackSpeed(getContext());
        showPlaybackSpeed(speed);
        mTvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CVChangeSpeedPopupWindow popupWindow = new CVChangeSpeedPopupWindow(getContext());
                popupWindow.setOnSpeedChangeListener(new CVChangeSpeedPopupWindow.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChange(float speed) {
                        playerContext.getPlayerViewActionGenerator().setPlaybackSpeed(speed);
                        showPlaybackSpeed(speed);
                    }
                });
                showPopupWindow(popupWindow);
            }
        });
    }

    /**
     * The video point views are exposed so the caller can attach its own handlers; this class
     * handles no clicks on them itself.
     */
    public void setVideoPointClickListener(View.OnClickListener listener) {
        if (videoPointMenu != null) {
            videoPointMenu.setOnClickListener(listener);
        }
    }

    public ImageView getVideoPointEditor() {
        return videoPointEditor;
    }

    public View getVideoPointMenu() {
        return videoPointMenu;
    }

    public void setVideoPointEditorClickListener(View.OnClickListener listener) {
        if (videoPointEditor != null) {
            videoPointEditor.setOnClickListener(listener);
        }
    }

    /**
     * Found in the constructor; this class sets no visibility or listener on it.
     */
    public View getAnswerSheetButton() {
        return answerSheetButton;
    }

}
