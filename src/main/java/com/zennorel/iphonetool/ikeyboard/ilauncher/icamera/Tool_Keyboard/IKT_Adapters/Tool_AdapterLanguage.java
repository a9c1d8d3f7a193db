/*
 * Backs the language picker, showing each language name with a flag drawable and a checkbox that
 * reflects whether "name.position" is in the shared KT_UtilsApp.langueges list. Tapping the label
 * flips the checkbox by hand, while a direct click on the checkbox relies on its own toggle. Both
 * paths then add or remove the entry, refuse to empty the list, refresh through
 * KT_UtilsApp.setLangAdapter, make the last list entry the current language and save the list and
 * indices to default SharedPreferences. CurrLang and SelectLang are the same keys the keyboard
 * adapter writes.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;

import java.util.ArrayList;

import org.json.JSONArray;

public class Tool_AdapterLanguage extends BaseAdapter {
    /**
     * Flag drawables indexed by list position, so the language list can hold at most 46 entries
     * before getView throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] imageIDs = {R.drawable.country_logo_1, R.drawable.country_logo_2, R.drawable.country_logo_3, R.drawable.country_logo_4, R.drawable.country_logo_5, R.drawable.country_logo_6, R.drawable.country_logo_7, R.drawable.country_logo_8, R.drawable.country_logo_9, R.drawable.country_logo_10, R.drawable.country_logo_11, R.drawable.country_logo_12, R.drawable.country_logo_13, R.drawable.country_logo_14, R.drawable.country_logo_15, R.drawable.country_logo_16, R.drawable.country_logo_17, R.drawable.country_logo_18, R.drawable.country_logo_19, R.drawable.country_logo_20, R.drawable.country_logo_21, R.drawable.country_logo_22, R.drawable.country_logo_23, R.drawable.country_logo_24, R.drawable.country_logo_25, R.drawable.country_logo_26, R.drawable.country_logo_27, R.drawable.country_logo_28, R.drawable.country_logo_29, R.drawable.country_logo_30, R.drawable.country_logo_31, R.drawable.country_logo_32, R.drawable.country_logo_33, R.drawable.country_logo_34, R.drawable.country_logo_35, R.drawable.country_logo_36, R.drawable.country_logo_37, R.drawable.country_logo_38, R.drawable.country_logo_39, R.drawable.country_logo_40, R.drawable.country_logo_41, R.drawable.country_logo_42, R.drawable.country_logo_43, R.drawable.country_logo_44, R.drawable.country_logo_45, R.drawable.country_logo_46};
    ArrayList<String> LangName;
    Context mContext;
    SharedPreferences.Editor edit;
    private LayoutInflater inflater;
    SharedPreferences prefs;

    static class ViewHolder {
        protected TextView Mediumtext;
        protected CheckBox checkbox;
        protected ImageView imgflag;
        /**
         * Reset on every bind to the row's current position.
         */
        int position;

        ViewHolder() {
        }
    }

    public Tool_AdapterLanguage(Context context, ArrayList<String> arrayList) {
        mContext = context;
        LangName = arrayList;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = this.prefs.edit();
        inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
    }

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
            view = inflater.inflate(R.layout.tool_adapterlanguage, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imgflag = view.findViewById(R.id.imgflag);
            viewHolder.Mediumtext = view.findViewById(R.id.tvNameForLangItem);
            viewHolder.checkbox = view.findViewById(R.id.cbSelLangForLanInflater);
            view.setTag(viewHolder);
        }
        final ViewHolder viewHolder2 = (ViewHolder) view.getTag();
        viewHolder2.position = i;
        // Flag and name both come from position i, so imageIDs and LangName must be in matching
        // order.
        viewHolder2.imgflag.setImageResource(imageIDs[i]);
        viewHolder2.Mediumtext.setText(LangName.get(viewHolder2.position));
        // Selected languages are stored as "name.position"
        if (KT_UtilsApp.langueges.contains(String.valueOf(getItem(i)) + "." + viewHolder2.position)) {
            viewHolder2.checkbox.setChecked(true);
        } else {
            viewHolder2.checkbox.setChecked(false);
        }
        // Touches on the checkbox are forwarded to the label
        viewHolder2.checkbox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the checkbox does not process it itself;
                // the label receives the same events and its click listener does the toggling.
                viewHolder2.Mediumtext.onTouchEvent(motionEvent);
                return true;
            }
        });
        viewHolder2.Mediumtext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The label has no built-in toggle, so the check state is flipped here before the
                // list is updated.
                if (viewHolder2.checkbox.isChecked()) {
                    viewHolder2.checkbox.setChecked(false);
                } else {
                    viewHolder2.checkbox.setChecked(true);
                }
                viewHolder2.checkbox.isChecked();
                // flg_lang_change is reset to 0 at several points and ends as the value saved
                // under layout.
                KT_UtilsApp.flg_lang_change = 0;
                if (viewHolder2.checkbox.isChecked()) {
                    // Adds the entry under the same "name.position" key that getView checks;
                    // "Hindi" at position 5 gives "Hindi.5".
                    KT_UtilsApp.langueges.add(String.valueOf(LangName.get(i)) + "." + i);
                } else if (!viewHolder2.checkbox.isChecked()) {
                    // The last remaining language cannot be deselected
                    if (KT_UtilsApp.langueges.size() > 1) {
                        // ArrayList.remove(Object) drops the first entry equal to this string.
                        KT_UtilsApp.langueges.remove(String.valueOf(LangName.get(i)) + "." + i);
                    } else {
                        // Re-ticks the box so the last remaining language stays both checked and
                        // in the list.
                        viewHolder2.checkbox.setChecked(true);
                    }
                }
                // Called after the list changes and before the current language is read back, so
                // it sees the updated list.
                KT_UtilsApp.setLangAdapter(mContext);
                if (KT_UtilsApp.langueges.size() == 1) {
                    KT_UtilsApp.flg_lang_change = 0;
                }
                // The newest entry becomes current: for langueges ["English.0","Hindi.5"] the
                // suffix "5" sets CurrentLang to 5 and selectedLang to 1, the entry's index in the
                // list.
                String substring = KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).substring(KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).lastIndexOf(".") + 1, KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).length());
                KT_UtilsApp.CurrentLang = Integer.parseInt(substring);
                KT_UtilsApp.selectedLang = KT_UtilsApp.langueges.size() - 1;
                // Display name of that entry, for example "Hindi" from "Hindi.5".
                setSelectLangName(KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1));
                KT_UtilsApp.flg_lang_change = 0;
                // layout is saved as 0 here; SelectedLanguages holds the whole list as a JSON
                // array string such as ["English.0","Hindi.5"], and commit writes all four keys
                // synchronously.
                edit.putInt("layout", KT_UtilsApp.flg_lang_change);
                edit.putString("SelectedLanguages", new JSONArray(KT_UtilsApp.langueges).toString());
                edit.putInt("CurrLang", Integer.parseInt(substring));
                edit.putInt("SelectLang", KT_UtilsApp.selectedLang);
                edit.commit();
            }
        });
        viewHolder2.checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The checkbox has already toggled itself when onClick runs, so unlike the label
                // path no manual flip is needed; the rest mirrors the label's steps.
                viewHolder2.checkbox.isChecked();
                KT_UtilsApp.flg_lang_change = 0;
                if (viewHolder2.checkbox.isChecked()) {
                    KT_UtilsApp.langueges.add(String.valueOf(LangName.get(i)) + "." + i);
                } else if (!viewHolder2.checkbox.isChecked()) {
                    if (KT_UtilsApp.langueges.size() > 1) {
                        // Same one-entry floor as the label path.
                        KT_UtilsApp.langueges.remove(String.valueOf(LangName.get(i)) + "." + i);
                    } else {
                        viewHolder2.checkbox.setChecked(true);
                    }
                }
                KT_UtilsApp.setLangAdapter(mContext);
                if (KT_UtilsApp.langueges.size() == 1) {
                    KT_UtilsApp.flg_lang_change = 0;
                }
                // Same newest-entry rule as above, recomputed after this change.
                String substring = KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).substring(KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).lastIndexOf(".") + 1, KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1).length());
                KT_UtilsApp.CurrentLang = Integer.parseInt(substring);
                KT_UtilsApp.selectedLang = KT_UtilsApp.langueges.size() - 1;
                setSelectLangName(KT_UtilsApp.langueges.get(KT_UtilsApp.langueges.size() - 1));
                KT_UtilsApp.flg_lang_change = 0;
                edit.putInt("layout", KT_UtilsApp.flg_lang_change);
                edit.putString("SelectedLanguages", new JSONArray(KT_UtilsApp.langueges).toString());
                edit.putInt("CurrLang", Integer.parseInt(substring));
                edit.putInt("SelectLang", KT_UtilsApp.selectedLang);
                edit.commit();
            }
        });
        return view;
    }
}
