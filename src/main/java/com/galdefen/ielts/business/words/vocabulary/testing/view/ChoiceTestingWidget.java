/*
 * Vertical list of answer options. setChoiceItems rebuilds one tappable TextView per ChoiceItem,
 * each wrapped in a padded FrameLayout whose foreground later shows a tick or a cross. A tap
 * records the selected item and notifies the listener. When showRight is on, it also marks the
 * correct option. It then locks every option so only one answer is taken. The right option's
 * TextView is kept in mRightItem for that reveal. performUnKnownClick finds the option whose text
 * is "不认识" by its tag and taps it.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.model.ChoiceItem;

import java.util.List;

public class ChoiceTestingWidget extends LinearLayout  {
    List<ChoiceItem> mChoiceItems;
    /**
     * Set while building to each item whose isRight is true, so with several right items it holds
     * the last one. It stays null when none is right.
     */
    TextView mRightItem;
    int mItemHeight;
    int mSpace;
    private boolean showRight = true;

    public ChoiceTestingWidget(Context context) {
        this(context, null);
    }

    public ChoiceTestingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceTestingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // 36 dp and 16 dp converted to pixels for the screen density; at density 2.0 these give 72
        // px and 32 px.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // During construction mChoiceItems is still null, so buildItems adds nothing; options
        // appear only after setChoiceItems.
        buildItems();
    }

    private void buildItems() {
        if (mChoiceItems == null || mChoiceItems.isEmpty()) return;
        for (ChoiceItem choiceItem : mChoiceItems) {
            addItemView(choiceItem);
        }
    }

    private void addItemView(ChoiceItem choiceItem) {
        Log.e("tag", choiceItem.toString());
        Resources resources = getResources();
        TextView itemView = new TextView(getContext());
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.word_4_14sp));
        itemView.setTextColor(Color.parseColor("#222222"));
        itemView.setBackgroundResource(choiceItem.isRight ? R.drawable.bg_testing_choice_right : R.drawable.bg_testing_choice_error);
        itemView.setGravity(Gravity.CENTER);
        String text = choiceItem.content;
        itemView.setText(text);
        // The tag is the option text, which is how performUnKnownClick locates an option.
        itemView.setTag(text);
        itemView.setClickable(true);
        itemView.setMinHeight(mItemHeight);
        itemView.setOnClickListener(new ItemClickListener(choiceItem));
        if (choiceItem.isRight)
            mRightItem = itemView;
        // Width -1 is MATCH_PARENT. Each option is 48 dp tall, centred in its frame, with 12 dp of
        // padding above and below.
        LayoutParams paramsIt = new LayoutParams(-1, SizeUtils.dp2px(48));
        paramsIt.gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(itemView, paramsIt);
        frameLayout.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        addView(frameLayout);
    }

    public void enableShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    public interface OnChoiceListener {
        void onChoice(ChoiceItem choiceItem);
    }

    private OnChoiceListener choiceListener;

    public void setChoiceListener(OnChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void disable() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).getChildAt(0).setClickable(false);
        }
    }

    public void enableChildren(boolean enable){
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This disables the wrapper frames, not the option TextViews inside them.
            child.setEnabled(enable);
        }
    }

    public void setChoiceItems(List<ChoiceItem> choiceItems) {
        mChoiceItems = choiceItems;
        // Old option views are removed first, so a second call replaces the list instead of
        // appending to it.
        removeAllViews();
        buildItems();
    }


    public ChoiceItem getSelectItem() {
        // Null until an option has been tapped.
        return selectItem;
    }

    private ChoiceItem selectItem;

    class ItemClickListener implements OnClickListener {
        ChoiceItem choiceItem;

        public ItemClickListener(ChoiceItem choiceItem) {
            this.choiceItem = choiceItem;
        }

        @Override public void onClick(View v) {
            selectItem = choiceItem;
            v.setSelected(true);
            if (choiceListener != null) {
                // The listener runs before the correct answer is revealed and the options are
                // locked.
                choiceListener.onChoice(choiceItem);
            }
            // A wrong pick with showRight on also selects the correct option and draws a tick over
            // its frame; this needs mRightItem to be non-null.
            if (showRight && !choiceItem.isRight) {
                mRightItem.setSelected(true);// 正确答案选中
                FrameLayout rightParent = (FrameLayout) mRightItem.getParent();
                rightParent.setForegroundGravity(Gravity.CENTER);
                rightParent.setForeground(getResources().getDrawable(R.drawable.ic_right));
            }

            enableChildren(false);
            disable();

            FrameLayout frameLayout = (FrameLayout) v.getParent();
            frameLayout.setForegroundGravity(Gravity.CENTER);
            if (choiceItem.isRight) {
                frameLayout.setForeground(getResources().getDrawable(R.drawable.ic_right));
            } else {
                frameLayout.setForeground(getResources().getDrawable(R.drawable.ic_wrong));
                // The cross fades from alpha 255 to 0 over 200 ms, while a tick stays fully
                // visible.
                ValueAnimator animator = ValueAnimator.ofInt(255, 0);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    frameLayout.getForeground().setAlpha(value);
                });
                animator.setDuration(200);
                animator.start();
            }
            frameLayout.getForeground().setBounds(0, 0, 0, 20);
        }
    }

    public void performUnKnownClick() {
        // findViewWithTag returns null when no option's text is exactly "不认识", so performClick
        // would then fail.
        View viewWithTag = findViewWithTag("不认识");
        viewWithTag.performClick();
    }
}
