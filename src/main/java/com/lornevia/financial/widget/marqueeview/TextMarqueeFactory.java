/*
 * Supplies plain-text rows to the marquee factory: the base class calls createView once per item,
 * and it inflates a layout whose root must be a TextView and sets the item text on it.
 */
package com.lornevia.financial.widget.marqueeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lornevia.financial.R;

public class TextMarqueeFactory extends MarqueeFactory<TextView,CharSequence> {
    private Context viewContext;

    public TextMarqueeFactory(Context context) {
        super(context);
        viewContext = context;
    }

    @Override
    public TextView createView(CharSequence data) {
        TextView textView = (TextView) LayoutInflater.from(viewContext).inflate(R.layout.layout_home_notice, null);
        textView.setText(data);
        return textView;
    }
}
