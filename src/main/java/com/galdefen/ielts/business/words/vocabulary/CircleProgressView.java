/*
 * Draws a gauge of radial ticks around a circle with a gap at the bottom. Ticks up to the current
 * progress fraction use one color and the rest use another, and an inner ring of finer ticks
 * always uses the background color. init reads styled attributes and sets up two paints, and
 * onMeasure records the measured size. onDraw fills every tick's end points once through
 * buildData, rotates the canvas and draws only the ticks outside the gap. setProgress changes the
 * fraction and requests a redraw, but the cached points are never rebuilt, so they keep the size
 * seen at the first draw.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.galdefen.ielts.business.words.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻度圆形进度条
 */

public class CircleProgressView extends View {

    //刻度数量
    int stepLen = 61;
    //（当前）进度
    private int progress = 18;
    //已选中颜色
    int progressColor;
    //未选中颜色
    int backgroundColor;
    //波浪线刻度数量
    int nStepLen = 150;
    //缺口角度（默认总共360度）
    float lackAngel = 120;
    //（总）进度
    int max = 100;

    //画笔——长刻度线
    Paint paint;
    //外圆半径
    float outR;
    //内（刻度线末端）圆半径
    float inR;
    //外圆圆心
    PointF outCenter;
    //内圆圆心
    PointF inCenter;
    //长刻度线初始大小
    float longLineSize;
    //短刻度线初始大小
    float shortLineSize;
    //波浪线外圆与刻度线内圆间距
    float space;
    //波浪线刻度长度
    float insideSize;

    //外（刻度线）点坐标
    List<PointF> outPoints;
    //内（刻度线）点坐标
    List<PointF> inPoints;
    //步进角度
    float stepAngel;
    //波浪线画笔
    Paint nPaint;
    //波浪线外圆点坐标
    List<PointF> nOutPoints;
    //波浪线内圆点坐标
    List<PointF> nInPoints;
    //波浪线外圆半径
    float nOutR;
    //波浪线内圆半径
    float nInR;
    //波浪线步进角度
    float nStepAngel;

    /**
     * Stored by onMeasure and read by buildData; only the width shapes the geometry.
     */
    private int viewWidth;
    private int viewHeight;


    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        max = typedArray.getInt(R.styleable.CircleProgressView_cp_max, 100);
        // The attribute default of 100 replaces the field's initial 18, so without cp_progress and
        // cp_max the gauge starts full.
        progress = typedArray.getInt(R.styleable.CircleProgressView_cp_progress, 100);
        progressColor = typedArray.getColor(R.styleable.CircleProgressView_cp_progress_color, Color.RED);
        backgroundColor = typedArray.getInt(R.styleable.CircleProgressView_cp_background_color, Color.GRAY);
        lackAngel = typedArray.getFloat(R.styleable.CircleProgressView_cp_lackAngel, 120);
        longLineSize = typedArray.getDimension(R.styleable.CircleProgressView_cp_longLineSize, 60f);
        shortLineSize = typedArray.getDimension(R.styleable.CircleProgressView_cp_shortLineSize, 40f);
        space = typedArray.getDimension(R.styleable.CircleProgressView_cp_space, 20f);
        insideSize = typedArray.getDimension(R.styleable.CircleProgressView_cp_inside_size, 20f);
        typedArray.recycle();

        //画笔——长刻度线
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setColor(backgroundColor);//设置正常刻度颜色
        paint.setStyle(Paint.Style.STROKE);//画线
        paint.setStrokeWidth(5);
        // With 61 ticks each step is about 5.90 degrees; the inner ring's 150 ticks give 2.4
        // degrees.
        stepAngel = 360f / stepLen;

        //画笔——波浪线刻度
        nPaint = new Paint();
        nPaint.setAntiAlias(true);//设置抗锯齿
        nPaint.setColor(backgroundColor);//设置正常刻度颜色
        nPaint.setStyle(Paint.Style.STROKE);//画线
        nPaint.setStrokeWidth(2);
        nStepAngel = 360f / nStepLen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs every frame but only fills the point lists while they are still null.
        buildData();
        //设置抗锯齿和位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //旋转角度使下次画出的线旋转位置与原定需要画线的位置吻合
        canvas.rotate(90 - (180f - lackAngel) / 2f + 90 - stepAngel / 4, outCenter.x, outCenter.y);
        // With the default 120 degree gap, roundIndex is min((int)(61 * 0.667), 60) = 40, so ticks
        // 0 to 40 are drawn. The rotation just above, 90 - 30 + 90 - 1.48 = about 148.5 degrees,
        // puts tick 0 near 151 degrees and tick 40 near 28 degrees, which leaves the gap centred
        // close to straight down.
        int roundIndex = Math.min((int) (stepLen * (1 - lackAngel / 360)), stepLen - 1);
        for (int i = 0; i <= roundIndex; i++) {
            //画线
            PointF outPoint = outPoints.get(i);
            PointF inPoint = inPoints.get(i);
            // A tick is lit while its index is at most roundIndex times progress/max. With
            // progress 50 of 100 that bound is 20, so ticks 0 to 20 are lit, and tick 0 passes
            // even at progress 0.
            if (i <= roundIndex * (progress * 1f / max)) {
                paint.setColor(progressColor);
            } else {
                paint.setColor(backgroundColor);
            }
            canvas.drawLine(outPoint.x, outPoint.y, inPoint.x, inPoint.y, paint);
        }
        // The inner ring uses the same gap rule: (int)(150 * 0.667) = 100 gives ticks 0 to 100,
        // all drawn with nPaint's unchanging background color.
        for (int i = 0; i <= Math.min((int) (nStepLen * (1 - lackAngel / 360)), nStepLen - 1); i++) {
            PointF outPoint = nOutPoints.get(i);
            PointF inPoint = nInPoints.get(i);
            canvas.drawLine(outPoint.x, outPoint.y, inPoint.x, inPoint.y, nPaint);
        }
    }

    private void buildData() {
        if (outPoints == null || inPoints == null) {
            outPoints = new ArrayList<>();
            inPoints = new ArrayList<>();
            // The centre sits at (outR, outR), derived from the width alone, so the full circle
            // fits only when the view is at least as tall as it is wide.
            outR = viewWidth * 1f / 2;
            inR = outR - longLineSize;
            outCenter = new PointF(outR, outR);
            inCenter = new PointF(outR, outR);

            // temp starts at 1, so even indices get the shorter outer radius and odd ones the full
            // one. With the defaults 60 and 40, a short tick reaches outR - 20 and a long one
            // reaches outR, and both end at inR = outR - 60.
            int temp = 1;
            for (int i = 0; i < stepLen; i++) {
                //组成一个圆所需要的角度，刻度线尺寸就是360/stepLen
                float angel = stepAngel * i + stepAngel / 2;
                float realR;
                if (temp == 0) {
                    realR = outR;
                    temp = 1;
                } else {
                    realR = outR + shortLineSize - longLineSize;
                    temp = 0;
                }
                PointF outPoint = new PointF();
                // Degrees are converted to radians for cos and sin; y grows downward on the
                // canvas, so 90 degrees points down.
                outPoint.x = (float) (outCenter.x + realR * Math.cos(angel * Math.PI / 180));
                outPoint.y = (float) (outCenter.y + realR * Math.sin(angel * Math.PI / 180));
                outPoints.add(outPoint);
                PointF inPoint = new PointF();
                inPoint.x = (float) (inCenter.x + inR * Math.cos(angel * Math.PI / 180));
                inPoint.y = (float) (inCenter.y + inR * Math.sin(angel * Math.PI / 180));
                inPoints.add(inPoint);
            }

            nOutPoints = new ArrayList<>();
            nInPoints = new ArrayList<>();
            // With the default sizes the inner ring's ticks run from outR - 80 to outR - 100.
            nOutR = inR - space;
            nInR = nOutR - insideSize;
            for (int i = 0; i < nStepLen; i++) {
                //组成一个圆所需要的角度，刻度线尺寸就是360/nStepLen
                float angel = nStepAngel * i + nStepAngel / 2;
                PointF outPoint = new PointF();
                outPoint.x = (float) (outCenter.x + nOutR * Math.cos(angel * Math.PI / 180));
                outPoint.y = (float) (outCenter.y + nOutR * Math.sin(angel * Math.PI / 180));
                nOutPoints.add(outPoint);
                PointF inPoint = new PointF();
                inPoint.x = (float) (inCenter.x + nInR * Math.cos(angel * Math.PI / 180));
                inPoint.y = (float) (inCenter.y + nInR * Math.sin(angel * Math.PI / 180));
                nInPoints.add(inPoint);
            }
        }
    }


    /**
     * postInvalidate allows calling from any thread. A max of 0 makes progress/max infinite or
     * NaN, so either every tick or no tick is lit.
     */
    public void setProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        postInvalidate();
    }
}
