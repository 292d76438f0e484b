// Stand-in for library FJEditTextCount (fj.edittextcount.lib): a length-limited text box with an underline and a "typed/max" or "left" counter.
package fj.edittextcount.lib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FJEditTextCount extends LinearLayout {
    private static final String PERCENTAGE = "Percentage";
    private final EditText editText;
    private final View line;
    private final TextView counter;
    private int length = 100;
    private String type = "Singular";

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackground(null);
        line = new View(context);
        counter = new TextView(context);
        counter.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
    }

    public FJEditTextCount setEtHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public FJEditTextCount setEtMinHeight(int px) {
        editText.setMinHeight(px);
        return this;
    }

    public FJEditTextCount setLength(int length) {
        this.length = length;
        return this;
    }

    /** "Percentage" shows typed/max, anything else the characters left. */
    public FJEditTextCount setType(String type) {
        this.type = type;
        return this;
    }

    public FJEditTextCount setLineColor(String color) {
        line.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public void show() {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        showCount();
    }

    private void showCount() {
        int typed = editText.getText().length();
        counter.setText(PERCENTAGE.equals(type) ? typed + "/" + length : String.valueOf(length - typed));
    }

    public String getText() {
        return editText.getText().toString();
    }
}
