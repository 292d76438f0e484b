/*
 * Renders a row of 22 dp square labels for a word's tags. setWordTags stores the tags and the
 * score and rebuilds the row. A tag with id 0 shows the score, colored by WordHomeActivity's score
 * color, on the selected background. Any other id shows a fixed one-character label on the normal
 * background at 30% alpha.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.WordHomeActivity;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordTag;

import java.util.List;

public class WordTagWidget extends LinearLayout {
    List<WordTag> wordTags;
    /**
     * Text shown by tags with id 0, also used to pick their text color.
     */
    String score;

    int tagPadding;
    int space;

    public WordTagWidget(Context context) {
        this(context, null);
    }

    public WordTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**
         * 2.dp转px
         */
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Converts 2 dp and 5 dp using the display density, truncating; at density 2.0 this gives
        // 4 px and 10 px.
        tagPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // wordTags is still null during construction, so the row is first built only by
        // setWordTags.
        if (wordTags != null) {
            buildTags();
        }
    }

    private void buildTags() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (WordTag tag : wordTags) {
            TextView rootView = new TextView(getContext());
            // The dimension resource is already in pixels, so COMPLEX_UNIT_PX keeps it from being
            // scaled a second time.
            rootView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_2_12sp));
            rootView.setGravity(Gravity.CENTER);
            rootView.setText(id2Text(tag.id));
            if (tag.id == 0) {
                rootView.setTextColor(WordHomeActivity.Companion.getScoreTextColor(score));
                rootView.setBackgroundResource(R.drawable.word_tag_selected);
            } else {
                rootView.setTextColor(getResources().getColor(R.color.words_tag_color));
                rootView.setAlpha(0.3f);
                rootView.setBackgroundResource(R.drawable.bg_word_tag);
            }

            LinearLayout.LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
            layoutParams.rightMargin = space;
            addView(rootView, layoutParams);

        }
    }

    /**
     * Ids 1 to 3 each get their own label, and any other id, negatives included, falls back to the
     * fourth label.
     */
    private String id2Text(int id) {
        if (id == 0) {
            return score;
        } else if (id == 1) {
            return "听";
        } else if (id == 2) {
            return "说";
        } else if (id == 3) {
            return "读";
        } else {
            return "写";
        }
    }

    public void setWordTags(List<WordTag> wordTags, String score) {
        this.wordTags = wordTags;
        this.score = score;
        // A null list leaves the current children in place instead of clearing the row.
        if (wordTags != null) {
            buildTags();
        }
    }
}
