/*
 * Supplies string suggestions to an auto-complete widget, drawing one row per string and narrowing
 * the list by prefix, ignoring case. The first filter run copies the current values into
 * originalValues, and every later run filters that copy. publishResults then replaces values with
 * the result, so getCount, getItem and getView all read the filtered list. Because each run starts
 * from the copy, making the prefix shorter brings back entries that a longer prefix removed.
 */
package com.lornevia.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lornevia.financial.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * List currently shown; publishResults swaps it for the filtered list, so after the first
     * filter it is no longer the list passed in.
     */
    private List<String> values;

    public AutoCompleteAdapter(Context context, ArrayList<String> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current, possibly filtered, list, so the same string can get a
        // different id after a filter run.
        return position;
    }

    /**
     * GetView方法，利用ViewHolder进行重用
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            // 初始化item，只在第一次使用ViewHolder
            convertView = View.inflate(context, R.layout.auto_complete_text_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.auto_complete_item_tv);
            // 设置ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // 更新TextView
        // 设置label
        holder.label.setText(values.get(position));

        return convertView;
    }

    /**
     * Stays null until the first filter run, then keeps the unfiltered entries for every later
     * run.
     */
    private ArrayList<String> originalValues;
    private StringFilter filter;

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so all filtering shares one StringFilter and one
        // originalValues copy.
        if (filter == null) {
            filter = new StringFilter();
        }
        return filter;
    }

    private class ItemHolder {
        private TextView label;
    }

    private class StringFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is taken only once, from whatever values holds at that moment.
            if (originalValues == null) {
                originalValues = new ArrayList<>(values);
            }
            // A null or empty prefix publishes the originalValues list object itself, so values
            // then points at the copy.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list = originalValues;
                results.values = list;
                results.count = list.size();
            } else {
                // The prefix and the entries are both lowercased. The prefix "Ab" keeps "abc" and
                // "Abc".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<String> oriValues = originalValues;
                int valuesCount = oriValues.size();
                ArrayList<String> newValues = new ArrayList<>(valuesCount);
                for (int i = 0; i < valuesCount; i++) {
                    String s = oriValues.get(i);//原始数据
                    // Null entries are never added to the result.
                    if (s != null && prefixString != null) {
                        if (s != null && s.toLowerCase().startsWith(prefixString)) {
                            newValues.add(s);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Rows come from this list after the swap, so getCount and getView follow the filter
            // result.
            values = (List<String>) results.values;
            // An empty result invalidates the view data instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
