/*
 * Draws a progress bar as a rounded outline enclosing a row of filled segments whose two ends are
 * half-round caps. onMeasure derives the cap height from the view size and spacing, and gives the
 * middle segments an equal width from the view width, spacing and segment count. onDraw walks the
 * segments left to right, places each one after the previous one's right edge, and colors those
 * below the progress fraction. setProgress and setMax both change the fraction, but only
 * setProgress requests a redraw.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galdefen.ielts.business.words.R;

/**
 * 虚线作为进度条
 */

public class DashProgress extends View {
    //边界线画笔
    private Paint mOutRoundPaint;
    //边界线矩形
    private RectF mOutRoundRF;
    //边界线宽度
    float mStrokeWidth = 5;
    //边界线圆角半径
    float mCornerRadius = 50;
    //已选中颜色
    int progressColor;
    //未选中颜色
    int backgroundColor;
    //进度条画笔
    private Paint mProgressPaint;
    //进度条矩形
    private RectF mProgressRF;
    //圆角矩形的框的高度
    private float mItemHeight;
    //虚线数量
    int mCount = 26;
    //虚线尺寸（长短一致）
    float mSize = 0f;
    //虚线——横间距
    int hSpace = 10;
    //虚线——竖间距
    int vSpace = 10;

    //（总）进度
    int mMax = 100;
    //当前进度
    int mProgress = 0;
    //view宽度
    private int viewWidth;
    //view高度
    private int viewHeight;

    public DashProgress(Context context) {
        this(context, null);
    }

    public DashProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initPaint, since both paints take backgroundColor as read from the
     * attributes.
     */
    public DashProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mOutRoundPaint = new Paint();
        mOutRoundPaint.setAntiAlias(true);
        mOutRoundPaint.setColor(backgroundColor);
        mOutRoundPaint.setStyle(Paint.Style.STROKE);
        mOutRoundPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutRoundPaint.setStrokeWidth(mStrokeWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(backgroundColor);
        mProgressPaint.setStyle(Paint.Style.FILL);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes both colors keep their field default of 0, which is fully
        // transparent.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashProgress);
            backgroundColor = typedArray.getColor(R.styleable.DashProgress_dash_background_color, Color.GRAY);
            mCornerRadius = typedArray.getDimension(R.styleable.DashProgress_dash_round_corner, 50);
            progressColor = typedArray.getColor(R.styleable.DashProgress_dash_progress_color, Color.GRAY);
            hSpace = typedArray.getDimensionPixelOffset(R.styleable.DashProgress_dash_h_space, 10);
            vSpace = typedArray.getDimensionPixelOffset(R.styleable.DashProgress_dash_v_space, 10);
            mMax = typedArray.getInt(R.styleable.DashProgress_dash_max, 100);
            mProgress = typedArray.getInt(R.styleable.DashProgress_dash_progress, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        //根据mCount（虚线总个数），vSpace（虚线竖间隔），mStrokeWidth（边框宽度），hSpace（虚线横间距），mItemHeight（半圆直径）计算出虚线的尺寸mSize（均）
        mItemHeight = viewHeight - 2 * (vSpace + mStrokeWidth);
        // Each end cap spans 3 * mItemHeight / 4, so the two caps take 3 * mItemHeight / 2 and the
        // rest is split among the mCount - 2 middle segments. A width of 600 with the defaults and
        // a height of 30 gives (600 - 270 - 10 - 45) / 24 ≈ 11.46.
        mSize = (viewWidth - (mCount + 1) * hSpace - 2 * mStrokeWidth - 3 * mItemHeight / 2f) / (mCount - 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置抗锯齿和位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The outline rect is created on the first draw, resized on every draw and inset by half
        // a stroke so the border stays inside the view.
        if (mOutRoundRF == null) {
            mOutRoundRF = new RectF();
        }
        mOutRoundRF.set(mStrokeWidth / 2f, mStrokeWidth / 2f, viewWidth - mStrokeWidth / 2f, viewHeight - mStrokeWidth / 2f);
        if (mProgressRF == null) {
            mProgressRF = new RectF(0, 0, 0, 0);
        }
        canvas.drawRoundRect(mOutRoundRF, mCornerRadius, mCornerRadius, mOutRoundPaint);
        // mProgressRF is reused across iterations, so each segment's left edge comes from the
        // right edge the previous one left behind.
        for (int i = 0; i < mCount; i++) {
            //横坐标
            if (i == 1) {
                // After the first cap the rect still spans the whole arc box, whose right edge
                // lies mItemHeight / 4 past the cap's bar, so that overhang is removed.
                mProgressRF.left = mProgressRF.right + hSpace - mItemHeight / 4;
            } else {
                mProgressRF.left = mProgressRF.right + hSpace;
            }
            mProgressRF.right = mProgressRF.left + mSize;
            //纵坐标
            mProgressRF.top = vSpace + mStrokeWidth;
            mProgressRF.bottom = viewHeight - (vSpace + mStrokeWidth);
            // Segment i is filled while i < mCount * progress / max. Progress 50 of 100 fills
            // segments 0 to 12, and progress 0 fills none.
            if (i < mCount * (mProgress * 1f/mMax)) {
                mProgressPaint.setColor(progressColor);
            } else {
                mProgressPaint.setColor(backgroundColor);
            }
            //绘制部分
            if (i == 0) {
                //绘制圆角
                mProgressRF.set(hSpace + mStrokeWidth, vSpace + mStrokeWidth,
                        hSpace + mStrokeWidth + mItemHeight, vSpace + mStrokeWidth + mItemHeight);
                // The first segment is a left half-disc, drawn as a filled 180 degree arc starting
                // at the bottom, plus a bar reaching three quarters of the box width.
                canvas.drawArc(mProgressRF, 90, 180, false, mProgressPaint);
                //绘制方形
                canvas.drawRect(mProgressRF.left + mItemHeight / 2, mProgressRF.top, mProgressRF.left + 3 * mItemHeight / 4, mProgressRF.bottom, mProgressPaint);
            } else if (i == mCount - 1) {
                // 绘制最后一个框并闭环
                //绘制圆角
                mProgressRF.set(mProgressRF.left - mItemHeight / 4, vSpace + mStrokeWidth,
                        mProgressRF.left - mItemHeight / 4 + mItemHeight, vSpace + mStrokeWidth + mItemHeight);
                // The last box is shifted left by mItemHeight / 4 so its bar starts right after
                // the spacing, and the arc starting at -90 degrees gives the right half-disc.
                canvas.drawArc(mProgressRF, 0f - 90, 180, false, mProgressPaint);
                //绘制方形
                canvas.drawRect(mProgressRF.right - 3 * mItemHeight / 4, mProgressRF.top, mProgressRF.right - mItemHeight / 2, mProgressRF.bottom, mProgressPaint);
            } else {
                canvas.drawRect(mProgressRF, mProgressPaint);
            }
        }

    }

    /**
     * Takes effect on the next draw, since unlike setProgress it does not invalidate.
     */
    public void setMax(int max) {
        this.mMax = max;
    }

    /**
     * postInvalidate lets this be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        this.mProgress = progress;
        postInvalidate();
    }
}
