/*
 * Lists saved template strings with alternating row backgrounds and narrows them by typed prefix.
 * The rows show filteredData, which starts as the same list object as labels. ItemFilter always
 * matches against the full labels list and publishes a new list that replaces filteredData.
 * Tapping a row's text hands that template to the running keyboard service and shows the key view
 * again, and an empty result asks the keyboard to offer adding a new template.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import java.util.ArrayList;
import java.util.Locale;

public class Tool_AdapterTemplate extends BaseAdapter implements Filterable {
    public ItemFilter mItemFilter = new ItemFilter();
    public ArrayList<String> filteredData = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;

    public Tool_AdapterTemplate(Context mContext, ArrayList<String> labels) {
        this.mContext = mContext;
        this.labels = labels;
        // Both fields point at the caller's list until the first filter result replaces
        // filteredData with a fresh list.
        this.filteredData = labels;
        this.inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.filteredData.size();
    }

    public Filter getFilter() {
        return this.mItemFilter;
    }

    public String getItem(int position) {
        return this.filteredData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.tool_adaptertemplate, null);
            holder.tv = view.findViewById(R.id.textView1);
            holder.llItem = view.findViewById(R.id.llItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv.setText(this.filteredData.get(position));
        // Even rows get the custom_key4 drawable and odd rows white, e.g. rows 0, 2 and 4 drawn,
        // rows 1 and 3 white; both branches set a background, so a recycled row drops its old one.
        if (position % 2 == 0) {
            holder.llItem.setBackgroundResource(R.drawable.custom_key4);
        } else {
            holder.llItem.setBackgroundColor(Color.WHITE);
        }
        // Set again on every bind because it captures this position; an old listener would send
        // the template of the row the view showed before.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((KT_KeyboardUtils) KT_KeyboardUtils.ims).onTemplateItemClick(Tool_AdapterTemplate.this.getItem(position));
                KT_KeyboardUtils.keyboardView.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    class ViewHolder {
        LinearLayout llItem;
        TextView tv;

        ViewHolder() {
        }
    }

    public class ItemFilter extends Filter {
        private ItemFilter() {
        }

        public Filter.FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased in Locale.US and one leading space is dropped, e.g. " He"
            // becomes "he" and matches "Hello" but not "Ahem"; an empty constraint matches every
            // label. Per Filter, this runs on a worker thread and publishResults on the UI thread.
            String filterString = constraint.toString().toLowerCase(Locale.US);
            if (filterString.startsWith(" ")) {
                filterString = filterString.substring(1, filterString.length());
            }
            // The cleaned text goes into a shared static even when nothing matches.
            KT_UtilsApp.tempTemplateItem = filterString;
            Filter.FilterResults results = new Filter.FilterResults();
            ArrayList<String> list = Tool_AdapterTemplate.this.labels;
            int count = list.size();
            ArrayList<String> nlist = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                String filterableString = list.get(i);
                if (filterableString.toLowerCase(Locale.US).startsWith(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            Tool_AdapterTemplate.this.filteredData = (ArrayList) results.values;
            // No matching template: offer to add the typed text as a new one
            if (Tool_AdapterTemplate.this.filteredData.size() == 0) {
                ((KT_KeyboardUtils) KT_KeyboardUtils.ims).templateAddFunction();
            }
            Tool_AdapterTemplate.this.notifyDataSetChanged();
        }
    }
}
