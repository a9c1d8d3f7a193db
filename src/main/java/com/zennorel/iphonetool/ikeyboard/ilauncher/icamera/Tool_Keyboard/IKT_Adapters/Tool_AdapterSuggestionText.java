/*
 * Binds a list of suggestion strings to rows of a list-style view, one row per string. getView
 * inflates a row only when no recycled view is given, stores its text view in a ViewHolder tag and
 * picks the text color from the saved "theme_no" preference at that moment. Every bind then resets
 * the layout params, padding, text and transparent background. Count, item and id all come
 * straight from the list passed in, so the caller must notify the adapter after changing that
 * list.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_TextviewEmoji;

import java.util.ArrayList;

public class Tool_AdapterSuggestionText extends BaseAdapter {
    Context mContext;
    /**
     * Holds the caller's list object itself; getCount and getItem read it live, so a change
     * without a data-set notification leaves the rows out of step.
     */
    ArrayList<String> LangName;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    int textwid;
    int themeno;
    private LayoutInflater inflater;

    public Tool_AdapterSuggestionText(Context context, ArrayList<String> langName, int themeno, int width) {
        this.mContext = context;
        this.LangName = langName;
        this.themeno = themeno;
        // A third of the given width with integer division, e.g. 1080 gives 360 and 1000 gives
        // 333.
        this.textwid = width / 3;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.edit = this.prefs.edit();
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.LangName.size();
    }

    public String getItem(int position) {
        return this.LangName.get(position);
    }

    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with no parent, so any layout params on the row's root in the XML are
            // dropped.
            view = this.inflater.inflate(R.layout.tool_adaptersuggestion, null);
            ViewHolder viewholder = new ViewHolder();
            viewholder.Mediumtext = view.findViewById(R.id.hint_item);
            // The color comes from the preference, not the themeno field, and is chosen only when
            // a row is first made, so a recycled row keeps the color from its inflation even after
            // the theme changes. Theme 16 gives #FFC887, 18 and 20 give black, every other case
            // from 0 to 20 gives white, and a value outside 0 to 20 keeps the layout's own color.
            switch (this.prefs.getInt("theme_no", 0)) {
                case 0:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 4:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 5:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 6:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 7:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 8:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 9:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 10:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 11:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 12:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 13:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 14:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 15:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 16:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFC887"));
                    break;
                case 17:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 18:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#000000"));
                    break;
                case 19:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 20:
                    viewholder.Mediumtext.setTextColor(Color.parseColor("#000000"));
                    break;
            }
            // A bare float to setTextSize is in scaled pixels, so this is 16sp.
            viewholder.Mediumtext.setTextSize(16.0f);
            view.setTag(viewholder);
        }
        // A recycled view must carry the ViewHolder tag set above, or this cast fails.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.Mediumtext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setPadding takes raw pixels, so the on-screen gap depends on screen density.
        holder.Mediumtext.setPadding(18, 0, 18, 0);
        holder.Mediumtext.setText(this.LangName.get(position));
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * Keeps the row's text view so findViewById runs once per inflated row and not on every bind.
     */
    static class ViewHolder {
        protected KT_TextviewEmoji Mediumtext;

        ViewHolder() {
        }
    }
}
