/*
 * A FrameLayout holding a single-line EditText that fills its width. After each edit it compares
 * the length of the trimmed text with the length of the expected answer. Once the typed text is at
 * least as long as the answer, the complete listener receives the text, and it receives it again
 * after every later edit while that still holds. With no answer set, the input never completes.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.model;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/** An input for one word: complete once as many letters as the answer has are typed. */
public class WordInput extends FrameLayout {
    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public EditText mInputEdt;
    private String rawContent = "";
    private OnCompleteListener onCompleteListener;

    public WordInput(Context context) {
        this(context, null);
    }

    public WordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputEdt = new EditText(context);
        mInputEdt.setSingleLine();
        addView(mInputEdt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (hasCompleted() && onCompleteListener != null) onCompleteListener.onComplete(getContent());
            }
        });
    }

    public void setRawContent(String answer) {
        // Null becomes empty, which keeps hasCompleted false.
        rawContent = answer == null ? "" : answer;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public boolean hasCompleted() {
        // Only the lengths are compared, not the letters; e.g. for the answer "cat", input " dog "
        // trims to 3 characters and counts as complete.
        return !rawContent.isEmpty() && getContent().length() >= rawContent.length();
    }

    public String getContent() {
        return mInputEdt.getText().toString().trim();
    }

    public void disableInput() {
        mInputEdt.setEnabled(false);
    }
}
