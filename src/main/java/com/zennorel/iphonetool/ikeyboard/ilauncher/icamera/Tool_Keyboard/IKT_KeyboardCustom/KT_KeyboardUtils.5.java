package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterEmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_VibratorCompatWrapper;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_SearchActivity;
import java.util.ArrayList;
import java.util.HashSet;

public class KT_KeyboardUtils extends InputMethodService
        implements
        KeyboardView.OnKeyboardActionListener,
        RecognitionListener, Tool_ListenerAccelerometer, SpellCheckerSession.SpellCheckerSessionListener {
    public static KT_KeyboardView kv;


    public boolean tmpShowSuggestion = true;

    LinearLayout keyboardly;
    public KT_KeyboardApp keyboard;
    public RelativeLayout optionMenus;
    RelativeLayout Text_options_pad;
    RelativeLayout mainMenu;
    static FrameLayout flTemplate;
    SharedPreferences prefs;
    ListView SelectedLanglist;
    boolean isTemplateOpen;
    LinearLayout headertext;
    Drawable enterDrawable;
    Drawable spaceDrawable;
    Drawable deleteDrawable;
    Drawable shiftOffDrawable;
    ListView lvTemplate;
    Tool_AdapterTemplate adapTemplate;
    static boolean templateAdded = false;
    static String templateString = "";
    SharedPreferences.Editor edit;
    static ArrayList<String> tempTemplateList;
    static boolean tempPreviceDontShow = true;
    public static boolean isTempleteVisible = false;
    public RelativeLayout r2;
    View v;
    private AudioManager mAudioManager;
    private Tool_VibratorCompatWrapper mVibrator;
    public RelativeLayout templateLayout;
    /**
     * Clears the popup flag, reapplies the keyboard layout and empties the option menu.
     */
    View.OnClickListener OnClickLanguage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPopupOpen = false;
            setkeyboardLayoutData();
            optionMenus.removeAllViews();
        }
    };
    boolean isPopupOpen;

    private void allkeyboardclickEvent(final int currentKB) {
        v.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteemoji();
            }
        });

        v.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlower();
                // The tab button's tag must be a numeric string, or parseInt throws.
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        v.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcar();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        v.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSymbols();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });
        v.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getBell();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        v.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal, background change, rebuild and re-add happen in this order so the old
                // grid is out of r2 before the new one is attached.
                icons = null;
                icons = new ArrayList<String>();
                r2.removeView(emojigrid);
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
                initEmojiAdapter();
                r2.addView(emojigrid);
            }
        });
    }

    // emoji adapter


    Tool_AdapterEmojiIcon adapter = null;

    ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
    View view_addText;
    boolean capsonoffflg = false;
    boolean checkflg = false;
    ListView listview;
    private boolean caps = false;

    /**
     * Assigns icons by primary code only (codes[0]). -1, -5 and -4 are the framework's shift,
     * delete and done codes, and 32 is space. The two custom codes reuse the shift-off and delete
     * icons. Keys with any other code keep their icon. The drawables must be loaded before this
     * runs, or the icons become null.
     */
    public void commonkeyTask() {
        for (Keyboard.Key key : keyboard.getKeys()) {
            int keyCode = Integer.parseInt(String.valueOf(key.codes[0]));
            if (keyCode == -978903)
            {
                key.icon = shiftOffDrawable;
            } else if (keyCode == -2264)
            {
                key.icon = deleteDrawable;
            } else if (keyCode == -1)
            {
                key.icon = shiftOffDrawable;
            } else if (keyCode == 32)
            {
                key.icon = spaceDrawable;
            } else if (keyCode == -5)
            {
                key.icon = deleteDrawable;
            } else if (keyCode == -4)
            {
                key.icon = enterDrawable;
            }
        }
    }

    GridView emojigrid = null;
    ArrayList<String> icons = new ArrayList<String>();

    public void deleteemoji() {
        try {
            InputConnection inputConnection =
                    getCurrentInputConnection();
            // If there is no text before the cursor, or no input connection, this line throws and
            // the catch below only logs, so nothing is deleted.
            char c1 = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
            // Letters and control chars occupy a single UTF-16 unit, so one unit is removed and
            // the method stops.
            if (Character.isLetter(c1)) {
                Log.d("main", "isLetter");
                inputConnection.deleteSurroundingText(1, 0);
                return;
            }
            if (Character.isISOControl(c1)) {
                Log.d("main", "isIsoCHar");
                inputConnection.deleteSurroundingText(1, 0);
                return;
            }
            // Digits and high surrogates are only logged here and fall through to the two-char
            // check below.
            if (Character.isDigit(c1)) {
                Log.d("main", "isDigit");
            }
            if (Character.isHighSurrogate(c1)) {
                Log.d("main", "isHigh Surrigate");
            }
            Character.isDefined(c1);
            Log.d("main", "isDefined");
            // Reads two chars so that a trailing surrogate pair is seen whole. For "a😀" the text
            // is 'a', U+D83D, U+DE00; the last two chars start with the high half U+D83D, so both
            // are removed. With only one char before the cursor, charAt(0) is that same char.
            char c2 = inputConnection.getTextBeforeCursor(2, 0).charAt(0);
            // a surrogate pair (emoji) is removed as a whole
            if (Character.isHighSurrogate(c2)) {
                inputConnection.deleteSurroundingText(2, 0);
            } else {

                inputConnection.deleteSurroundingText(1, 0);
            }
            return;
        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }

    /**
     * Rebuilds the grid with items "fg1".."fg120" and adapter mode 2. The flower, car, symbol and
     * people tabs do the same with their own prefix, count and mode.
     */
    public void getBell() {
        icons = null;
        icons = new ArrayList<String>();
        // The old grid is detached before the field is replaced. Otherwise it would stay in r2
        // with no reference left to remove it later.
        r2.removeView(emojigrid);
        for (int i = 1; i <= 120; i++) {
            icons.add("fg" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        // Grid height is the keyboard view height minus tmpHieght (40dp in px). For an 800 px view
        // at density 3 that is 800 - 120 = 680 px. tmpHieght stays 0 until initilizeHeight has
        // run.
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);

        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 2);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);


    }


    public void getFlower() {
        icons = null;
        icons = new ArrayList<String>();
        r2.removeView(emojigrid);
        for (int i = 1; i <= 110; i++) {
            icons.add("fl" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 1);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);

    }

    public void getSymbols() {
        icons = null;
        icons = new ArrayList<String>();
        r2.removeView(emojigrid);
        for (int i = 1; i <= 72; i++) {
            icons.add("sy" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 4);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }

    public void getcar() {
        icons = null;
        icons = new ArrayList<String>();
        r2.removeView(emojigrid);
        for (int i = 1; i <= 70; i++) {
            icons.add("tr" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 3);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }

    private void initArrayList(View view) {

        flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);
        templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
        optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);
        Text_options_pad = (RelativeLayout) v.findViewById(R.id.customText_option_pad);

        // Hides the IME and tears down related state. It finishes the search activity if one is
        // open, and stops the accelerometer only if it is listening.
        v.findViewById(R.id.closeImeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHideSelf(0);
                templateAdded = false;
                kv.closing();
                if (IKT_SearchActivity.SearchAct != null)
                    IKT_SearchActivity.SearchAct.finish();
                if (Tool_AccelerometerManager.INSTANCE.isListening())
                    Tool_AccelerometerManager.stopListening();
                shakeWord = "";
            }
        });
        v.findViewById(R.id.setKeyboardLay1Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetKeyBoardLayout1();
            }
        });
        v.findViewById(R.id.setKeyboardLay2Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetKeyBoardLayout2();
            }
        });
        v.findViewById(R.id.btnTheme).setOnClickListener(OnClickTheme);
        v.findViewById(R.id.btn_theme).setOnClickListener(OnClick_Theme);
        v.findViewById(R.id.btn_language).setOnClickListener(OnClickLanguage);
        v.findViewById(R.id.btn_voice).setOnClickListener(OnClickVoice);
        // Rebuilt on every call so repeated initialisation does not append the same buttons twice.
        btnArray = null;
        btnArray = new ArrayList<ImageButton>();

        setHintString();
        // Tab buttons are looked up in the view parameter, while the other ids above are looked up
        // in the field v.
        btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
        btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
        btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
        btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
        btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));

        mVibrator = Tool_VibratorCompatWrapper.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mainMenu = (RelativeLayout) v.findViewById(R.id.mainMenuLay);
        v.findViewById(R.id.btn_Search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                isPopupOpen = false;
                // Only one search activity is launched while isSearchOpen is set.
                if (!KT_UtilsApp.isSearchOpen) {
                    Intent intent = new Intent(getApplicationContext(),
                            IKT_SearchActivity.class);
                    // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
                    // CLEAR_TASK also drops any activities already in that task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });

        v.findViewById(R.id.addTemplate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String temp = "";
                // Only one leading space is stripped: "  hi" becomes " hi".
                if (templateString.startsWith(" ")) {
                    temp = templateString.substring(1, templateString.length());
                    templateString = temp;
                }
                edit = prefs.edit();
                // The saved set holds every template once and without order, while TemplatsArray
                // keeps duplicates and insertion order. commit() writes synchronously.
                HashSet<String> hs = new HashSet<String>();
                KT_UtilsApp.TemplatsArray.add(templateString);

                templateString = "";
                templateAdded = true;
                tempPreviceDontShow = true;
                templateLayout.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                lvTemplate.setVisibility(View.VISIBLE);
                hs.addAll(KT_UtilsApp.TemplatsArray);
                edit.putStringSet("templates", hs);
                edit.commit();
                adapTemplate = new Tool_AdapterTemplate(getApplicationContext(), KT_UtilsApp.TemplatsArray);
                lvTemplate.setAdapter(adapTemplate);
                lvTemplate.setTextFilterEnabled(true);
                // A space is committed to the field after the template is saved.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(KT_KeyboardUtils.this, "Template Added Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        v.findViewById(R.id.btn_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets template and popup state and clears the emoji grid, text view and list
                // from r2 before toggling the template panel.
                tempTemplateList = null;
                tempTemplateList = new ArrayList<String>();
                tempPreviceDontShow = true;
                setClick = false;
                isPopupOpen = false;
                templateAdded = false;
                r2.removeView(emojigrid);
                r2.removeView(view_addText);
                r2.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                search_templates();
            }
        });


    }

    /**
     * Unlike the other tab builders, this does not add the grid to r2. The caller must add it, as
     * the people tab does.
     */
    public void initEmojiAdapter() {
        icons = null;
        icons = new ArrayList<String>();
        for (int i = 1; i <= 133; i++) {
            icons.add("emoji" + i);

        }
        r2.removeView(emojigrid);
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 0);
        emojigrid.setAdapter(adapter);

    }

    int keybpardHeight = 0, tmpHieght;
    boolean newcapital = false;

    boolean setClick = false;
    String shakeWord = "";

    /**
     * A value of -1 means no custom height. The default is a third of the screen height in
     * portrait, e.g. 2400 px gives 800, and half in landscape, e.g. 1080 px gives 540. Only the
     * landscape default also writes checkheight.
     */
    private void initilizeHeight() {
        WindowManager w = (WindowManager) this.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (KT_UtilsApp.DynamicKeyboardHeight == -1)
                keybpardHeight = screenHeight / 3;
            else
                keybpardHeight = KT_UtilsApp.DynamicKeyboardHeight;
        } else {
            if (KT_UtilsApp.DynamicKeyboardHeightLandScape == -1)
                KT_UtilsApp.checkheight = keybpardHeight = screenHeight / 2;
            else
                keybpardHeight = KT_UtilsApp.DynamicKeyboardHeightLandScape;
        }

        tmpHieght = KT_UtilsApp.DpToPx(getApplicationContext(), 40);

        tmpShowSuggestion = true;

    }

    /**
     * Besides binding the language list, this sets the shift state from the char before the
     * cursor.
     */
    private void langlist(View view) {

        checkflg = false;
        SelectedLanglist = (ListView) view.findViewById(R.id.keyboardlang);
        if (KT_UtilsApp.mainAdapter != null)
            SelectedLanglist.setAdapter(KT_UtilsApp.mainAdapter);

        try {
            // A pending capital forces caps on and skips reading the field.
            if (newcapital) {
                caps = true;
                capsonoffflg = true;
                return;
            }
            InputConnection inputConnection = getCurrentInputConnection();
            char c1 = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
            // An uppercase letter with caps on sends the shift code (-1) through onKey to turn
            // shift off after one capital.
            if (Character.isLetter(c1) && Character.isUpperCase(c1) && KT_UtilsApp.isCapsOn) {
                capsonoffflg = false;
                caps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            // Reached when the field has no text before the cursor, so an empty field starts with
            // shift on.
            if (!newcapital) {
                capsonoffflg = false;
                caps = true;
                SelectQuertyShiftOn();
            }
        }
    }


    /**
     * The framework key preview is always disabled. The custom pressEvent preview is used only
     * when previews are enabled and tempPreviceDontShow is set.
     */
    private void playKeyClick(int primaryCode) {
        if (KT_UtilsApp.isPreviewEnabled && tempPreviceDontShow) {
            kv.setPreviewEnabled(false);
            kv.pressEvent(primaryCode);
        } else {
            kv.setPreviewEnabled(false);
        } if (KT_UtilsApp.isSoundOn) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
            // Delete, done and space get their own click sounds, and every other key uses the
            // standard one.
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Keyboard.KEYCODE_DONE:
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ' ':
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
            }
            mAudioManager.playSoundEffect(sound, KT_UtilsApp.mFxVolume);
        }

    }

    public void search_templates() {

        // Toggles on the panel's visibility. Showing templates hides the keyboard view and
        // keyboardly, and hiding them reattaches the current keyboard to kv.
        if (flTemplate.getVisibility() == View.GONE) {

            flTemplate.setVisibility(View.VISIBLE);
            isTempleteVisible = true;
            isTemplateOpen = true;
            kv.setVisibility(View.GONE);
            keyboardly.setVisibility(View.GONE);
            lvTemplate = (ListView) v.findViewById(R.id.list_view);
            adapTemplate = new Tool_AdapterTemplate(getApplicationContext(), KT_UtilsApp.TemplatsArray);
            lvTemplate.setAdapter(adapTemplate);
            lvTemplate.setTextFilterEnabled(true);
        } else {
            flTemplate.setVisibility(View.GONE);
            kv.setKeyboard(keyboard);
            kv.setVisibility(View.VISIBLE);


        }

    }
}
