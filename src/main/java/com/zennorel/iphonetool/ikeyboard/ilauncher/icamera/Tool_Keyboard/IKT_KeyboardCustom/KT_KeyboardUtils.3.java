package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.textservice.SpellCheckerSession;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterHorizontal;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_HintEmoji;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import java.util.ArrayList;

/*
 * Keyboard input method service. Covers layout selection for the keyboard
 * modes, the shift and caps handling, the suggestion list click handling
 * and the option popup helper.
 */
public class KT_KeyboardUtils extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        SpellCheckerSession.SpellCheckerSessionListener, Tool_ListenerAccelerometer, RecognitionListener {
    /**
     * This is static, so every instance shares the caps flag. Both layout loaders set it to false.
     */
    public static boolean isCheckCapson;

    public static KT_KeyboardView keyboardView;
    public static InputMethodService ims;
    public RelativeLayout optionMenus;
    public RelativeLayout templateLayout;
    public RelativeLayout emojiContainer;
    public KT_KeyboardApp keyboard;
    Drawable deleteDrawable;
    Drawable enterDrawable;
    Drawable shiftOnDrawable;
    Drawable spaceDrawable;
    static boolean templateAdded;
    boolean emojiclick = false;
    LinearLayout keyboardly;
    LinearLayout hindLayout;
    boolean editorisOpen = false;
    RelativeLayout Text_options_pad;
    boolean setClick = false;
    RelativeLayout mainMenu;
    LinearLayout headertext;
    Tool_AdapterTemplate adapTemplate;
    static FrameLayout flTemplate;
    ListView lvTemplate;
    /**
     * This starts empty, so template re-filtering in the suggestion handler is skipped until text
     * is stored here.
     */
    static String templateString = "";
    GridView emojigrid = null;
    boolean itemClickPredict = false;
    int keybpardHeight = 0;
    /**
     * This starts as null and has to be assigned before a suggestion tap reaches the contains
     * check on it.
     */
    ArrayList<String> result = null;
    String word = "";
    String suggestedWord;
    boolean wordscomesfromdelete = false;

    /**
     * Handles taps on the suggestion list.
     */
    AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> gridview, View view, int position,
                                long id) {
            wordscomesfromdelete = false;
            final String selected = (String) gridview.getItemAtPosition(position);
            // With no typed word the tap does nothing, and itemClickPredict is left unchanged.
            if (word.equals(""))
                return;

            // The typed word is copied here because word is cleared or replaced before the method
            // ends.
            shakeWord = word;
            // The add entry or a quoted entry means the typed word itself was chosen. It is stored
            // in lowercase, and the method returns before any text is committed.
            if (selected.equals("Touch to add")
                    || (selected.startsWith("\"") && selected.endsWith("\""))) {

                // Add the typed word to the suggestion words
                if (!KT_UtilsApp.SuggestionWords.contains(word.toLowerCase())) {

                    // An exception from adding to result is printed and ignored, so the word is
                    // still added to SuggestionWords below.
                    try {
                        result.add(word.toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                KT_UtilsApp.SuggestionWords.add(word
                        .toLowerCase());
                Toast.makeText(KT_KeyboardUtils.this,
                        "Word Added Successfull", Toast.LENGTH_SHORT).show();
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
                return;
            }

            // The list offers adding the typed word
            if (result.contains("Touch to add")) {
                if (!KT_UtilsApp.SuggestionWords.contains(word
                        .toLowerCase())) {
                    KT_UtilsApp.SuggestionWords
                            .add(word.toLowerCase());
                }

                Toast.makeText(KT_KeyboardUtils.this,
                        "Word Added Successfull", Toast.LENGTH_SHORT).show();
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
                return;
            }

            if (!itemClickPredict) {


                CharSequence txt = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                suggestedWord = "" + txt;


                String textbeforecursor = (txt + "").trim();

                // This local shadows the field word. The field keeps the typed word until it is
                // reassigned after the branch.
                String word = "";
                if (textbeforecursor.contains(" ")) {
                    // The cut starts at the last space, so the deleted length includes that space.
                    // For "hello wor" the tail is " wor", four characters. The commit below puts
                    // the space back in front of the chosen word. The after-length of 1 also
                    // removes one character after the cursor.
                    String afterspacetext = textbeforecursor.substring(textbeforecursor.lastIndexOf(" "), textbeforecursor.length());
                    getCurrentInputConnection().deleteSurroundingText(afterspacetext.length(), 1);
                    word = " " + selected;

                } else {
                    getCurrentInputConnection().deleteSurroundingText(textbeforecursor.length(), 1);
                    // With no space, all text before the cursor is replaced by the suggestion with
                    // its first letter upper-cased and a trailing space, so "wor" becomes "World
                    // ". The substring calls need a non-empty selected value.
                    word = selected.substring(0, 1).toUpperCase() + selected.substring(1, selected.length()) + " ";
                }
                getCurrentInputConnection().commitText(word, 1);
                // After the first insert, later taps take the branch below. That branch appends
                // without deleting anything, so only the first tap replaces the partial word.
                itemClickPredict = true;
            } else {

                CharSequence txt = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                suggestedWord = "" + txt;


                String textbeforecursor = (txt + "").trim();
                // This is the append-only path. The tapped item is added at the cursor, with a
                // leading space once the text before the cursor contains a space.
                String word = selected;
                if (textbeforecursor.contains(" ")) {
                    word = " " + selected;
                }
                getCurrentInputConnection().commitText(word, 1);
            }

            word = "";
            // Expression codes map to names by index, so expressionName must stay aligned with
            // expresstionCode and be at least as long. The field then holds the name, not the
            // code.
            if (KT_HintEmoji.expresstionCode.contains(selected.trim())) {

                word = KT_HintEmoji.expressionName.get(KT_HintEmoji.expresstionCode.lastIndexOf(selected.trim())).trim();
            } else {
                word = selected.trim();
            }
            // Template suggestions are re-filtered only while the template frame is showing and
            // templateString is non-empty. flTemplate and templateString are static, so any
            // instance sees the same state.
            if (adapTemplate != null
                    && flTemplate.getVisibility() == View.VISIBLE
                    && templateString.length() > 0) {

                lvTemplate.setVisibility(View.VISIBLE);
                templateLayout.setVisibility(View.GONE);

                // The editor's full extracted text replaces templateString only when
                // templateString no longer contains it, so a longer stored template is kept.
                if (!templateString.contains((String) ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text)) {
                    templateString = (String) ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                }
                adapTemplate.getFilter().filter(templateFiltersData());
            }
        }
    };
    String shakeWord = "";
    private boolean caps = false;
    boolean isPopupOpen;
    View.OnClickListener OnClickLanguage = new View.OnClickListener() {
        public void onClick(View arg0) {

            // The popup flag is cleared before the layout reload, and the option views are removed
            // afterwards.
            isPopupOpen = false;
            setkeyboardLayoutData();
            optionMenus.removeAllViews();
        }
    };
    View.OnClickListener OnClickTheme = new View.OnClickListener() {
        public void onClick(View arg0) {


            flTemplate.setVisibility(View.GONE);
            templateAdded = false;
            emojiclick = false;
            KT_UtilsApp.wordExist = true;
            if (Text_options_pad.getVisibility() == View.VISIBLE) {
                Text_options_pad.setVisibility(View.GONE);
            }
            Text_options_pad.removeAllViews();
            // setClick is a toggle. The first tap opens the option layout; the next tap closes it
            // and shows the key view again.
            if (setClick) {

                // A fresh layout is built and set only while editorisOpen is true. Otherwise the
                // current keyboard object stays on the view.
                if (editorisOpen) {

                    SelectQuery();
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadein));
                }

                setClick = false;

                optionMenus.setVisibility(View.GONE);
                optionMenus.removeAllViews();
                keyboardly.setVisibility(View.GONE);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fadein));
                keyboardView.setVisibility(View.VISIBLE);
                // The emoji grid is detached on close, so reopening emoji must add it again.
                emojiContainer.removeView(emojigrid);
                headertext.setVisibility(View.GONE);
            } else {

                addoptionLayout();
                setClick = true;
                isPopupOpen = true;
            }
        }
    };
    private int[] deleteKeys = new int[]{
            R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key};
    private int[] enterKeys = new int[]{
            R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key};
    private StringBuilder mComposing = new StringBuilder();
    private long mKeypressVibrationDuration = -1L;

    private int[] resid4 = new int[]{
            R.drawable.emoji_presedtheme4,
            R.drawable.flower_presed4,
            R.drawable.bell_presed4,
            R.drawable.car_presed4,
            R.drawable.sign_presed4,
    };
    private int[] selector4 = new int[]{
            R.drawable.emoji_unpresedtheme4,
            R.drawable.flower_unpresed4,
            R.drawable.bell_unpresed4,
            R.drawable.car_unpresed4,
            R.drawable.sign_unpresed4,
    };
    private int[] shiftOffKeys = new int[]{
            R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key};
    private int[] shiftOnKeys = new int[]{
            R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key};
    private int[] spaceKeys = new int[]{
            R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key,
            R.drawable.custom_key, R.drawable.custom_key};

    /**
     * ims holds the most recently constructed service. Static code that reads it reaches that
     * instance.
     */
    public KT_KeyboardUtils() {
        // keep a static reference to the running service
        ims = this;
    }

    /**
     * flg_lang_change picks the layout family (0 to 4), and CurrentLang indexes within it. Any
     * other flag value leaves keyboard unchanged, and the previous keyboard's keys are restyled.
     */
    private void SelectQuertyShiftOff() {

        isCheckCapson = false;
        if (KT_UtilsApp.flg_lang_change == 0) {
            keyboard = new KT_KeyboardApp(this,
                    defaultquerty[KT_UtilsApp.CurrentLang],
                    keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 1) {
            keyboard = new KT_KeyboardApp(this, default3keyquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 2) {
            keyboard = new KT_KeyboardApp(this, layout3simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 3) {
            keyboard = new KT_KeyboardApp(this, layout4simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 4) {
            keyboard = new KT_KeyboardApp(this, layout5simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        }




        // Keys are matched only by their first code. Keys whose code has no case keep the icon
        // from their layout.
        for (Keyboard.Key k : keyboard.getKeys()) {
            try {
                switch (Integer.parseInt(String.valueOf(k.codes[0]))) {

                    // Shift key
                    case -978903:
                        k.icon = shiftOnDrawable;
                        break;

                    // Delete
                    case -2264:
                        k.icon = deleteDrawable;
                        break;

                    // Shift
                    case -1:
                        isCheckCapson = false;
                        k.icon = shiftOnDrawable;
                        break;

                    // Space
                    case 32:
                        k.icon = spaceDrawable;
                        break;

                    // Delete
                    case -5:
                        k.icon = deleteDrawable;
                        break;

                    // Enter
                    case -4:
                        k.icon = enterDrawable;
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Only the shift-off path runs commonkeyTask. The shift-on path only restyles and redraws.
        commonkeyTask();
        keyboardView.invalidateAllKeys();
    }

    // Loads the caps layout for the current mode and language
    private void SelectQuertyShiftOn() {

        // Both layout loaders reset isCheckCapson to false, whichever layout they load.
        isCheckCapson = false;
        if (KT_UtilsApp.flg_lang_change == 0) {
            keyboard = new KT_KeyboardApp(this, capsquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 1) {
            keyboard = new KT_KeyboardApp(this, caps3key[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 2) {
            keyboard = new KT_KeyboardApp(this, capslayout3[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 3) {
            keyboard = new KT_KeyboardApp(this, capslayout4[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        } else if (KT_UtilsApp.flg_lang_change == 4) {
            keyboard = new KT_KeyboardApp(this, capslayout5[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
            keyboardView.setKeyboard(keyboard);
        }



        for (Keyboard.Key k : keyboard.getKeys()) {
            try {
                switch (Integer.parseInt(String.valueOf(k.codes[0]))) {
                    // Shift key
                    case -978903:
                        k.icon = shiftOnDrawable;
                        break;

                    // Delete
                    case -2264:
                        k.icon = deleteDrawable;
                        break;

                    // Shift
                    case -1:
                        isCheckCapson = false;
                        k.icon = shiftOnDrawable;
                        break;

                    // Space
                    case 32:
                        k.icon = spaceDrawable;
                        break;

                    // Delete
                    case -5:
                        k.icon = deleteDrawable;
                        break;

                    // Enter
                    case -4:
                        k.icon = enterDrawable;
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        keyboardView.invalidateAllKeys();
    }

    /**
     * This only builds the keyboard object. The caller must pass it to keyboardView.setKeyboard
     * for it to appear.
     */
    public void SelectQuery() {
        if (KT_UtilsApp.flg_lang_change == 0) {
            keyboard = new KT_KeyboardApp(this, defaultquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
        } else if (KT_UtilsApp.flg_lang_change == 1) {
            keyboard = new KT_KeyboardApp(this, default3keyquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
        } else if (KT_UtilsApp.flg_lang_change == 2) {
            keyboard = new KT_KeyboardApp(this, layout3simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
        } else if (KT_UtilsApp.flg_lang_change == 3) {
            keyboard = new KT_KeyboardApp(this, layout4simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
        } else if (KT_UtilsApp.flg_lang_change == 4) {
            keyboard = new KT_KeyboardApp(this, layout5simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
        }
    }

    /**
     * Option count depends on the language index: five entries for 0, one for the listed indices,
     * and two for every other value.
     */
    public void addLayout() {
        optionMenus.removeAllViews();

        LinearLayout ll = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes raw pixels, so the popup inset varies with screen density.
        relParams.setMargins(10, 0, 10, 15);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.popup_bg);
        ll.setLayoutParams(relParams);

        GridView listOption = new GridView(getApplicationContext());
        listOption.setNumColumns(3);
        listOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listOption.setVerticalSpacing(15);

        ArrayList<String> optionList = new ArrayList<String>();
        if (KT_UtilsApp.CurrentLang == 0) {

            try {
                optionList.add("1");
                optionList.add("2");
                optionList.add("3");
                optionList.add("4");
                optionList.add("5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (KT_UtilsApp.CurrentLang == 3 ||KT_UtilsApp.CurrentLang==13||KT_UtilsApp.CurrentLang==17||KT_UtilsApp.CurrentLang==21
                    ||KT_UtilsApp.CurrentLang==22||KT_UtilsApp.CurrentLang==23||KT_UtilsApp.CurrentLang==27||KT_UtilsApp.CurrentLang==32||
                    KT_UtilsApp.CurrentLang==37||KT_UtilsApp.CurrentLang==41 || KT_UtilsApp.CurrentLang==42 || KT_UtilsApp.CurrentLang==43 ||KT_UtilsApp.CurrentLang==44
                    || KT_UtilsApp.CurrentLang==45) {
                try {
                    optionList.add("1");


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    optionList.add("1");
                    optionList.add("2");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Tool_AdapterHorizontal adapterH = new Tool_AdapterHorizontal(getApplicationContext(), optionList);
        listOption.setAdapter(adapterH);
        ll.addView(listOption);
        ll.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        // The popup takes the key view's current height. That height is 0 if the view has not been
        // laid out yet.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
        optionMenus.setLayoutParams(param);

        // The container's background is cleared, so only the inner popup background is drawn.
        optionMenus.setBackgroundDrawable(null);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.addView(ll);
    }

}
