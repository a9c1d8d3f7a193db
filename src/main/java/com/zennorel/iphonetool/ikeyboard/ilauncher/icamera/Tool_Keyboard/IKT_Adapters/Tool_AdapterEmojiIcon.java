/*
 * Turns a list of drawable names into fixed-height emoji cells, and sends each tap to the keyboard
 * service's click method for the tab mode, passing the cell's position.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import java.util.ArrayList;

/**
 * Emoji grid cells: each shows the drawable named by its entry, and a tap types the emoji through
 * the keyboard service. mode picks the tab: 0 people, 1 nature, 2 objects, 3 travel, 4 symbols.
 */
public class Tool_AdapterEmojiIcon extends BaseAdapter {
    Context mContext;
    ArrayList<String> icons;
    int mode;

    public Tool_AdapterEmojiIcon(Context context, ArrayList<String> arrayList, int mode) {
        mContext = context;
        icons = arrayList;
        this.mode = mode;
    }

    public int getCount() {
        return icons.size();
    }

    public String getItem(int i) {
        return icons.get(i);
    }

    /**
     * The position also serves as the id.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageView imageView = (ImageView) view;
        // A recycled cell is reused as it is; only new cells get the 40 dp height, fit-centre
        // scaling and 4 dp padding.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, KT_UtilsApp.DpToPx(mContext, 40)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int pad = KT_UtilsApp.DpToPx(mContext, 4);
            imageView.setPadding(pad, pad, pad, pad);
        }
        // The entry is looked up as a drawable name in this package; getIdentifier returns 0 for a
        // name with no drawable.
        imageView.setImageResource(mContext.getResources().getIdentifier(icons.get(i), "drawable", mContext.getPackageName()));
        // The grid has no item listener of its own, so the cell's click is the only one.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The service is read from the static ims when the cell is tapped, not when the
                // adapter is built, so the tap goes to whichever instance is current; the cast
                // expects a KT_KeyboardUtils.
                KT_KeyboardUtils service = (KT_KeyboardUtils) KT_KeyboardUtils.ims;
                // Each mode calls a different service method with position i. A mode outside 0..4
                // makes the tap do nothing.
                if (mode == 0) {
                    service.clickevent(i);
                } else if (mode == 1) {
                    service.clickeventfl(i);
                } else if (mode == 2) {
                    service.clickeventfg(i);
                } else if (mode == 3) {
                    service.clickeventcar(i);
                } else if (mode == 4) {
                    service.clickeventsymbol(i);
                }
            }
        });
        return imageView;
    }
}
