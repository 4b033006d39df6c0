/* Stand-in for Android-PickerView 3.x (not served): a dialog of up to three linked option columns. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A bottom dialog with a title bar (cancel, title, confirm) over one to three columns. The
 * second column lists {@code options2Items.get(first)}, the third
 * {@code options3Items.get(first).get(second)}, so changing a column refills the ones after it.
 * Confirm calls the listener with the chosen indices (0 for a missing column) and closes.
 *
 * @param <T> the item type; its text is {@link IPickerViewData#getPickerViewText()} or toString()
 */
public class OptionsPickerView<T> {

    /** Receives the chosen index of each column. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        int padding = (int) (15 * density);
        TextView cancel = newText(context, "取消", builder.cancelColor, builder.subCalSize);
        cancel.setPadding(padding, padding, padding, padding);
        TextView title = newText(context, builder.titleText, builder.titleColor, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        final TextView submit = newText(context, "确定", builder.submitColor, builder.subCalSize);
        submit.setPadding(padding, padding, padding, padding);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit);
        root.addView(titleBar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            // Every row of the column gets this colour here; Android-PickerView uses it only for
            // the centred row and colours the other rows separately.
            wheels[i].setTextColor(builder.textColorCenter);
            wheels[i].setVisibility(View.GONE);
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onOptionsSelect(selected(0), selected(1), selected(2), submit);
                dialog.dismiss();
            }
        });
    }

    private static TextView newText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        return view;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheels[0], options1Items);
        fillSecond();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private int selected(int column) {
        return wheels[column].getVisibility() == View.VISIBLE ? wheels[column].getValue() : 0;
    }

    private void fillSecond() {
        if (options2Items != null) {
            fill(wheels[1], itemAt(options2Items, selected(0)));
            fillThird();
        }
    }

    private void fillThird() {
        if (options3Items != null) {
            List<List<T>> thirds = itemAt(options3Items, selected(0));
            fill(wheels[2], thirds == null ? null : itemAt(thirds, selected(1)));
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Shows the items in the column, keeping the chosen index where it still exists. */
    private void fill(NumberPicker wheel, List<T> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int keep = Math.min(wheel.getValue(), texts.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(keep);
        wheel.setVisibility(View.VISIBLE);
    }

    /** Collects the look of the picker; {@link #build()} makes it. */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int titleColor = Color.BLACK;
        private int titleSize = 18;
        private int subCalSize = 17;
        private int submitColor = Color.parseColor("#057dff");
        private int cancelColor = Color.parseColor("#057dff");
        private int titleBgColor = Color.parseColor("#f5f5f5");
        private int bgColor = Color.WHITE;
        private int contentTextSize = 18;
        private int textColorCenter = Color.parseColor("#2a2a2a");
        private int dividerColor = Color.parseColor("#d5d5d5");
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** Text size of the column items, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** Text colour of the column items. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Colour of the line between the title bar and the columns. */
        public Builder setDividerColor(int dividerColor) {
            // Android-PickerView applies this colour to the wheel's divider lines around the
            // selected row, not to a line under the title bar.
            this.dividerColor = dividerColor;
            return this;
        }

        /** Accepted as is: the NumberPicker columns space their rows themselves. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            // The argument is ignored in this stub, while Android-PickerView uses it to space the
            // rows of its wheels.
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
