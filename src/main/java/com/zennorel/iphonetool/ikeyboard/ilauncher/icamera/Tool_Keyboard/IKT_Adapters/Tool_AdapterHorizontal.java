/*
 * Backs a horizontal list of layout buttons whose count comes from the given string list, though
 * the strings themselves are never shown. Each row reuses a ViewHolder kept in the view's tag and
 * gets a fixed preview drawable chosen by its position. A click hands that position to
 * gridLayoutClick on the shared ims object, cast to KT_KeyboardUtils.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import java.util.ArrayList;

public class Tool_AdapterHorizontal extends BaseAdapter {
    ArrayList<String> ButtonName;
    Context mContext;
    private LayoutInflater inflater;

    static class ViewHolder {
        protected Button btn;

        ViewHolder() {
        }
    }

    public Tool_AdapterHorizontal(Context context, ArrayList<String> arrayList) {
        mContext = context;
        ButtonName = arrayList;
        // The literal service name is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
    }

    public int getCount() {
        return ButtonName.size();
    }

    public String getItem(int i) {
        return ButtonName.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent only when no recycled view is offered; later binds find
            // the button again through the tag.
            view = inflater.inflate(R.layout.tool_adapterhorizontal, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.btn = view.findViewById(R.id.btnItemForCustomGrid);
            view.setTag(viewHolder);
        }
        ViewHolder viewHolder2 = (ViewHolder) view.getTag();
        // Each of the first five positions shows its own layout preview
        if (i == 0) {
            viewHolder2.btn.setBackgroundResource(R.drawable.lay1);
        } else if (i == 1) {
            viewHolder2.btn.setBackgroundResource(R.drawable.lay2);
        } else if (i == 2) {
            viewHolder2.btn.setBackgroundResource(R.drawable.lay3);
        } else if (i == 3) {
            viewHolder2.btn.setBackgroundResource(R.drawable.lay4);
        } else if (i == 4) {
            viewHolder2.btn.setBackgroundResource(R.drawable.lay5);
        }
        // The listener is replaced on every bind, not only at inflation, so a recycled button
        // reports its current position i rather than the one it was first built for.
        viewHolder2.btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((KT_KeyboardUtils) KT_KeyboardUtils.ims).gridLayoutClick(i);
            }
        });
        return view;
    }
}
