package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import java.util.ArrayList;

/**
 * Input method service that handles its own key events, speech recognition callbacks,
 * accelerometer events and spell checker results, so one instance holds the state for all four.
 */
public class KT_KeyboardUtils extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        RecognitionListener, Tool_ListenerAccelerometer, SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Static, so every instance of this class shares one keyboard view.
     */
    public static KT_KeyboardView keyboardView;
    /**
     * Static like keyboardView. The voice toggle hides it in both directions, so it is never left
     * showing behind either panel.
     */
    static FrameLayout flTemplate;
    public KT_KeyboardApp keyboard;
    RelativeLayout Text_options_pad;
    public RelativeLayout mainLayout, optionMenus;
    LinearLayout headertext;
    LinearLayout keyboardly;
    ListView listview;
    View view_addText;
    boolean isPopupOpen;
    /**
     * Caps-on layouts for 46 positions, indices 0 to 45. The index is the position in this array,
     * not the number at the end of the resource name: index 3 holds the layout whose name ends in
     * 7. The position order matches capsquerty, defaultquerty and the layoutNsimple arrays, so one
     * index picks the same layout family from each. Adding or removing an entry here without doing
     * the same there shifts every later language.
     */
    int[] capsonlayout5 = {R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16, R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3, R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39, R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34, R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6, R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44};
    boolean capsonoffflg = false;
    /**
     * Caps layouts in the same position order as capsonlayout5, 46 entries. An index that is valid
     * here is valid in the other full-size arrays.
     */
    int[] capsquerty = {R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16, R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37, R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44};
    boolean checkflg = false;
    /**
     * Three-key variants, 46 entries. The resource at each position here is not always the same
     * family as the one at that index in defaultquerty, so check this array on its own before
     * reusing an index from the others.
     */
    int[] default3keyquerty = {R.xml.eng_default_querty3key0, R.xml.eng_default_querty3key1,
            R.xml.eng_default_querty3key2, R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
            R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17, R.xml.czech_default_querty3key41,
            R.xml.danish_default_querty3key13, R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
            R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29, R.xml.german_default_querty3key14,
            R.xml.german_default_querty3key14, R.xml.greek_default_querty3key3, R.xml.hebrew_default_querty3key9,
            R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21, R.xml.indonesian_default_querty3key18,
            R.xml.italian_default_querty3key19, R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11,
            R.xml.korean1_default_querty3key45, R.xml.lithu_default_querty3key20, R.xml.malay_default_querty3key22,
            R.xml.norwe_default_querty3key24, R.xml.persian_default_querty3key34, R.xml.polish_default_querty3key25,
            R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27, R.xml.russian_default_querty3key5,
            R.xml.serbian_default_querty3key33, R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28,
            R.xml.swedish_default_querty3key30, R.xml.tagalog_default_querty3key31, R.xml.thai_default_querty3key35,
            R.xml.turkish_default_querty3key37, R.xml.turkishfkey_default_querty3key42, R.xml.ukrai_default_querty3key32,
            R.xml.urdu_default_querty3key6, R.xml.viet_default_querty3key40, R.xml.chai1_default_querty3key36,
            R.xml.chai2_default_querty3key38, R.xml.chai3_default_querty3key44};
    /**
     * Plain layouts, 46 entries, in the same position order as the caps arrays.
     */
    int[] defaultquerty = {R.xml.eng_default_querty0, R.xml.eng_default_querty1,
            R.xml.eng_default_querty2, R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12, R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
            R.xml.danish_default_querty13, R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16, R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
            R.xml.german_default_querty14, R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8, R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19, R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45, R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24, R.xml.persian_default_querty34, R.xml.polish_default_querty25,
            R.xml.portug_default_querty26, R.xml.roman_default_querty27, R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33, R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6, R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38, R.xml.chai3_default_querty44};
    boolean editorisOpen = false;
    boolean emojiclick = false;
    GridView emojigrid = null;
    ArrayList<String> icons = new ArrayList<String>();
    boolean itemClickPredict = false;

    /**
     * Stays 0 until a height is stored, so code that reads it must allow for zero.
     */
    int keybpardHeight = 0;
    /**
     * Same entries in the same order as defaultquerty. layout4simple and layout5simple below are
     * identical as well, so changing one and not the others makes the arrays disagree for that
     * index.
     */
    int[] layout3simple = {R.xml.eng_default_querty0, R.xml.eng_default_querty1,
            R.xml.eng_default_querty2, R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12, R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
            R.xml.danish_default_querty13, R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16, R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
            R.xml.german_default_querty14, R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8, R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19, R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45, R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24, R.xml.persian_default_querty34, R.xml.polish_default_querty25,
            R.xml.portug_default_querty26, R.xml.roman_default_querty27, R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33, R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6, R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38, R.xml.chai3_default_querty44};
    int[] layout4simple = {R.xml.eng_default_querty0, R.xml.eng_default_querty1,
            R.xml.eng_default_querty2, R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12, R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
            R.xml.danish_default_querty13, R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16, R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
            R.xml.german_default_querty14, R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8, R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19, R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45, R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24, R.xml.persian_default_querty34, R.xml.polish_default_querty25,
            R.xml.portug_default_querty26, R.xml.roman_default_querty27, R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33, R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6, R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38, R.xml.chai3_default_querty44};
    int[] layout5simple = {R.xml.eng_default_querty0, R.xml.eng_default_querty1,
            R.xml.eng_default_querty2, R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12, R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
            R.xml.danish_default_querty13, R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16, R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
            R.xml.german_default_querty14, R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8, R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19, R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45, R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24, R.xml.persian_default_querty34, R.xml.polish_default_querty25,
            R.xml.portug_default_querty26, R.xml.roman_default_querty27, R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33, R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6, R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38, R.xml.chai3_default_querty44};
    boolean newcapital = false;
    boolean recordflg = false;

    /**
     * Null until results are stored, so readers must check for null before use.
     */
    ArrayList<String> result = null;

    int selectedTheme = 0;
    boolean setClick = false;

    // Toggles between the keyboard and the voice input panel
    View.OnClickListener OnClickVoice = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closing path: the panel is open, so it restores the key view.
            if (emojiclick) {
                emojiclick = false;
                setClick = false;
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                // Both branches remove the same three overlay views and hide the same panels
                // first. Whichever overlay was showing, only the target panel is visible
                // afterwards.
                mainLayout.removeView(emojigrid);
                mainLayout.removeView(view_addText);
                mainLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                // The key view is made visible again before the keyboard is reapplied, so
                // setKeyboard acts on a shown view.
                keyboardView.setVisibility(View.VISIBLE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                // The keyboard is only reapplied and SelectQuery called while an editor is open.
                // With no editor, the view comes back showing whatever keyboard it last held.
                if (editorisOpen) {
                    keyboardView.setKeyboard(keyboard);
                    SelectQuery();
                }

            } else {
                // Opening path. isPopupOpen is cleared first, so any popup state does not carry
                // over into the voice panel.
                isPopupOpen = false;
                emojiclick = true;
                setClick = true;
                KT_UtilsApp.wordExist = true;
                // The key view is hidden before the overlays are removed and the voice input is
                // added, so the two never show together.
                keyboardView.setVisibility(View.GONE);
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                mainLayout.removeView(emojigrid);
                mainLayout.removeView(view_addText);
                mainLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                // The pad is emptied before addVoiceInput runs. Whatever that call builds starts
                // from no children rather than adding to views left by an earlier panel.
                Text_options_pad.removeAllViews();
                addVoiceInput();
            }
        }
    };
    /**
     * Starts empty, not null, so string operations on it need no null check until something
     * assigns null.
     */
    String shakeWord = "";
    boolean shakeventflg = false;
    boolean shiftonoffbtn = false;
    /**
     * Starts empty, not null, for the same reason as shakeWord.
     */
    String word = "";
    boolean wordscomesfromdelete = false;
}
