// Stand-in for library Android-PickerView 3.x (com.bigkoo.pickerview): a bottom dialog of up to three linked wheels (each level's list follows the choice above it).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int titleColor = Color.BLACK, dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A, contentTextSize = 18;
        private String titleText = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSize = sizeSp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private static final class TextAdapter implements WheelAdapter<String> {
        private final List<?> items;

        TextAdapter(List<?> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int index) {
            Object item = items.get(index);
            return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < getItemsCount(); i++) if (getItem(i).equals(o)) return i;
            return -1;
        }
    }

    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private List<?> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(Builder b) {
        Context context = b.context;
        // Shown as an android.app.Dialog window here, unlike the library, whose picker by default
        // adds its own view onto the activity's content view.
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context), title = new TextView(context), confirm = new TextView(context);
        cancel.setText("取消");
        confirm.setText("确定");
        title.setText(b.titleText);
        title.setTextColor(b.titleColor);
        title.setGravity(Gravity.CENTER);
        for (TextView t : new TextView[]{cancel, title, confirm}) t.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setDividerColor(b.dividerColor);
            wheel.setTextColorCenter(b.textColorCenter);
            wheel.setTextSize(b.contentTextSize);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        wheels[0].setOnItemSelectedListener(index -> showLevel2(index, 0));
        wheels[1].setOnItemSelectedListener(index -> showLevel3(wheels[0].getCurrentItem(), index));
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            b.listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
            dialog.dismiss();
        });
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        options2 = options2Items;
        options3 = options3Items;
        wheels[0].setAdapter(new TextAdapter(options1Items));
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        showLevel2(0, 0);
    }

    private void showLevel2(int option1, int option2) {
        if (options2 != null && option1 < options2.size()) wheels[1].setAdapter(new TextAdapter((List<?>) options2.get(option1)));
        wheels[1].setCurrentItem(option2);
        showLevel3(option1, option2);
    }

    private void showLevel3(int option1, int option2) {
        if (options3 != null && option1 < options3.size() && option2 < options3.get(option1).size()) {
            wheels[2].setAdapter(new TextAdapter(options3.get(option1).get(option2)));
        }
        wheels[2].setCurrentItem(0);
    }

    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
