/*
 * Draws a horizontal row of flag icons that shows progress out of a maximum. The maximum,
 * progress, spacing and both drawables come from XML attributes, with defaults of 3 flags, 0
 * selected and 20 px spacing. buildFlags recreates every child ImageView from these values, and
 * setProgress replaces the counts and rebuilds.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdefen.ielts.business.words.R;

public class MemoryFlagWidget extends LinearLayout {
    /**
     * 最大标志数
     */
    private int maxFlag;
    /**
     * Number of leading flags drawn with selectDb; a value at or above maxFlag selects every flag,
     * and zero or a negative value selects none.
     */
    private int progressFlag;
    /**
     * 标志图片右边距
     */
    int hSpace;

    /**
     * Either drawable is null when its attribute is absent, and a flag given null shows no image.
     */
    Drawable normalDb;
    Drawable selectDb;


    public MemoryFlagWidget(Context context) {
        this(context, null);
    }

    public MemoryFlagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemoryFlagWidget);
        maxFlag = typedArray.getInt(R.styleable.MemoryFlagWidget_memory_max, 3);
        progressFlag = typedArray.getInt(R.styleable.MemoryFlagWidget_memory_progress, 0);
        hSpace = typedArray.getDimensionPixelOffset(R.styleable.MemoryFlagWidget_memory_space, 20);

        normalDb = typedArray.getDrawable(R.styleable.MemoryFlagWidget_memory_normal_flag);
        selectDb = typedArray.getDrawable(R.styleable.MemoryFlagWidget_memory_select_flag);

        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        buildFlags();
    }

    private void buildFlags() {
        // Clearing first makes repeated calls replace the row instead of appending to it;
        // setProgress(3, 2) leaves three views, the first two selected.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < maxFlag; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right margin is applied to every flag, the last one included.
            layoutParams.rightMargin = hSpace;
            if (i < progressFlag) {
                imageView.setImageDrawable(selectDb);
            } else {
                imageView.setImageDrawable(normalDb);
            }
            addView(imageView, layoutParams);
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int maxProgress, int progress) {
        this.maxFlag = maxProgress;
        this.progressFlag = progress;
        buildFlags();
    }
}
