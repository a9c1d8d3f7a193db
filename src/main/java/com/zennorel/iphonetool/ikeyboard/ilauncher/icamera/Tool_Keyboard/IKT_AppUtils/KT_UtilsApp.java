package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListAdapter;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterKeyboard;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterSuggestionText;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Keyboard state shared by the settings screens and the input method service. The saved values
 * are loaded by setStaticVariables, under the preference keys the screens write.
 */
public class KT_UtilsApp {
    /**
     * Language index 0..45, in the order of the language screen; it picks the XML layouts.
     */
    public static int CurrentLang = 0;
    /**
     * Layout family 0..4 (0 default, 1 three-key, 2-4 the simple ones).
     */
    public static int flg_lang_change = 0;
    /**
     * Position within langueges of the language in use.
     */
    public static int selectedLang = 0;
    public static String selectLangName = "English";
    /**
     * Chosen languages as "Name.index", e.g. "Hindi.17".
     */
    public static ArrayList<String> langueges = new ArrayList<String>();
    public static ListAdapter mainAdapter;
    /**
     * Dictionary words; dictionary loaders fill it on worker threads, so it is synchronized.
     */
    public static List<String> SuggestionWords = Collections.synchronizedList(new ArrayList<String>());
    public static ArrayList<String> TemplatsArray = new ArrayList<String>();
    public static String tempTemplateItem = "";
    public static boolean SuggestionView = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = true;
    public static boolean isPreviewEnabled = true;
    public static boolean isCapsOn = true;
    public static boolean isAutoSpellEnable = true;
    public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= 11;
    public static boolean isSearchOpen = false;
    public static boolean deleteFlg = false;
    public static boolean wordExist = true;
    public static boolean dictionaryisLoad = false;
    public static boolean isPhotoSet = false;
    public static int tmp_flg = 0;
    public static int checkheight = 0;
    /**
     * -1 means no height chosen: the keyboard then takes a third (portrait) or half (landscape)
     * of the screen.
     */
    public static int DynamicKeyboardHeight = -1;
    public static int DynamicKeyboardHeightLandScape = -1;
    public static int progressDefault = 25;
    public static int selectedThemeNo = 0;
    public static int screenHeight;
    public static int screenWidth;
    public static int NOTIFICATION_ID = 1;
    /**
     * -1 plays key clicks at the system volume.
     */
    public static float mFxVolume = -1.0f;
    public static String rootPath;
    public static View commonView;

    /**
     * Language indexes whose keys are not Latin letters (Arabic, Bulgarian, Georgian, Greek,
     * Hebrew, Hindi, Japanese, Korean, Persian, Russian, Serbian, Thai, Ukrainian, Urdu and the
     * three Chinese ones).
     */
    private static final int[] NON_LATIN = {3, 4, 13, 15, 16, 17, 21, 22, 23, 27, 31, 32, 37, 40, 41, 43, 44, 45};

    /**
     * Loads the saved keyboard settings into the fields above.
     */
    public static void setStaticVariables(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        rootPath = context.getFilesDir().getAbsolutePath();
        selectedThemeNo = prefs.getInt("theme_no", 0);
        flg_lang_change = prefs.getInt("layout", 0);
        CurrentLang = prefs.getInt("CurrLang", 0);
        selectedLang = prefs.getInt("SelectLang", 0);
        SuggestionView = prefs.getBoolean("suggestionEnable", true);
        isSoundOn = prefs.getBoolean("soundEnable", true);
        isVibrateOn = prefs.getBoolean("vibEnable", true);
        isPreviewEnabled = prefs.getBoolean("prevEnable", true);
        isCapsOn = prefs.getBoolean("capsEnable", true);
        DynamicKeyboardHeight = prefs.getInt("keyboardHeight", -1);
        progressDefault = prefs.getInt("progressDefault", 25);
        isAutoSpellEnable = prefs.getBoolean("isAutoSpellEnable", true);
        // Same three English layouts the language screens seed when nothing is saved.
        try {
            JSONArray array = new JSONArray(prefs.getString("SelectedLanguages",
                    "[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]"));
            langueges.clear();
            for (int i = 0; i < array.length(); i++) {
                langueges.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Set<String> templates = prefs.getStringSet("templates", null);
        if (templates != null) {
            TemplatsArray.clear();
            TemplatsArray.addAll(templates);
        }
        // Dictionary stem: the name before "(" or else before ".", as the language adapters do.
        if (selectedLang < langueges.size()) {
            String str = langueges.get(selectedLang);
            selectLangName = str.substring(0, str.indexOf(str.contains("(") ? "(" : "."));
        }
    }

    public static void setLangAdapter(Context context) {
        mainAdapter = new Tool_AdapterKeyboard(context, langueges);
    }

    public static ListAdapter setSuggestionAdapter(Context context, ArrayList<String> list, int themeNo, int width) {
        return new Tool_AdapterSuggestionText(context, list, themeNo, width);
    }

    /**
     * Dictionary words starting with word, ignoring case; the word itself is included if listed.
     */
    public static ArrayList<String> getSuggestion(String word) {
        ArrayList<String> list = new ArrayList<String>();
        String prefix = word.toLowerCase();
        synchronized (SuggestionWords) {
            for (String s : SuggestionWords) {
                if (s.toLowerCase().startsWith(prefix)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public static boolean isEnglish() {
        return CurrentLang == 0 || CurrentLang == 1 || CurrentLang == 2;
    }

    /**
     * True when the current language is typed with Latin letters.
     */
    public static boolean isEnglishCharacter() {
        for (int lang : NON_LATIN) {
            if (lang == CurrentLang) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds contact names and the user dictionary's words to SuggestionWords. Each query has its
     * own try, so a missing permission on one does not stop the other.
     */
    public static void getMobileData(Context context) {
        ContentResolver cr = context.getContentResolver();
        try {
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            while (cur.moveToNext()) {
                if (cur.getString(0) != null) {
                    SuggestionWords.add(cur.getString(0));
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Cursor cur1 = cr.query(UserDictionary.Words.CONTENT_URI,
                    new String[]{UserDictionary.Words.WORD}, null, null, null);
            while (cur1.moveToNext()) {
                if (cur1.getString(0) != null) {
                    SuggestionWords.add(cur1.getString(0));
                }
            }
            cur1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int DpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxFromDp(Context context, float dp) {
        return DpToPx(context, dp);
    }

    /**
     * Default templates offered before the user saves any.
     */
    public static void ADDTempWordAsType() {
        TemplatsArray.add("I am busy right now, I will call you later.");
        TemplatsArray.add("I am on my way.");
        TemplatsArray.add("Where are you?");
        TemplatsArray.add("Call me when you are free.");
        TemplatsArray.add("Thank you so much!");
        TemplatsArray.add("Happy birthday!");
        TemplatsArray.add("Good morning!");
        TemplatsArray.add("Good night, sweet dreams.");
    }

    /**
     * Renders theme themeNo's background (entry themeNo of the sorted asset folder "background")
     * into the two files the keyboard draws behind its keys, cropped to the keyboard's shape in
     * each orientation.
     */
    public static void setPhoto(Context context, int themeNo) throws IOException {
        String[] names = context.getAssets().list("background");
        Arrays.sort(names);
        InputStream in = context.getAssets().open("background/" + names[themeNo]);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        savePhoto(bitmap, shortSide, DynamicKeyboardHeight == -1 ? longSide / 3 : DynamicKeyboardHeight,
                new File(context.getFilesDir(), "keyboard_image.png"));
        savePhoto(bitmap, longSide, shortSide / 2, new File(context.getFilesDir(), "keyboard_image_land.png"));
    }

    private static void savePhoto(Bitmap src, int width, int height, File file) throws IOException {
        int cw = src.getWidth();
        int ch = src.getHeight();
        // Centre crop to the target's aspect ratio before scaling.
        if ((long) cw * height > (long) ch * width) {
            cw = ch * width / height;
        } else {
            ch = cw * height / width;
        }
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        FileOutputStream out = new FileOutputStream(file);
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
