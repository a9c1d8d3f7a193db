/*
 * Backs the list of chosen keyboard languages, each entry shaped like "name.code", and highlights
 * the row at KT_UtilsApp.selectedLang. Tapping either the label or the row container runs the same
 * steps: it stores the row position and the parsed code in KT_UtilsApp and trims the display name.
 * It then asks the ims object, cast to KT_KeyboardUtils, to switch keyboard, saves both numbers to
 * default SharedPreferences under CurrLang and SelectLang, and redraws the list so the highlight
 * moves.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import java.util.ArrayList;

public class Tool_AdapterKeyboard extends BaseAdapter {
    /**
     * Static, so every instance shares one inflater and each constructor replaces it with one from
     * its own context.
     */
    public static LayoutInflater inflater;
    Context cxt;
    SharedPreferences.Editor edit;
    ArrayList<String> LangName;
    SharedPreferences prefs;

    static class ViewHolder {
        protected TextView Mediumtext;
        protected RelativeLayout langselected;

        ViewHolder() {
        }
    }

    public Tool_AdapterKeyboard(Context context, ArrayList<String> arrayList) {
        cxt = context;
        LangName = arrayList;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = this.prefs.edit();
        inflater = (LayoutInflater) cxt.getSystemService("layout_inflater");
    }

    /**
     * Keeps the text before the first "(" if there is one, else before the first "."; for
     * "Hindi.5" this gives "Hindi". A string with neither character makes indexOf return -1 and
     * substring throw.
     */
    public void setSelectLangName(String str) {
        if (str.contains("(")) {
            KT_UtilsApp.selectLangName = str.substring(0, str.indexOf("(", 0));
        } else {
            KT_UtilsApp.selectLangName = str.substring(0, str.indexOf(".", 0));
        }
    }

    public int getCount() {
        return LangName.size();
    }

    public String getItem(int i) {
        return LangName.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.tool_adapterkeyboard, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.Mediumtext = view.findViewById(R.id.tvLangForKeypadLangItem);
            viewHolder.langselected = view.findViewById(R.id.langselected);
            view.setTag(viewHolder);
        }
        // Entries are "name.index"; only the name part is shown
        ((ViewHolder) view.getTag()).Mediumtext.setText(LangName.get(i).substring(0, LangName.get(i).lastIndexOf(".")));
        // The background is set on both branches because a recycled view would otherwise keep the
        // highlight of the row it last showed.
        if (KT_UtilsApp.selectedLang == i) {
            view.setBackgroundResource(R.drawable.patti_bg_selected);
        } else {
            view.setBackgroundResource(R.drawable.patti_bg_unselected);
        }
        ((ViewHolder) view.getTag()).Mediumtext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                KT_UtilsApp.selectedLang = i;
                // Digits after the last "." become CurrentLang, so "Hindi.5" gives 5; a
                // non-numeric suffix throws NumberFormatException.
                KT_UtilsApp.CurrentLang = Integer.parseInt(LangName.get(i).substring(LangName.get(i).lastIndexOf(".") + 1, LangName.get(i).length()));
                setSelectLangName(LangName.get(i));
                ((KT_KeyboardUtils) KT_KeyboardUtils.ims).SetSelectKeyBoard();
                edit.putInt("CurrLang", KT_UtilsApp.CurrentLang);
                edit.putInt("SelectLang", KT_UtilsApp.selectedLang);
                // commit writes synchronously on the UI thread; notifyDataSetChanged then rebinds
                // every row so only the new selection is highlighted.
                edit.commit();
                notifyDataSetChanged();
            }
        });
        ((ViewHolder) view.getTag()).langselected.setOnClickListener(new View.OnClickListener() {
            // Same steps as the label's listener, so a tap anywhere on the row selects it.
            public void onClick(View view) {
                KT_UtilsApp.selectedLang = i;
                KT_UtilsApp.CurrentLang = Integer.parseInt(LangName.get(i).substring(LangName.get(i).lastIndexOf(".") + 1, LangName.get(i).length()));
                setSelectLangName(LangName.get(i));
                ((KT_KeyboardUtils) KT_KeyboardUtils.ims).SetSelectKeyBoard();
                edit.putInt("CurrLang", KT_UtilsApp.CurrentLang);
                edit.putInt("SelectLang", KT_UtilsApp.selectedLang);
                edit.commit();
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
