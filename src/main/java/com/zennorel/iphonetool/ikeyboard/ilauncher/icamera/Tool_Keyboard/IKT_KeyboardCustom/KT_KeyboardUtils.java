/*
 * Runs a soft keyboard as an Android input method. Each onStartInputView rebuilds the view through
 * onCreateInputView. That method reads preferences, inflates a theme layout and loads an XML
 * keyboard picked from parallel resource tables by KT_UtilsApp.CurrentLang and
 * KT_UtilsApp.flg_lang_change. Taps arrive through onPress, onKey and onRelease. onKey either
 * swaps the keyboard, edits text through the current InputConnection, or commits a character and
 * passes the text before the cursor to showhintnewkeyboard, whose myAsyncTask fills the suggestion
 * strip. Emoji grids, voice input, the option popup and templates share secondaryLayout and
 * optionMenus, and boolean fields record which panel and shift state is active.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterEmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterHorizontal;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_EmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_HintEmoji;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_ViewHorizontal;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_DictionaryLoad;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_VibratorCompatWrapper;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle.Tool_FontActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_OptionActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_SearchActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public class KT_KeyboardUtils extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, RecognitionListener, Tool_ListenerAccelerometer,
        SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Text typed while the template panel is visible. It is used as the filter string for
     * adapTemplate. It is static, so it outlives any one input view. onCreateInputView,
     * addTemplate, onTemplateItemClick and the next character after a saved template all reset it
     * to empty.
     */
    static String templateString = "";
    /**
     * Recreated as a fresh empty list when the input view is built and each time the template
     * button is tapped.
     */
    static ArrayList<String> tempTemplateList;
    /**
     * Static reference to the running service, set in the constructor. onTemplateItemClick and the
     * template refresh in SuggestionItemClickEvent reach the current input connection through it.
     */
    public static InputMethodService ims;
    public static KT_KeyboardView keyboardView;
    /**
     * Set to false by the popup's theme button and to true by its settings button, just before
     * IKT_OptionActivity is started.
     */
    public static boolean menuSetting;
    /**
     * Spell checker session. It is created in onCreateInputView only while
     * KT_UtilsApp.isAutoSpellEnable is set. Its results come back through onGetSuggestions into
     * autospelllist, and myAsyncTask merges them into the suggestion list.
     */
    public SpellCheckerSession mScs;
    /**
     * Status line of the voice panel. addVoiceInput finds it, and onResults, onError and the
     * toggle listener write to it.
     */
    public TextView returnedText;
    public Intent recognizerIntent;
    /**
     * Container that hosts one overlay at a time: the option popup, the layout grid or the voice
     * panel. Each builder clears it first and sizes it to keyboardView's current height so the
     * overlay covers the keys.
     */
    public RelativeLayout optionMenus;

    /**
     * Template panel root. Its visibility decides whether typed characters and deletes also update
     * templateString and the template filter.
     */
    static FrameLayout flTemplate;
    /**
     * True after CapsOn has loaded a caps-lock layout. SelectQuertyShiftOn and
     * SelectQuertyShiftOff set it back to false.
     */
    public static boolean isCheckCapson = false;
    /**
     * Set after a template is saved. The next character key in onKey's default branch clears
     * templateString and resets this flag, so the saved text does not keep filtering the list.
     */
    static boolean templateAdded = false;
    ListView SelectedLanglist;
    RelativeLayout Text_options_pad, mainMenu;
    public ProgressBar progressBar;
    public ToggleButton toggleButton;
    /**
     * Icons for the special keys. onCreateInputView loads them from the theme tables.
     * commonkeyTask, CapsOn and the two shift loaders assign them to keys by key code after each
     * keyboard rebuild.
     */
    Drawable deleteDrawable, enterDrawable, shiftOffDrawable, shiftOnDrawable, spaceDrawable;
    /**
     * keyboardly is the language list panel. hindLayout is the suggestion strip, shown in place of
     * mainMenu while a word is being typed.
     */
    LinearLayout keyboardly, headertext, hindLayout;
    Tool_AdapterTemplate adapTemplate;
    ListView listview, lvTemplate;
    SharedPreferences prefs;
    View view_addText;
    /**
     * Horizontal list inside hindLayout that displays suggestions. Its taps go to
     * SuggestionItemClickEvent, and myAsyncTask replaces its adapter on every lookup.
     */
    KT_ViewHorizontal hlist;
    SharedPreferences.Editor edit;
    /**
     * Whole text before the cursor, captured when a suggestion is tapped.
     */
    String suggestedWord;
    /**
     * 40dp converted to pixels by initializeHeight. Each emoji grid is keyboardView's height minus
     * this value. It stays 0 until initializeHeight has run.
     */
    int tmpHieght;
    /**
     * isPopupOpen records whether the option popup is showing. Most panel actions clear it.
     */
    boolean isPopupOpen, isTemplateOpen;
    /**
     * Selection mode of the editor keyboard. Key -2254 toggles it. While it is set, -2259 and
     * -2257 extend the selection instead of only moving the cursor.
     */
    boolean Toggle_selection = false;

    Tool_AdapterEmojiIcon adapter = null;
    /**
     * Spell checker suggestions in lower case. onGetSuggestions refills it. myAsyncTask reads it
     * and clears it when the word is empty.
     */
    ArrayList<String> autospelllist = new ArrayList<String>();
    /**
     * Emoji tab buttons. setTabBg parses each button's tag as its index into resid4 and selector4.
     */
    ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
    /**
     * Status texts for the voice panel. getErrorText returns them by position, so their order must
     * match the index mapping in that method.
     */
    public ArrayList<String> errmsg1 = null;
    /**
     * Recognizer created each time addVoiceInput builds the panel. It reports to this class's
     * RecognitionListener methods.
     */
    public SpeechRecognizer speech = null;
    /**
     * Allows hardware key translation in onKeyDown, meta tracking in onKeyUp, and the shift-on
     * after a period in onKey. initializeHeight sets it to true.
     */
    public boolean tmpShowSuggestion = true;

    /**
     * Together with KT_UtilsApp.isPreviewEnabled, this lets playKeyClick call pressEvent for a key
     * preview. Most panel and template actions set it back to true.
     */
    static boolean tempPreviceDontShow = true;
    // Opens the options activity with the theme flag set
    View.OnClickListener OnClick_Theme = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Opening the options screen closes the popup. The service is not an Activity, so the
            // start uses the application instance with FLAG_ACTIVITY_NEW_TASK.
            isPopupOpen = false;
            Log.d("intent", "Heree");
            try {
                Intent intent = new Intent(MainApplication.getInstance(), IKT_OptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                MainApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
                // A failed start is only logged. The popup contents below are removed either way.
                Log.d("intent", "Here");
            }
            optionMenus.removeAllViews();
        }

    };
    private AudioManager mAudioManager;
    private Tool_VibratorCompatWrapper mVibrator;
    private RelativeLayout rootLayout;
    /**
     * Map created empty in onCreateInputView. Here it is only cleared, by several editor keys in
     * onKey.
     */
    private Map<Keyboard.Key, View> mMiniKeyboardCache;

    static final boolean PROCESS_HARD_KEYS = true;

    /**
     * Bar offering to save templateString as a template. templateAddFunction shows it in place of
     * lvTemplate. A suggestion tap or a delete hides it again.
     */
    public RelativeLayout templateLayout;
    /**
     * Meta key state for hardware keys, kept through MetaKeyKeyListener in translateKeyDown and
     * onKeyUp. onStartInputView sets it to 0 when the input is not restarting.
     */
    public long mMetaState;
    /**
     * The keyboard model in use. Many methods replace it. A new object only appears after
     * keyboardView.setKeyboard(keyboard), and key icons only change once commonkeyTask or a shift
     * loader has run on it.
     */
    public KT_KeyboardApp keyboard;
    /**
     * Shift layouts for layout family 1 (flg_lang_change == 1), indexed by
     * KT_UtilsApp.CurrentLang. Every layout table uses the same position for a language, so a
     * language added to one table must go at the same position in all of them.
     */
    int[] caps3key = {R.xml.caps_eng_default_querty3key0, R.xml.caps_eng_default_querty3key1,
            R.xml.caps_eng_default_querty3key2, R.xml.caps_arabic_default_querty3key7,
            R.xml.caps_bulgarian_default_querty3key4, R.xml.caps_catalan_default_querty3key12,
            R.xml.caps_croatian_default_querty3key17, R.xml.caps_czech_default_querty3key41,
            R.xml.caps_danish_default_querty3key13, R.xml.caps_dutch_default_querty3key23,
            R.xml.caps_dutch1_default_querty3key43, R.xml.caps_french_default_querty3key16,
            R.xml.caps_finnish_default_querty3key29, R.xml.caps_german_default_querty3key14,
            R.xml.caps_german_default_querty3key14, R.xml.caps_greek_default_querty3key3,
            R.xml.caps_hebrew_default_querty3key9, R.xml.caps_hindi_default_querty3key8,
            R.xml.caps_hun_default_querty3key21, R.xml.caps_indonesian_default_querty3key18,
            R.xml.caps_italian_default_querty3key19, R.xml.caps_japanese_default_querty3key39,
            R.xml.caps_korean_default_querty3key11, R.xml.caps_korean1_default_querty3key45,
            R.xml.caps_lithu_default_querty3key20, R.xml.caps_malay_default_querty3key22,
            R.xml.caps_norwe_default_querty3key24, R.xml.caps_persian_default_querty3key34,
            R.xml.caps_polish_default_querty3key25, R.xml.caps_portug_default_querty3key26,
            R.xml.caps_roman_default_querty3key27, R.xml.caps_russian_default_querty3key5,
            R.xml.caps_serbian_default_querty3key33, R.xml.caps_spanish_default_querty3key15,
            R.xml.caps_slovak_default_querty3key28, R.xml.caps_swedish_default_querty3key30,
            R.xml.caps_tagalog_default_querty3key31, R.xml.caps_thai_default_querty3key35,
            R.xml.caps_turkish_default_querty3key37, R.xml.caps_turkishfkey_default_querty3key42,
            R.xml.caps_ukrai_default_querty3key32, R.xml.caps_urdu_default_querty3key6,
            R.xml.caps_viet_default_querty3key40, R.xml.caps_chai1_default_querty3key36,
            R.xml.caps_chai2_default_querty3key38, R.xml.caps_chai3_default_querty3key44};
    /**
     * Caps-lock layouts for layout family 1, used by CapsOn and indexed by CurrentLang like the
     * other tables.
     */
    int[] capsOn3key = {R.xml.capson_eng_default_querty3key0, R.xml.capson_eng_default_querty3key1,
            R.xml.capson_eng_default_querty3key2, R.xml.capson_arabic_default_querty3key7,
            R.xml.capson_bulgarian_default_querty3key4, R.xml.capson_catalan_default_querty3key12,
            R.xml.capson_croatian_default_querty3key17, R.xml.capson_czech_default_querty3key41,
            R.xml.capson_danish_default_querty3key13, R.xml.capson_dutch_default_querty3key23,
            R.xml.capson_dutch1_default_querty3key43, R.xml.capson_french_default_querty3key16,
            R.xml.capson_finnish_default_querty3key29, R.xml.capson_german_default_querty3key14,
            R.xml.capson_german_default_querty3key14, R.xml.capson_greek_default_querty3key3,
            R.xml.capson_hebrew_default_querty3key9, R.xml.capson_hindi_default_querty3key8,
            R.xml.capson_hun_default_querty3key21, R.xml.capson_indonesian_default_querty3key18,
            R.xml.capson_italian_default_querty3key19, R.xml.capson_japanese_default_querty3key39,
            R.xml.capson_korean_default_querty3key11, R.xml.capson_korean1_default_querty3key45,
            R.xml.capson_lithu_default_querty3key20, R.xml.capson_malay_default_querty3key22,
            R.xml.capson_norwe_default_querty3key24, R.xml.capson_persian_default_querty3key34,
            R.xml.capson_polish_default_querty3key25, R.xml.capson_portug_default_querty3key26,
            R.xml.capson_roman_default_querty3key27, R.xml.capson_russian_default_querty3key5,
            R.xml.capson_serbian_default_querty3key33, R.xml.capson_spanish_default_querty3key15,
            R.xml.capson_slovak_default_querty3key28, R.xml.capson_swedish_default_querty3key30,
            R.xml.capson_tagalog_default_querty3key31, R.xml.capson_thai_default_querty3key35,
            R.xml.capson_turkish_default_querty3key37, R.xml.capson_turkishfkey_default_querty3key42,
            R.xml.capson_ukrai_default_querty3key32, R.xml.capson_urdu_default_querty3key6,
            R.xml.capson_viet_default_querty3key40, R.xml.capson_chai1_default_querty3key36,
            R.xml.capson_chai2_default_querty3key38, R.xml.capson_chai3_default_querty3key44};
    /**
     * Caps-lock layouts for layout family 0, used by CapsOn.
     */
    int[] capsOnquerty = {R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44};
    /**
     * Shift layouts for family 2. It holds the same resources as capsquerty, so families 0 and 2
     * to 4 show the same shifted letters and differ only in their lowercase and numeric pages.
     */
    int[] capslayout3 = {R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44};
    /**
     * Shift layouts for family 3, used by SelectQuertyShiftOn.
     */
    int[] capslayout4 = {R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44};
    /**
     * Shift layouts for family 4, used by SelectQuertyShiftOn.
     */
    int[] capslayout5 = {R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44};
    /**
     * Caps-lock layouts for family 2, used by CapsOn. The entries match capsOnquerty.
     */
    int[] capsonlayout3 = {R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44};
    /**
     * Caps-lock layouts for family 3, used by CapsOn.
     */
    int[] capsonlayout4 = {R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44};
    /**
     * Caps-lock layouts for family 4, used by CapsOn.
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
    /**
     * One-shot shift marker. When false, the next capital letter typed in onKey's default branch
     * schedules onKey(-1) to turn shift back off. When true, shift stays as it is.
     */
    boolean capsonoffflg = false;
    /**
     * Shift layouts for family 0, used by SelectQuertyShiftOn.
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
    /**
     * True while a symbol or number page is showing. The delete key skips its capitalization step
     * while this is set, and -2830 and -2831 clear it when letters come back.
     */
    boolean checkflg = false;
    /**
     * Lowercase layouts for family 1, used by SelectQuertyShiftOff, SelectQuery and the
     * -2830/-2831 rebuilds.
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
     * Lowercase layouts for family 0. The -2830/-2831 rebuild applies full icon and auto-capital
     * handling only for this family.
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
    /**
     * Set when the editor keyboard (R.xml.editor) is shown. Closing a panel while it is set
     * reloads the language keyboard through SelectQuery. Key -2256 clears it.
     */
    boolean editorisOpen = false;
    /**
     * True while a side panel (emoji grid, voice panel or layout grid) replaces the keys. The
     * toggle handlers read it to decide between closing the panel and opening one.
     */
    boolean emojiclick = false;
    /**
     * At most one emoji grid is attached at a time. Each builder removes the old grid from
     * secondaryLayout before replacing this reference, so the old one is never left attached
     * without a reference.
     */
    GridView emojigrid = null;
    /**
     * Icon names passed to Tool_AdapterEmojiIcon. Each tab builder replaces it with a fresh list.
     */
    ArrayList<String> icons = new ArrayList<String>();
    /**
     * After the first suggestion tap replaces the current word, this is true and later taps only
     * append. onKey resets it on every key.
     */
    boolean itemClickPredict = false;

    /**
     * Pixel height passed to every KT_KeyboardApp built here. initializeHeight computes it.
     */
    int keybpardHeight = 0;
    /**
     * Lowercase layouts for family 2. The entries match defaultquerty, as do layout4simple and
     * layout5simple.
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
    /**
     * True when shift was turned on explicitly: code -978903, or the shift key while auto capitals
     * are off. While it is set, the automatic capital logic in onKey, langlist and the
     * SetKeyBoardLayout methods leaves shift alone.
     */
    boolean newcapital = false;
    /**
     * Set to false when listening starts and to true when the toggle stops it.
     */
    boolean recordflg = false;

    /**
     * Suggestion list. myAsyncTask fills it and SuggestionItemClickEvent reads it. It is null
     * until the first lookup, and set to null when the list cannot be built.
     */
    ArrayList<String> result = null;

    int selectedTheme = 0;
    /**
     * Marks that a panel or the option popup was opened through a toggle. OnClickTheme reads it to
     * decide between closing and opening, and any key press through onKey clears it.
     */
    boolean setClick = false;

    // Toggles between the keyboard and the voice input panel
    View.OnClickListener OnClickVoice = new View.OnClickListener() {

        // When a panel is open (emojiclick), this closes it and shows the keys again. Otherwise it
        // hides the keys and every other overlay, then builds the voice panel in optionMenus.
        @Override
        public void onClick(View v) {
            if (emojiclick) {
                emojiclick = false;
                setClick = false;
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                secondaryLayout.removeView(emojigrid);
                secondaryLayout.removeView(view_addText);
                secondaryLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                // The editor keyboard is only replaced when the editor was open, so a normal
                // language keyboard survives the round trip.
                if (editorisOpen) {
                    keyboardView.setKeyboard(keyboard);
                    SelectQuery();
                }

            } else {
                // Before the voice panel is built, the other overlays are hidden and the text
                // option pad is emptied, so only one overlay shows at a time.
                isPopupOpen = false;
                emojiclick = true;
                setClick = true;
                KT_UtilsApp.wordExist = true;
                keyboardView.setVisibility(View.GONE);
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                secondaryLayout.removeView(emojigrid);
                secondaryLayout.removeView(view_addText);
                secondaryLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                Text_options_pad.removeAllViews();
                addVoiceInput();
            }
        }
    };
    String shakeWord = "";
    boolean shakeventflg = false;
    boolean shiftonoffbtn = false;
    String word = "";
    boolean wordscomesfromdelete = false;

    /**
     * Handles taps on the suggestion list.
     */
    AdapterView.OnItemClickListener SuggestionItemClickEvent = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> gridview, View view, int position,
                                long id) {
            // A tap is ignored while word is empty. word holds the last typed word that
            // showhintnewkeyboard extracted.
            wordscomesfromdelete = false;
            final String selected = (String) gridview.getItemAtPosition(position);
            if (word.equals(""))
                return;

            // Saving the typed word lets onShake put it back later, which undoes the replacement
            // made below.
            shakeWord = word;
            // myAsyncTask puts the typed word first in quotes, or offers "Touch to add". Tapping
            // either of these adds the lowercase word to KT_UtilsApp.SuggestionWords and closes
            // the strip instead of inserting text.
            if (selected.equals("Touch to add")
                    || (selected.startsWith("\"") && selected.endsWith("\""))) {

                // Add the typed word to the suggestion words
                if (!KT_UtilsApp.SuggestionWords.contains(word.toLowerCase())) {

                    try {
                        // result may still be null here. The exception is caught, so the word is
                        // still added to the dictionary list below.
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
            if (result != null && result.contains("Touch to add")) {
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

            // First tap after typing replaces the word being typed. Later taps, with
            // itemClickPredict set, only append the chosen suggestion.
            if (!itemClickPredict) {


                CharSequence txt = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                suggestedWord = "" + txt;


                String textbeforecursor = (txt + "").trim();

                // This local word hides the field of the same name. The field is updated after the
                // commit.
                String word = "";
                if (textbeforecursor.contains(" ")) {
                    // The cut starts at the last space, so the deleted length includes that space.
                    // For "hello wor" the tail is " wor", four characters. The commit below puts
                    // the space back in front of the chosen word. Text after the cursor is kept.
                    String afterspacetext = textbeforecursor.substring(textbeforecursor.lastIndexOf(" "), textbeforecursor.length());
                    getCurrentInputConnection().deleteSurroundingText(afterspacetext.length(), 0);
                    word = " " + selected;

                } else {
                    // With no space in the text, the whole trimmed text is the word. It is
                    // replaced by the suggestion with its first letter upper-cased and a trailing
                    // space. For "helo" and a pick of "hello", 4 characters are deleted and "Hello
                    // " is committed.
                    getCurrentInputConnection().deleteSurroundingText(textbeforecursor.length(), 0);
                    word = selected.substring(0, 1).toUpperCase() + selected.substring(1, selected.length()) + " ";
                }
                getCurrentInputConnection().commitText(word, 1);
                itemClickPredict = true;
            } else {

                CharSequence txt = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                suggestedWord = "" + txt;


                String textbeforecursor = (txt + "").trim();
                // Appending adds a leading space only when the text already contains a space.
                // Nothing is deleted here.
                String word = selected;
                if (textbeforecursor.contains(" ")) {
                    word = " " + selected;
                }
                getCurrentInputConnection().commitText(word, 1);
            }

            word = "";
            // If the chosen item is an emoji code, word becomes the expression name at the same
            // index. expresstionCode and expressionName are read as parallel lists.
            if (KT_HintEmoji.expresstionCode.contains(selected.trim())) {

                word = KT_HintEmoji.expressionName.get(KT_HintEmoji.expresstionCode.lastIndexOf(selected.trim())).trim();
            } else {
                word = selected.trim();
            }
            // With the template panel open and filtering, the filter is refreshed from the field's
            // full text. templateFiltersData narrows that text to its last sentence.
            if (adapTemplate != null
                    && flTemplate.getVisibility() == View.VISIBLE
                    && templateString.length() > 0) {

                lvTemplate.setVisibility(View.VISIBLE);
                templateLayout.setVisibility(View.GONE);

                if (!templateString.contains((String) ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text)) {
                    templateString = (String) ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                }
                adapTemplate.getFilter().filter(templateFiltersData());
            }
        }
    };
    /**
     * Current shift state. onKey's default branch upper-cases letters while it is true.
     */
    private boolean caps = false;
    /**
     * The theme button closes the template panel. It then either closes the open popup or panel
     * and restores the keys (setClick set), or opens the option popup through addoptionLayout.
     */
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
            if (setClick) {

                // As in the voice toggle, the editor keyboard is swapped for the language keyboard
                // only when the editor was showing.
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
                secondaryLayout.removeView(emojigrid);
                headertext.setVisibility(View.GONE);
            } else {

                addoptionLayout();
                setClick = true;
                isPopupOpen = true;
            }
        }
    };
    /**
     * Special-key icons indexed by the theme number stored under "theme_no". deleteKeys,
     * enterKeys, shiftOffKeys, shiftOnKeys and spaceKeys are read at the same index, so a new
     * theme needs an entry at that index in each array.
     */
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
    /**
     * Pending composed text from hardware keys. onKeyDown routes hardware delete to onKey only
     * while it is non-empty, and translateKeyDown merges its last character with a following dead
     * key.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * A negative value makes vibrate use the view's haptic feedback instead of the vibrator
     * wrapper. The initial -1 selects haptics.
     */
    private long mKeypressVibrationDuration = -1L;

    /**
     * Pressed-state tab backgrounds. setTabBg uses the selected tab's tag as the index. selector4
     * below holds the matching unpressed backgrounds.
     */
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
     * Every emoji tab, template and suggestion handler that goes through ims depends on this
     * assignment having run.
     */
    public KT_KeyboardUtils() {
        // keep a static reference to the running service
        ims = this;
    }

    /**
     * Loads the lowercase layout for the current family and language, sets icons on the special
     * keys, then runs commonkeyTask. commonkeyTask sets both shift codes back to shiftOffDrawable,
     * so the shift icon ends in its off state. A flg_lang_change outside 0 to 4 leaves the
     * previous keyboard in place.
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




        for (Keyboard.Key k : keyboard.getKeys()) {
            try {
                // k.codes[0] is parsed back from its own decimal string, which yields the same
                // int. Only the first code of each key decides its icon.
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
        // Runs after the loop above, so its shift-off icons replace the shiftOnDrawable set for
        // codes -978903 and -1.
        commonkeyTask();
        keyboardView.invalidateAllKeys();
    }

    // Loads the caps layout for the current mode and language
    private void SelectQuertyShiftOn() {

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
     * Builds the lowercase keyboard for the current family and language but does not attach it.
     * Callers must call keyboardView.setKeyboard(keyboard) afterwards, and set icons if they need
     * them.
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
     * Builds the grid of layout choices labelled "1" to "5" and shows it in optionMenus over the
     * keys. gridLayoutClick maps positions 0 to 4 to the five SetKeyBoardLayout methods.
     */
    public void addLayout() {
        optionMenus.removeAllViews();

        LinearLayout ll = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relParams.setMargins(10, 0, 10, 15);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.popup_bg);
        ll.setLayoutParams(relParams);

        GridView listOption = new GridView(getApplicationContext());
        listOption.setNumColumns(3);
        listOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listOption.setVerticalSpacing(15);

        ArrayList<String> optionList = new ArrayList<String>();
        // Language 0 offers all five layouts. The listed language indices offer only layout 1, and
        // every other language offers layouts 1 and 2. setButtonVisibility uses the same index
        // list to hide the second layout button.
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

        // The overlay takes the keyboard view's current height, so it is 0 if the view has not
        // been laid out yet.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
        optionMenus.setLayoutParams(param);

        optionMenus.setBackgroundDrawable(null);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.addView(ll);
    }

    /**
     * Builds the voice panel: an "abc" button back to the keys, a delete button and a mic toggle.
     * Each call creates a new SpeechRecognizer with this service as listener and shows the panel
     * in optionMenus.
     */
    public void addVoiceInput() {
        optionMenus.removeAllViews();
        LinearLayout newly = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        newly.setGravity(Gravity.CENTER);
        newly.setWeightSum(2);
        newly.setLayoutParams(lp);
        newly.setOrientation(LinearLayout.VERTICAL);
        newly.setBackgroundResource(R.drawable.popup_bg);
        View v1 = getLayoutInflater().inflate(R.layout.ikt_keyboard_utils, null);
        ToggleButton t1 = v1.findViewById(R.id.toggleButton1);
        RelativeLayout abc = v1.findViewById(R.id.btn_voiceabc);
        abc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same close-or-open toggle as OnClickVoice. From inside the panel, emojiclick is
                // normally true, so a tap closes the panel and restores the keys.
                if (emojiclick == true) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadein));
                    if (editorisOpen) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }
                } else {
                    isPopupOpen = false;
                    emojiclick = true;
                    setClick = true;
                    KT_UtilsApp.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }
            }
        });
        View delete = v1.findViewById(R.id
                .btn_voicedelete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputConnection inputConnection = getCurrentInputConnection();
                // Deletes one UTF-16 unit before the cursor. An emoji made of a surrogate pair
                // needs two taps.
                inputConnection.deleteSurroundingText(1, 0);
            }
        });
        toggleButton = t1;
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        t1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle starts recognition with recognizerIntent and shows an
                // indeterminate bar. Unchecking stops it and shows "Please Wait" until onResults
                // or onError writes the final text.
                if (isChecked) {
                    returnedText.setText("Listening ...");
                    recordflg = false;
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    progressBar.setIndeterminate(true);
                    speech.startListening(recognizerIntent);
                    toggleButton.setBackgroundResource(R.drawable.speak_presed);
                } else {
                    setClick = false;
                    returnedText.setText("Please Wait");
                    recordflg = true;
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    speech.stopListening();
                    toggleButton.setBackgroundResource(R.drawable.speak_unpresed);
                }
            }
        });
        returnedText = v1.findViewById(R.id.speacktext);
        progressBar = v1.findViewById(R.id.progressBar1);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        // The recognizer and its intent are created after the toggle listener is attached, and
        // before any toggle tap can use them.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The request asks for English, the web-search language model and at most 3 results.
        // onResults uses only the first.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this
                .getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // Fills the message list before recognition can report an error, since getErrorText reads
        // from it.
        adderrmsg();
        newly.addView(v1);
        newly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein));
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardView.getHeight()));
        optionMenus.setBackgroundDrawable(null);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.addView(newly);
    }

    /**
     * Positions 0 to 9 must stay in this order because getErrorText addresses them by index.
     */
    private void adderrmsg() {
        errmsg1 = null;
        errmsg1 = new ArrayList<String>();
        errmsg1.add("Audio Recording Error");
        errmsg1.add("Couldn't Connect");
        errmsg1.add("Enable Voice Permission");
        errmsg1.add("Network Error");
        errmsg1.add("Network Timeout");
        errmsg1.add("Tap Mic & Speak");
        errmsg1.add("Service Nusy");
        errmsg1.add("Server Not Responding");
        errmsg1.add("No Speech Input");
        errmsg1.add("Please ! Try Again");
    }

    /**
     * Inflates the popup menu and wires its buttons: share, rate, theme, settings, fonts,
     * language, editor, layout and voice. It then hides the keys and other overlays and shows the
     * popup in optionMenus.
     */
    public void addoptionLayout() {
        final View v1 = getLayoutInflater().inflate(R.layout.ikt_keyboard_poup, null);
        View _RLshare = v1.findViewById(R.id.btnshareapp);
        _RLshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application\n\n" + ""
                        + "https://play.google.com/store/apps/" +
                        "details?id=" + getPackageName() + "" + "\n\n");
                // The service context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK, on the chooser that is started.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(Intent.createChooser(sendIntent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        View _RLrate = v1.findViewById(R.id.btnrateus);
        _RLrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                // Opens the store app page first. If no activity handles the market scheme, the
                // same page opens as a web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)).setFlags
                            (Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });

        View _RLTheme = v1.findViewById(R.id.btnTheme);
        _RLTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme and settings buttons open the same activity. They differ in the
                // menuSetting value and the extra passed ("flgbool" or "backflg").
                isPopupOpen = false;
                menuSetting = false;
                Intent intent = new Intent(getApplicationContext(), IKT_OptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                startActivity(intent);
                optionMenus.removeAllViews();
            }
        });
        View _RLSetting = v1.findViewById(R.id.btnSetting);
        _RLSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                menuSetting = true;
                Intent intent = new Intent(getApplicationContext(), IKT_OptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("backflg", true);
                startActivity(intent);
                optionMenus.removeAllViews();
            }
        });

        View _RLFont = v1.findViewById(R.id.btnFonts);
        _RLFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                Intent intent = new Intent(getApplicationContext(), Tool_FontActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                optionMenus.removeAllViews();
            }
        });
        View _RLLanguage = v1.findViewById(R.id.btnLanguage);
        _RLLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                setkeyboardLayoutData();
            }
        });
        View _RLEditor = v1.findViewById(R.id.btnEdit);
        _RLEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the editor keyboard: suggestion strip closed, overlays hidden,
                // R.xml.editor loaded with icons. editorisOpen records this so closing paths and
                // key -2256 can restore the language keyboard.
                isPopupOpen = false;
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                if (keyboardly.getVisibility() == View.VISIBLE)
                    keyboardly.setVisibility(View.GONE);
                secondaryLayout.removeView(emojigrid);
                secondaryLayout.removeView(view_addText);
                secondaryLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                keyboard = new KT_KeyboardApp(getApplicationContext(),
                        R.xml.editor, keybpardHeight, 1);
                // Icons are set before the keyboard is attached, so they appear on first draw.
                commonkeyTask();
                keyboardView.setKeyboard(keyboard);
                editorisOpen = true;
            }
        });
        View _RLlayout = v1.findViewById(R.id.btnLayout);
        _RLlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Layout button: a second tap on the toggle closes the panel, otherwise the layout
                // grid from addLayout replaces the keys.
                if (emojiclick == true) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadein));
                    if (editorisOpen) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }
                } else {
                    emojiclick = true;
                    setClick = true;
                    KT_UtilsApp.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addLayout();
                }
            }
        });
        View _RLVoice = v1.findViewById(R.id.btnvoice);
        _RLVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiclick == true) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadein));
                    if (editorisOpen) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }
                } else {
                    isPopupOpen = false;
                    emojiclick = true;
                    setClick = true;
                    KT_UtilsApp.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    secondaryLayout.removeView(emojigrid);
                    secondaryLayout.removeView(view_addText);
                    secondaryLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }
            }
        });
        // After wiring, the popup replaces the keys, and optionMenus is resized to the keyboard
        // view's height.
        keyboardView.setVisibility(View.GONE);
        if (Text_options_pad.getVisibility() == View.VISIBLE)
            Text_options_pad.setVisibility(View.GONE);
        Text_options_pad.removeAllViews();
        if (keyboardly.getVisibility() == View.VISIBLE)
            keyboardly.setVisibility(View.GONE);
        secondaryLayout.removeView(emojigrid);
        headertext.setVisibility(View.GONE);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.removeAllViews();
        optionMenus.setGravity(Gravity.CENTER);
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardView.getHeight()));
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein));
        optionMenus.addView(v1);
        isPopupOpen = true;
    }
    /**
     * Static flag that mirrors the template panel's visibility.
     */
    public static boolean isTempleteVisible = false;
    /**
     * Toolbar language button: toggles the language panel through setkeyboardLayoutData and
     * empties optionMenus.
     */
    View.OnClickListener OnClickLanguage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPopupOpen = false;
            setkeyboardLayoutData();
            optionMenus.removeAllViews();
        }
    };

    /**
     * Wires the emoji tab buttons. Each tab rebuilds the grid and passes its tag and currentKB to
     * setTabBg so the selected tab gets the pressed background.
     */
    private void allkeyboardclickEvent(final int currentKB) {
        inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete tab removes a whole surrogate pair when one sits before the cursor.
                deleteemoji();
            }
        });

        inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlower();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcar();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSymbols();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getBell();
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
            }
        });

        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal, background change, rebuild and re-add happen in this order so the old
                // grid is out of secondaryLayout before the new one is attached.
                icons = null;
                icons = new ArrayList<String>();
                secondaryLayout.removeView(emojigrid);
                setTabBg(Integer.parseInt((String) v.getTag()), currentKB);
                initEmojiAdapter();
                secondaryLayout.addView(emojigrid);
            }
        });
    }

    /**
     * Sets icons for the special key codes on the current keyboard. Both shift codes get the off
     * icon, so callers that want a shift-on icon must set it after this runs.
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

    /**
     * Deletes the character before the cursor, or both units when they form a surrogate pair. With
     * no text before the cursor, charAt throws and the exception is only logged.
     */
    public void deleteemoji() {
        try {
            InputConnection inputConnection =
                    getCurrentInputConnection();
            char c1 = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
            // Letters and control characters, newline among them, take one unit.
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
            if (Character.isDigit(c1)) {
                Log.d("main", "isDigit");
            }
            if (Character.isHighSurrogate(c1)) {
                Log.d("main", "isHigh Surrigate");
            }
            Character.isDefined(c1);
            Log.d("main", "isDefined");
            // getTextBeforeCursor(2, 0) returns the last two units, so charAt(0) is the first of
            // them. For "a" followed by an emoji, that is the high surrogate and 2 units are
            // deleted. With one character in the field it is that character, and 1 unit is
            // deleted.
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
     * Bell tab: 120 icons named "fg1" to "fg120", adapter mode 2, eight columns. The grid is
     * attached to secondaryLayout here. clickeventfg commits the matching string.
     */
    public void getBell() {
        icons = null;
        icons = new ArrayList<String>();
        // The old grid is detached before the field is replaced. Otherwise it would stay in secondaryLayout
        // with no reference left to remove it later.
        secondaryLayout.removeView(emojigrid);
        for (int i = 1; i <= 120; i++) {
            icons.add("fg" + i);

        }
        // A new grid is built on each call, so the adapter always starts from the first icon.
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        // Grid height is the keyboard view height minus tmpHieght (40dp in px). For an 800 px view
        // at density 3 that is 800 - 120 = 680 px. tmpHieght stays 0 until initializeHeight has
        // run.
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);

        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 2);
        emojigrid.setAdapter(adapter);
        secondaryLayout.addView(emojigrid);


    }


    /**
     * Flower tab: 110 icons "fl1" to "fl110", adapter mode 1. Built and attached like getBell.
     */
    public void getFlower() {
        icons = null;
        icons = new ArrayList<String>();
        secondaryLayout.removeView(emojigrid);
        for (int i = 1; i <= 110; i++) {
            icons.add("fl" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 1);
        emojigrid.setAdapter(adapter);
        secondaryLayout.addView(emojigrid);

    }

    /**
     * Symbol tab: 72 icons "sy1" to "sy72", adapter mode 4.
     */
    public void getSymbols() {
        icons = null;
        icons = new ArrayList<String>();
        secondaryLayout.removeView(emojigrid);
        for (int i = 1; i <= 72; i++) {
            icons.add("sy" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 4);
        emojigrid.setAdapter(adapter);
        secondaryLayout.addView(emojigrid);
    }

    /**
     * Car tab: 70 icons "tr1" to "tr70", adapter mode 3.
     */
    public void getcar() {
        icons = null;
        icons = new ArrayList<String>();
        secondaryLayout.removeView(emojigrid);
        for (int i = 1; i <= 70; i++) {
            icons.add("tr" + i);

        }
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 3);
        emojigrid.setAdapter(adapter);
        secondaryLayout.addView(emojigrid);
    }

    /**
     * Looks up the panel views in the freshly inflated inputView and wires the toolbar, close,
     * layout, search and template buttons and the suggestion strip. It must run after inputView is
     * assigned and before any of those views are used.
     */
    private void initArrayList(View view) {

        flTemplate = inputView.findViewById(R.id.fl_template);
        templateLayout = inputView.findViewById(R.id.templateLayout);
        optionMenus = inputView.findViewById(R.id.customMenulay);
        Text_options_pad = inputView.findViewById(R.id.customText_option_pad);

        inputView.findViewById(R.id.closeImeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the input method, closes any open search activity and stops shake
                // detection, so no shake can restore text after close.
                requestHideSelf(0);
                templateAdded = false;
                keyboardView.closing();
                if (IKT_SearchActivity.SearchAct != null)
                    IKT_SearchActivity.SearchAct.finish();
                if (Tool_AccelerometerManager.INSTANCE.isListening())
                    Tool_AccelerometerManager.stopListening();
                shakeWord = "";
            }
        });
        inputView.findViewById(R.id.setKeyboardLay1Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetKeyBoardLayout1();
            }
        });
        inputView.findViewById(R.id.setKeyboardLay2Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetKeyBoardLayout2();
            }
        });
        inputView.findViewById(R.id.btnTheme).setOnClickListener(OnClickTheme);
        inputView.findViewById(R.id.btn_theme).setOnClickListener(OnClick_Theme);
        inputView.findViewById(R.id.btn_language).setOnClickListener(OnClickLanguage);
        inputView.findViewById(R.id.btn_voice).setOnClickListener(OnClickVoice);
        // The tab list is rebuilt for each new view so setTabBg acts on this view's buttons.
        btnArray = null;
        btnArray = new ArrayList<ImageButton>();

        // setHintString finds the suggestion strip in inputView and attaches
        // SuggestionItemClickEvent.
        setHintString();
        // Tab buttons are looked up in the view parameter, while the other ids above are looked up
        // in the field inputView.
        btnArray.add(view.findViewById(R.id.emojis_tab_1_people));
        btnArray.add(view.findViewById(R.id.emojis_tab_1_flower));
        btnArray.add(view.findViewById(R.id.emojis_tab_1_bell));
        btnArray.add(view.findViewById(R.id.emojis_tab_1_car));
        btnArray.add(view.findViewById(R.id.emojis_tab_1_symbol));

        // Vibrator and audio manager are fetched here for vibrate and playKeyClick.
        mVibrator = Tool_VibratorCompatWrapper.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mainMenu = inputView.findViewById(R.id.mainMenuLay);
        inputView.findViewById(R.id.btn_Search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                isPopupOpen = false;
                // The search screen starts only when KT_UtilsApp.isSearchOpen is false. NEW_TASK
                // with CLEAR_TASK starts it in a fresh task.
                if (!KT_UtilsApp.isSearchOpen) {
                    Intent intent = new Intent(getApplicationContext(),
                            IKT_SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });

        inputView.findViewById(R.id.addTemplate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving a template strips one leading space, adds the text to
                // KT_UtilsApp.TemplatsArray and stores the whole array as the string set
                // "templates". Being a set, duplicates collapse in storage and order is not kept
                // there.
                String temp = "";
                if (templateString.startsWith(" ")) {
                    temp = templateString.substring(1, templateString.length());
                    templateString = temp;
                }
                edit = prefs.edit();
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
                // The stored set is rebuilt from the in-memory list on each save, so templates
                // removed from the list disappear from preferences at the next save.
                edit.putStringSet("templates", hs);
                edit.commit();
                adapTemplate = new Tool_AdapterTemplate(getApplicationContext(), KT_UtilsApp.TemplatsArray);
                lvTemplate.setAdapter(adapTemplate);
                lvTemplate.setTextFilterEnabled(true);
                // A space is committed after saving so the next word starts separately.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(KT_KeyboardUtils.this, "Template Added Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        inputView.findViewById(R.id.btn_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets template and popup state and clears the emoji grid, text view and list
                // from secondaryLayout before toggling the template panel.
                tempTemplateList = null;
                tempTemplateList = new ArrayList<String>();
                tempPreviceDontShow = true;
                setClick = false;
                isPopupOpen = false;
                templateAdded = false;
                secondaryLayout.removeView(emojigrid);
                secondaryLayout.removeView(view_addText);
                secondaryLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                search_templates();
            }
        });


    }

    /**
     * Unlike the other tab builders, this does not add the grid to secondaryLayout. The caller must add it, as
     * the people tab does.
     */
    public void initEmojiAdapter() {
        // Builds the people grid: 133 icons "emoji1" to "emoji133", adapter mode 0. It is sized
        // like the other grids from keyboardView's height minus tmpHieght.
        icons = null;
        icons = new ArrayList<String>();
        for (int i = 1; i <= 133; i++) {
            icons.add("emoji" + i);

        }
        secondaryLayout.removeView(emojigrid);
        emojigrid = null;

        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght);
        emojigrid.setLayoutParams(rr);
        adapter = new Tool_AdapterEmojiIcon(getApplicationContext(), icons, 0);
        emojigrid.setAdapter(adapter);

    }

    /**
     * Computes the keyboard height. In portrait it is a third of the screen height unless
     * KT_UtilsApp.DynamicKeyboardHeight holds a value other than -1. In landscape it is half the
     * screen height, also stored in checkheight, unless DynamicKeyboardHeightLandScape is set. A
     * 2400 px tall portrait screen gives 800.
     */
    private void initializeHeight() {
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

        // 40dp in pixels, for example 120 at density 3. The emoji grids use it to leave room under
        // the keyboard view's height.
        tmpHieght = KT_UtilsApp.DpToPx(getApplicationContext(), 40);

        tmpShowSuggestion = true;

    }

    /**
     * Attaches the shared language adapter, then sets shift from the character before the cursor.
     * newcapital keeps shift on. An uppercase letter with auto capitals sends onKey(-1), and
     * because caps is false first, the toggle switches shift on.
     */
    private void langlist(View view) {

        checkflg = false;
        SelectedLanglist = view.findViewById(R.id.keyboardlang);
        if (KT_UtilsApp.mainAdapter != null)
            SelectedLanglist.setAdapter(KT_UtilsApp.mainAdapter);

        try {
            if (newcapital) {
                caps = true;
                capsonoffflg = true;
                return;
            }
            InputConnection inputConnection = getCurrentInputConnection();
            // With no text before the cursor, charAt(0) throws. The catch then loads the shift
            // layout, so an empty field starts with a capital.
            char c1 = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(c1) && Character.isUpperCase(c1) && KT_UtilsApp.isCapsOn) {
                capsonoffflg = false;
                caps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            if (!newcapital) {
                capsonoffflg = false;
                caps = true;
                SelectQuertyShiftOn();
            }
        }
    }


    /**
     * Called for every press. The key preview popup is disabled on the view. When previews are
     * enabled and tempPreviceDontShow is set, pressEvent draws the preview instead. With sound on,
     * delete, done and space get their own effect and every other code gets the standard click at
     * KT_UtilsApp.mFxVolume.
     */
    private void playKeyClick(int primaryCode) {
        if (KT_UtilsApp.isPreviewEnabled && tempPreviceDontShow) {
            keyboardView.setPreviewEnabled(false);
            keyboardView.pressEvent(primaryCode);
        } else {
            keyboardView.setPreviewEnabled(false);
        } if (KT_UtilsApp.isSoundOn) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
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
        // keyboardly, and hiding them reattaches the current keyboard to keyboardView.
        if (flTemplate.getVisibility() == View.GONE) {

            flTemplate.setVisibility(View.VISIBLE);
            isTempleteVisible = true;
            isTemplateOpen = true;
            keyboardView.setVisibility(View.GONE);
            keyboardly.setVisibility(View.GONE);
            lvTemplate = inputView.findViewById(R.id.list_view);
            adapTemplate = new Tool_AdapterTemplate(getApplicationContext(), KT_UtilsApp.TemplatsArray);
            lvTemplate.setAdapter(adapTemplate);
            lvTemplate.setTextFilterEnabled(true);
        } else {
            flTemplate.setVisibility(View.GONE);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setVisibility(View.VISIBLE);


        }

    }

	/**
	 * Highlights the tapped emoji tab. Each button's tag is parsed as its index: the button whose
	 * tag equals id gets resid4[id], every other one gets selector4 at its own tag. Branches 0 to
	 * 8 do the same work, and a kbdid above 8 matches none, so the backgrounds stay as they are.
	 */
	public void setTabBg(int id, int kbdid) {

		if (kbdid == 0) {

			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 1) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 2) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 3) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 4) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 5) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 6) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 7) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (kbdid == 8) {
			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					currentid = Integer.parseInt((String) temp.getTag());
					if (currentid == id) {
						temp.setBackgroundResource(resid4[id]);
					} else {
						temp.setBackgroundResource(selector4[currentid]);
					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the language panel keyboardly. Each call first fixes the layout-2 button and shift
	 * state through setButtonVisibility and langlist. Opening also needs KT_UtilsApp.tmp_flg to be
	 * 0, and it hides the keys, the template panel and any emoji grid.
	 */
	public void setkeyboardLayoutData() {
		setButtonVisibility();

		langlist(inputView);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (keyboardly.getVisibility() != View.GONE) {
			keyboardly.setVisibility(View.GONE);
			keyboardView.setVisibility(View.VISIBLE);

		} else {
			if (KT_UtilsApp.tmp_flg == 0) {

				try {

					keyboardly.setVisibility(View.VISIBLE);
					flTemplate.setVisibility(View.GONE);

					keyboardly.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					keyboardView.setVisibility(View.GONE);

					secondaryLayout.removeView(emojigrid);

					headertext.setVisibility(View.GONE);
					caps = false;
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Hardware keys. Back is consumed when handleBack closes something on the keyboard view.
	 * Delete goes to onKey only while mComposing holds text. Enter returns false so it is not
	 * consumed here. Alt+Space types a word through key events, and other keys are turned into
	 * characters by translateKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if (event.getRepeatCount() == 0 && keyboardView != null) {
				if (keyboardView.handleBack()) {
					return true;
				}
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			if (mComposing.length() > 0) {
				onKey(Keyboard.KEYCODE_DELETE, null);
				processed = true;
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
			return false;
		case KeyEvent.KEYCODE_SPACE:

			// Alt+Space types "android"
			if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {

				InputConnection ic = getCurrentInputConnection();
				if (ic != null) {
					ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
					keyDownUp(KeyEvent.KEYCODE_A);
					keyDownUp(KeyEvent.KEYCODE_N);
					keyDownUp(KeyEvent.KEYCODE_D);
					keyDownUp(KeyEvent.KEYCODE_R);
					keyDownUp(KeyEvent.KEYCODE_O);
					keyDownUp(KeyEvent.KEYCODE_I);
					keyDownUp(KeyEvent.KEYCODE_D);
					return true;
				}
			}
			// falls through

		default:
			// Keys that translateKeyDown turns into characters count as handled. Everything else
			// goes to the framework.
			if (tmpShowSuggestion && translateKeyDown(keyCode, event)) {
				processed = true;
			}
			break;
		}
		return processed ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * On back release the open search activity is sent back. Every hardware key release also stops
	 * shake detection and clears shakeWord.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent evt) {

		if (IKT_SearchActivity.SearchAct != null) {
			if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (evt.getAction() == KeyEvent.ACTION_UP) {

					if (KT_UtilsApp.isSearchOpen) {
						IKT_SearchActivity.SearchAct.onBackPressed();
					}
				}
			}
		}

		if (Tool_AccelerometerManager.INSTANCE.isListening()) {
			Tool_AccelerometerManager.stopListening();
		}
		shakeWord = "";

		if (tmpShowSuggestion) {
			mMetaState = MetaKeyKeyListener
					.handleKeyUp(mMetaState, keyCode, evt);
		}
		return super.onKeyUp(keyCode, evt);
	}

	/**
	 * Sends a down and then an up event for one key code to the editor.
	 */
	private void keyDownUp(int keyEventCode) {
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	/**
	 * Turns a hardware key into a character using the tracked meta state, then adjusts that state
	 * for one-shot modifiers. It returns false when there is no character or no connection, so
	 * onKeyDown passes the key on.
	 */
	private boolean translateKeyDown(int keyCode, KeyEvent event) {
		mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode,
				event);
		int c = event.getUnicodeChar(MetaKeyKeyListener
				.getMetaState(mMetaState));
		mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
		InputConnection ic = getCurrentInputConnection();
		if (c == 0 || ic == null) {
			return false;
		}

		// A dead key reports its accent with COMBINING_ACCENT set. The mask keeps only the
		// character value.
		if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}

		// combine a pending dead key with the new character
		if (mComposing.length() > 0) {
			char accent = mComposing.charAt(mComposing.length() - 1);
			int composed = KeyEvent.getDeadChar(accent, c);

			// When the last pending character and the new one combine, the pending one is replaced
			// by the combined result. With no combination, the new character is passed on as it
			// is.
			if (composed != 0) {
				c = composed;
				mComposing.setLength(mComposing.length() - 1);
			}
		}

		onKey(c, null);

		return true;
	}

	/**
	 * Loads the caps-lock layout for the current family and language and gives both shift codes
	 * the on icon. caps is set false here. The -978903 and shift-key callers set caps true
	 * afterwards, so letters are upper-cased.
	 */
	public void CapsOn() {

		isCheckCapson = true;

		caps = false;

		if (KT_UtilsApp.flg_lang_change == 0) {
			keyboard = new KT_KeyboardApp(this,
					capsOnquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (KT_UtilsApp.flg_lang_change == 1) {
			keyboard = new KT_KeyboardApp(this,
					capsOn3key[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (KT_UtilsApp.flg_lang_change == 2) {
			keyboard = new KT_KeyboardApp(this,
					capsonlayout3[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (KT_UtilsApp.flg_lang_change == 3) {
			keyboard = new KT_KeyboardApp(this,
					capsonlayout4[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (KT_UtilsApp.flg_lang_change == 4) {
			keyboard = new KT_KeyboardApp(this,
					capsonlayout5[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		}

		for (Keyboard.Key k : keyboard.getKeys()) {
			try {
				int curentKeyCode = Integer
						.parseInt(String.valueOf(k.codes[0]));

				if (curentKeyCode == -978903) {
					k.icon = shiftOnDrawable;
				} else if (curentKeyCode == -2264) {
					k.icon = deleteDrawable;
				} else if (curentKeyCode == -1) {
					isCheckCapson = true;
					k.icon = shiftOnDrawable;
				} else if (curentKeyCode == ' ') {
					k.icon = spaceDrawable;
				} else if (curentKeyCode == -5) {
					k.icon = deleteDrawable;
				} else if (curentKeyCode == -4) {
					k.icon = enterDrawable;
				}
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}

		}
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Selects layout family 0. The choice is stored under "layout", then -2830 rebuilds letters
	 * for it. With auto capitals on, caps is set false and onKey(-1) flips it to true, so the
	 * first letter after switching is capital.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		secondaryLayout.removeView(emojigrid);

		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 0;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		// onKey(-2830) must come after flg_lang_change changes, because it reads the flag to pick
		// the table.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;
				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps as SetKeyBoardLayout1 for family 1, the 3-key tables.
	 */
	public void SetKeyBoardLayout2() {

		setClick = false;
		newcapital = false;

		// -2830 is sent through onKey once the flag below has changed, so the new family's letters
		// are built, as in SetKeyBoardLayout1.
		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		secondaryLayout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 1;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		onKey(-2830, dummy);

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;
				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps for family 2. setClick is not cleared here.
	 */
	public void SetKeyBoardLayout3() {
		newcapital = false;

		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		secondaryLayout.removeView(emojigrid);

		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 2;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		onKey(-2830, dummy);

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;
				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps for family 3.
	 */
	public void SetKeyBoardLayout4() {
		newcapital = false;
		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		secondaryLayout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 3;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		onKey(-2830, dummy);

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;

				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Same steps for family 4.
	 */
	public void SetKeyBoardLayout5() {
		newcapital = false;

		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		secondaryLayout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 4;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		onKey(-2830, dummy);

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;
				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Resets to family 0 like SetKeyBoardLayout1, and first calls keyboardView.init.
	 */
	public void SetSelectKeyBoard() {
		setClick = false;
		keyboardView.init();
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		secondaryLayout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 0;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {

				capsonoffflg = false;
				caps = false;

				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);
			}
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Commits the people emoji string at the tapped grid position. The other clickevent methods do
	 * the same for their own KT_EmojiIcon arrays.
	 */
	public void clickevent(int postion) {

		String emoji = KT_EmojiIcon.peopleEmoji[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	public void clickeventHeartEmoji(int postion) {

		String emoji = KT_EmojiIcon.heart_unicode[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	public void clickeventcar(int postion) {

		String emoji = KT_EmojiIcon.carEmoji[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	public void clickeventfg(int postion) {

		String emoji = KT_EmojiIcon.bellEmoji[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	public void clickeventfl(int postion) {

		String emoji = KT_EmojiIcon.flowerEmoji[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	public void clickeventsymbol(int postion) {

		String emoji = KT_EmojiIcon.symbolEmoji[postion];

		getCurrentInputConnection().commitText(emoji, 1);

	}

	/**
	 * Maps SpeechRecognizer error codes to the message list. 1 network timeout, 2 network, 3
	 * audio, 4 server, 5 client, 6 speech timeout, 7 no match, 8 recognizer busy, 9 insufficient
	 * permissions. Any other code gets the last message.
	 */
	public String getErrorText(int p) {

		switch (p) {
		case 1:
			return errmsg1.get(4);

		case 2:
			return errmsg1.get(3);

		case 3:
			return errmsg1.get(0);

		case 4:
			return errmsg1.get(7);

		case 5:
			return errmsg1.get(1);

		case 6:
			return errmsg1.get(8);

		case 7:
			return errmsg1.get(5);

		case 8:
			return errmsg1.get(6);

		case 9:
			return errmsg1.get(2);

		default:
			return errmsg1.get(9);
		}

	}

	/**
	 * Applies the layout picked in addLayout's grid: positions 0 to 4 call SetKeyBoardLayout1 to
	 * 5. The overlay fades and is emptied. Other positions do nothing.
	 */
	public void gridLayoutClick(int pos) {

		if (pos == 0) {

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout1();

			optionMenus.removeAllViews();
		} else if (pos == 1) {

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout2();
			optionMenus.removeAllViews();
		} else if (pos == 2) {
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout3();
			optionMenus.removeAllViews();
		} else if (pos == 3) {
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout4();
			optionMenus.removeAllViews();
		} else if (pos == 4) {
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout5();
			optionMenus.removeAllViews();
		}

	}

	/**
	 * From here the bar shows levels out of 10. onRmsChanged sets it to the integer part of the
	 * level, so 6.7 dB shows as 6.
	 */
	@Override
	public void onBeginningOfSpeech() {

		progressBar.setIndeterminate(false);
		progressBar.setMax(10);
	}

	/**
	 * Reloads the dictionary for KT_UtilsApp.selectLangName. The name is cut at its first "(", or
	 * failing that at its first ".", and rootPath/dictionaries/<name>.txt is loaded by
	 * Tool_DictionaryLoad in the background. A name "dutch.v1" looks for "dutch.txt". A missing
	 * file loads nothing.
	 */
	private void loadDictionaryAgain() {
		try {
			String inputString;
			inputString = KT_UtilsApp.selectLangName;
			// strip anything after "(" or "." from the language name
			if (inputString.contains("(")) {
				int loc = inputString.indexOf("(", 0);
				inputString = inputString.substring(0, loc);
			} else {
				if (inputString.indexOf(".", 0) >= 0) {
					int loc = inputString.indexOf(".", 0);
					inputString = inputString.substring(0, loc);
				}
			}

			File dictFile = new File(KT_UtilsApp.rootPath + "/dictionaries/"
					+ inputString + ".txt");
			Log.d("main",
					"file exist? " + dictFile.exists() + "  FilePAth: "
							+ dictFile.getAbsolutePath());
			if (dictFile.exists()) {
				new Tool_DictionaryLoad(getApplicationContext())
						.execute(dictFile);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Container for the emoji grid, the added text view and the list. Most actions remove those
	 * views from it before adding new ones.
	 */
	public RelativeLayout secondaryLayout;
	View inputView;

	/**
	 * Builds the whole keyboard view. State is reset first, then static settings and heights,
	 * because keybpardHeight is needed by SelectQuery. The theme, dictionary and spell checker
	 * follow. The theme layout is inflated and wired, then the background image, key icons and
	 * listener are set. The view is also kept in KT_UtilsApp.commonView.
	 */
	@Override
	public View onCreateInputView() {

		tempTemplateList = null;
		tempTemplateList = new ArrayList<String>();
		tempPreviceDontShow = true;

		templateAdded = false;

		KT_UtilsApp.setStaticVariables(getApplicationContext());
		initializeHeight();
		itemClickPredict = false;
		editorisOpen = false;
		isPopupOpen = false;
		emojiclick = false;
		wordscomesfromdelete = false;
		shakeventflg = false;
		shakeWord = "";
		KT_UtilsApp.wordExist = true;
		setClick = false;
		templateString = "";

		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}

		// The first keyboard is built here from the family and language already loaded. It is
		// attached at the end, once keyboardView has been found in the new layout.
		SelectQuery();
		
		int currentThemePostion = prefs.getInt("theme_no", 0);

		selectedTheme = currentThemePostion;
		KT_UtilsApp.selectedThemeNo = currentThemePostion;

		// Only an empty suggestion word list triggers a reload, so a language switch that leaves
		// words loaded does not reload.
		if (KT_UtilsApp.SuggestionWords.size() < 1) {
			loadDictionaryAgain();
		}

		if (KT_UtilsApp.isAutoSpellEnable) {
			try {
				TextServicesManager tsm = (TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
				mScs = tsm.newSpellCheckerSession(null, Locale.ENGLISH, this,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Probe the spell checker; if it is unavailable, auto-spell gets disabled
		try {
			// Sends a fixed misspelled word to the spell checker for the first three language
			// indices. If that throws, for example because no session was created, auto spelling
			// is turned off, stored, and the user is told to enable the system spell checker.
			if (KT_UtilsApp.isAutoSpellEnable
					&& (KT_UtilsApp.CurrentLang == 0 ||
							KT_UtilsApp.CurrentLang == 1 ||
							KT_UtilsApp.CurrentLang == 2)) {
				mScs.getSuggestions(new TextInfo("hellp"), 5);
				autospelllist.clear();
			}
		} catch (Exception e) {
			KT_UtilsApp.isAutoSpellEnable = false;
			edit = prefs.edit();
			edit.putBoolean("isAutoSpellEnable", KT_UtilsApp.isAutoSpellEnable);
			if (KT_UtilsApp.isUpHoneycomb)
				edit.apply();
			else
				edit.commit();
			
			Toast.makeText(
							getApplicationContext(),
							"Please! Enable Android Spell Checker From Android IKT_KeyboardSettingActivity",
							Toast.LENGTH_LONG).show();
		}

		// Special-key icons come from the theme tables at the stored theme number.
		shiftOffDrawable = getResources().getDrawable(
				shiftOffKeys[currentThemePostion]);
		shiftOnDrawable = getResources().getDrawable(
				shiftOnKeys[currentThemePostion]);
		spaceDrawable = getResources().getDrawable(
				spaceKeys[currentThemePostion]);
		enterDrawable = getResources().getDrawable(
				enterKeys[currentThemePostion]);
		deleteDrawable = getResources().getDrawable(
				deleteKeys[currentThemePostion]);

		mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();
		Toggle_selection = false;

		KT_UtilsApp.setLangAdapter(this);

		checkflg = false;

		// The theme number picks the layout. Themes 0 and 2 use ikt_keyboard_2, 12 and 14 use
		// ikt_keyboard_3, 1, 3 to 11, 13, 15 and 16 use ikt_keyboard_1, and any other number uses
		// ikt_keyboard_0 with tab id 0. Every branch assigns the same fields before initArrayList,
		// which reads inputView.
		switch (currentThemePostion) {
		case 0:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_2, null);
			headertext = inputView
					.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView
					.findViewById(R.id.contents1);
			keyboardly = inputView
					.findViewById(R.id.keyboardly);
			keyboardView = inputView.findViewById(R.id.keyboard);	

			initArrayList(inputView);
			allkeyboardclickEvent(0);
			break;

		case 1:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardly = inputView.findViewById(R.id.keyboardly);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			initArrayList(inputView);
			allkeyboardclickEvent(1);

			break;
			
		case 2:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_2, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardly = inputView.findViewById(R.id.keyboardly);
			keyboardView = inputView.findViewById(R.id.keyboard);	

			initArrayList(inputView);
			allkeyboardclickEvent(2);
			break;
			
		case 3:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView
					.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView
					.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(3);

			break;
		case 4:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(4);

			break;
		case 5:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(5);

			break;
		case 6:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(6);

			break;
		case 7:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(7);

			break;
		case 8:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(8);

			break;
		case 9:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(9);

			break;
		case 10:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(10);

			break;
		case 11:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(11);

			break;
		case 12:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_3, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(12);

			break;
		case 13:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(13);

			break;
		case 14:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_3, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(14);

			break;
		case 15:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(15);

			break;
		case 16:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			keyboardly = inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(16);

			break;		
		default:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_0, null);
			headertext = inputView.findViewById(R.id.rl_headertext);
			rootLayout = inputView.findViewById(R.id.contents);
			secondaryLayout = inputView.findViewById(R.id.contents1);
			keyboardly = inputView.findViewById(R.id.keyboardly);
			keyboardView = inputView.findViewById(R.id.keyboard);	
			initArrayList(inputView);
			allkeyboardclickEvent(0);
			break;
		}

		// A user image from the app's files directory, separate for portrait and landscape,
		// becomes the background. When decodeFile returns null for a missing file, the layout
		// keeps its own background.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Bitmap backImg = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image.png");

			if (backImg != null)
				rootLayout.setBackgroundDrawable(new BitmapDrawable(backImg));

		} else {

			Bitmap backImg = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image_land.png");

			if (backImg != null)
				rootLayout.setBackgroundDrawable(new BitmapDrawable(backImg));
		}

		// Sets icons on the first keyboard before it is attached. Both shift codes start with the
		// off icon.
		for (Keyboard.Key key : keyboard.getKeys()) {
			try {
				if (Integer.parseInt(String.valueOf(key.codes[0])) == -978903)
					key.icon = shiftOffDrawable;
				else if (Integer.parseInt(String.valueOf(key.codes[0])) == -2264)
					key.icon = deleteDrawable;
				else if (Integer.parseInt(String.valueOf(key.codes[0])) == -1)
					key.icon = shiftOffDrawable;
				else if (Integer.parseInt(String.valueOf(key.codes[0])) == 32)
					key.icon = spaceDrawable;
				else if (Integer.parseInt(String.valueOf(key.codes[0])) == -5)
					key.icon = deleteDrawable;
				else if (Integer.parseInt(String.valueOf(key.codes[0])) == -4)
					key.icon = enterDrawable;

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		keyboardView.setKeyboard(keyboard);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.invalidate();
		// The built view is stored statically and returned to the framework as the input view.
		KT_UtilsApp.commonView = inputView;
		return KT_UtilsApp.commonView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shake detection is stopped and shakeWord is cleared when the service ends.
		if (Tool_AccelerometerManager.INSTANCE.isListening()) {
			Tool_AccelerometerManager.stopListening();
		}

		shakeWord = "";

	}

	@Override
	public void onEndOfSpeech() {
		// Unchecking the toggle runs its listener, which stops listening and shows "Please Wait"
		// until results arrive.
		progressBar.setIndeterminate(true);
		toggleButton.setChecked(false);
	}

	@Override
	public void onError(int errorCode) {
		// Shows the text for the error code and returns the toggle to its unpressed look. The
		// text is set after unchecking, whose listener writes "Please Wait".
		toggleButton.setChecked(false);
		returnedText.setText(getErrorText(errorCode));
		toggleButton.setBackgroundResource(R.drawable.speakpressxml);
	}

	/**
	 * Called each time the framework decides whether to show the view. It decodes the background
	 * image again, so a newly saved image appears without rebuilding the view.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {
		if (inputView != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Bitmap backImg = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image.png");
				if (backImg != null) {
					rootLayout.setBackgroundDrawable(new BitmapDrawable(backImg));
				}
			} else {

				Bitmap backImg = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image_land.png");

				if (backImg != null)
					rootLayout.setBackgroundDrawable(new BitmapDrawable(backImg));

			}
		}
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
	}

    /**
     * Central key dispatcher. Every call clears setClick and itemClickPredict, detaches the emoji
     * grid and shows the keys, so any key closes the emoji panel. Codes then either load another
     * keyboard page, run editor commands, or commit a character with shift, template and
     * suggestion follow-up.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {

        InputConnection ic = getCurrentInputConnection();
        setClick = false;
        itemClickPredict = false;

        secondaryLayout.removeView(emojigrid);
        keyboardView.setVisibility(View.VISIBLE);

        if (headertext.getVisibility() == View.VISIBLE)
            headertext.setVisibility(View.GONE);

        // A failed delete sets deleteFlg. The next key press then only redraws the keys and clears
        // the flag, and the key is not processed.
        if (KT_UtilsApp.deleteFlg)
        {
            keyboardView.invalidateAllKeys();
            KT_UtilsApp.deleteFlg = false;
        }

        else
        {

            switch (primaryCode)
            {

                // Caps lock on. newcapital blocks the automatic capital logic until shift or a
                // layout change clears it.
                case -978903:
                    KT_UtilsApp.wordExist = true;
                    CapsOn();
                    caps = true;
                    capsonoffflg = true;
                    newcapital = true;
                    break;
                // Rebuilds the lowercase keyboard for the current family. Family 0 also gets icons
                // and auto-capital handling. Families 1 to 4 only get their table entry attached,
                // so their icons are those defined in the XML.
                case -2830:
                    KT_UtilsApp.wordExist = true;
                    checkflg = false;
                    if (KT_UtilsApp.flg_lang_change == 0)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, defaultquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                        keyboardView.setKeyboard(keyboard);

                        commonkeyTask();
                        keyboardView.invalidateAllKeys();
                        // setting caps on when start keyboard auto capital start, capitalze line sentence start.
                        try
                        {
                            if (newcapital)
                            {
                                CapsOn();
                                capsonoffflg = true;
                                caps = true;
                            }

                            // The character before the cursor decides shift. An uppercase letter
                            // with auto capitals and no explicit shift sends onKey(-1), which
                            // flips caps from false to true and loads the shift layout. After
                            // "Hello W", shift is on.
                            CharSequence before = getCurrentInputConnection().getTextBeforeCursor(1, 0);
                            char c = before.charAt(0);

                            if (Character.isLetter(c) && Character.isUpperCase(c) && !newcapital && KT_UtilsApp.isCapsOn)
                            {
                                capsonoffflg = false;
                                caps = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }

                        }
                        catch (Exception e)
                        {
                            // Empty text before the cursor throws on charAt, so at the start of a
                            // field shift goes on unless newcapital already set caps lock.
                            if (!newcapital)
                            {
                                caps = true;
                                capsonoffflg = false;
                                SelectQuertyShiftOn();
                            }

                        }
                    }
                    else if (KT_UtilsApp.flg_lang_change == 1)
                    {


                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, default3keyquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }


                    if (KT_UtilsApp.flg_lang_change == 2)
                    {

                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout3simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }

                    if (KT_UtilsApp.flg_lang_change == 3)
                    {


                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout4simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }

                    if (KT_UtilsApp.flg_lang_change == 4)
                    {


                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout5simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }
                    // Family 0 was attached above, so only families 1 to 4 are attached here.
                    if (KT_UtilsApp.flg_lang_change != 0)
                        keyboardView.setKeyboard(keyboard);

                    break;
                // Same rebuild as -2830.
                case -2831:
                    KT_UtilsApp.wordExist = true;
                    checkflg = false;
                    if (KT_UtilsApp.flg_lang_change == 0)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, defaultquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                        keyboardView.setKeyboard(keyboard);

                        commonkeyTask();
                        keyboardView.invalidateAllKeys();
                        // setting caps on when start keyboard auto capital start, capitalze line sentence start.
                        try
                        {
                            if (newcapital)
                            {
                                CapsOn();
                                capsonoffflg = true;
                                caps = true;
                            }

                            CharSequence before = getCurrentInputConnection().getTextBeforeCursor(1, 0);
                            char c = before.charAt(0);

                            if (Character.isLetter(c) && Character.isUpperCase(c) && !newcapital && KT_UtilsApp.isCapsOn)
                            {
                                capsonoffflg = false;
                                caps = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }

                        }
                        catch (Exception e)
                        {
                            if (!newcapital)
                            {
                                caps = true;
                                capsonoffflg = false;
                                SelectQuertyShiftOn();
                            }
                        }
                    }
                    else if (KT_UtilsApp.flg_lang_change == 1)
                    {

                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, default3keyquerty[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }

                    if (KT_UtilsApp.flg_lang_change == 2)
                    {


                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout3simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }

                    if (KT_UtilsApp.flg_lang_change == 3)
                    {

                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout4simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }

                    if (KT_UtilsApp.flg_lang_change == 4)
                    {


                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, layout5simple[KT_UtilsApp.CurrentLang], keybpardHeight, 1);
                    }
                    if (KT_UtilsApp.flg_lang_change != 0)
                        keyboardView.setKeyboard(keyboard);

                    break;
                // Symbol and number pages. Each loads a fixed XML keyboard regardless of language
                // and sets checkflg. Several codes share the same pages (sym_querty, sym_querty1,
                // sym_querty2, sym_querty3, num_querty).
                case -9789020:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty2, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -978901:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -972550:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty3, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -99255:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -9789001:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty2, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -6002:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.num_querty, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    caps = false;
                    break;
                case -1762:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    caps = false;
                    break;
                // Shifted numeric page for the current family. Family 1 has no branch, so the
                // current keyboard object is attached again.
                case -1763:
                    checkflg = true;
                    KT_UtilsApp.wordExist = true;
                    if (KT_UtilsApp.flg_lang_change == 0)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.numeric_shift_querty, keybpardHeight, 1);
                    }
                    else if (KT_UtilsApp.flg_lang_change == 2)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.layout3_numeric_shift_querty, keybpardHeight, 1);

                    }
                    else if (KT_UtilsApp.flg_lang_change == 3)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.right_numeric_shift_querty, keybpardHeight, 1);
                    }
                    else if (KT_UtilsApp.flg_lang_change == 4)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.left_numeric_shift_querty, keybpardHeight, 1);
                    }

                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    caps = false;
                    break;
                // Numeric page for the current family, chosen like -1763.
                case -6003:
                    checkflg = true;
                    KT_UtilsApp.wordExist = true;
                    if (KT_UtilsApp.flg_lang_change == 0)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.numeric_querty, keybpardHeight, 1);
                    }
                    else if (KT_UtilsApp.flg_lang_change == 2)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.layout3_numeric_querty, keybpardHeight, 1);

                    }
                    else if (KT_UtilsApp.flg_lang_change == 3)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.right_numeric_querty, keybpardHeight, 1);
                    }
                    else if (KT_UtilsApp.flg_lang_change == 4)
                    {
                        keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.left_numeric_querty, keybpardHeight, 1);
                    }
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    caps = false;
                    break;
                case -978902:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty1, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -97255:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty3, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                case -97890:
                    KT_UtilsApp.wordExist = true;
                    checkflg = true;
                    keyboard = new KT_KeyboardApp(KT_KeyboardUtils.this, R.xml.sym_querty1, keybpardHeight, 1);
                    keyboardView.setKeyboard(keyboard);

                    commonkeyTask();

                    keyboardView.invalidateAllKeys();
                    break;
                // Delete key. It closes the suggestion strip, records shakeWord on the first
                // delete of a run, trims the template filter, then deletes one letter, one other
                // character, or a whole surrogate pair.
                case Keyboard.KEYCODE_DELETE:

                    KT_UtilsApp.wordExist = true;
                    if (mainMenu.getVisibility() == View.GONE)
                    {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    try
                    {
                        // The delete is skipped when no text lies before the cursor: an empty
                        // field or the cursor at the start. A null result from getExtractedText
                        // throws and ends in the catch below.
                        String copyItems = ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                        if (ic.getTextBeforeCursor(1, 0).length() >= 1)
                        {

                            char previousword = ic.getTextBeforeCursor(1, 0).charAt(0);
                            // Only the first delete after typing captures the whole text before
                            // the cursor. shakeventflg blocks recapture until a character key
                            // resets it, so a shake restores the text from before the whole run of
                            // deletes.
                            if (!shakeventflg)
                            {
                                wordscomesfromdelete = true;
                                shakeWord = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                                shakeventflg = true;
                            }

                            if (adapTemplate != null && flTemplate.getVisibility() == View.VISIBLE)
                            {
                                if (templateString.length() > 0)
                                {
                                    lvTemplate.setVisibility(View.VISIBLE);
                                    templateLayout.setVisibility(View.GONE);
                                    // replace removes every occurrence of the deleted character
                                    // from templateString. "hello" after deleting 'l' filters on
                                    // "heo".
                                    templateString = templateString.replace(String.valueOf(previousword), "");
                                    adapTemplate.getFilter().filter(templateString);
                                }
                            }
                            if (Character.isLetter(previousword))
                            {
                                Log.d("main", "isLetter");

                                ic.deleteSurroundingText(1, 0);

                                int mOptions = getCurrentInputEditorInfo().imeOptions;

                                mOptions &= (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

                                // The action bits are masked with the no-enter flag included, so
                                // editors with a named action skip the capitalization step.
                                // Editors that set IME_FLAG_NO_ENTER_ACTION reach the default
                                // branch.
                                switch (mOptions)
                                {
                                    case EditorInfo.IME_ACTION_GO:
                                        break;

                                    case EditorInfo.IME_ACTION_NEXT:
                                        break;

                                    case EditorInfo.IME_ACTION_DONE:
                                        break;
                                    case EditorInfo.IME_ACTION_SEARCH:
                                        break;
                                    case EditorInfo.IME_ACTION_SEND:
                                        break;
                                    default:

                                        // In plain editors with auto capitals, outside symbol mode
                                        // and without caps lock, deleteText receives the remaining
                                        // text and the deleted character.
                                        if (!newcapital && !checkflg)
                                        {
                                            if (KT_UtilsApp.isCapsOn)
                                            {

                                                copyItems = ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                                                deleteText(copyItems, previousword);

                                            }
                                        }
                                        break;
                                }
                            }
                            else
                            {
                                // Non-letters check the unit two places back: a high surrogate
                                // means an emoji pair, and both units are deleted.
                                CharSequence selectedText = ic.getTextBeforeCursor(2, 0);
                                char charAtoccurred = selectedText.charAt(0);
                                if (Character.isHighSurrogate(charAtoccurred))
                                {
                                    Log.d("main", "isEmoji");

                                    ic.deleteSurroundingText(2, 0);
                                }
                                else
                                {
                                    ic.deleteSurroundingText(1, 0);

                                }
                            }

                        }
                    }
                    catch (Exception i)
                    {
                        // Any failure while deleting sets deleteFlg, for example a null extracted
                        // text. The next key press is then consumed
                        // by the check at the top of onKey.
                        KT_UtilsApp.deleteFlg = true;
                        Log.d("main", "Exception deleting no char " + i);
                    }
                    break;

                // Emoji key. When a panel is open it is closed and the keys stay visible, because
                // the grid was already detached at the top of onKey. Otherwise the strip, language
                // list, overlays and text pad close, tmp_flg is set to 0, and the people grid
                // replaces the keys.
                case -5000:
                    tempPreviceDontShow = true;
                    flTemplate.setVisibility(View.GONE);
                    isTempleteVisible = false;
                    templateAdded = false;
                    if (emojiclick)
                    {
                        if (Text_options_pad.getVisibility() == View.VISIBLE)
                        {
                            Text_options_pad.removeAllViews();
                            Text_options_pad.setVisibility(View.GONE);
                        }

                        emojiclick = false;
                        setClick = false;
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                        if (editorisOpen)
                        {
                            SelectQuery();
                            keyboardView.setKeyboard(keyboard);
                        }
                    }
                    else
                    {
                        emojiclick = true;

                        setClick = true;

                        KT_UtilsApp.wordExist = true;
                        if (mainMenu.getVisibility() == View.GONE)
                        {
                            hindLayout.setVisibility(View.GONE);
                            mainMenu.setVisibility(View.VISIBLE);
                        }


                        if (keyboardly.getVisibility() == View.VISIBLE)
                        {
                            keyboardly.setVisibility(View.GONE);
                        }
                        if (optionMenus.getVisibility() == View.VISIBLE)
                        {
                            optionMenus.setVisibility(View.GONE);
                        }
                        if (Text_options_pad.getVisibility() == View.VISIBLE)
                        {
                            Text_options_pad.removeAllViews();
                            Text_options_pad.setVisibility(View.GONE);
                        }
                        headertext.setVisibility(View.VISIBLE);
                        KT_UtilsApp.tmp_flg = 0;

                        initEmojiAdapter();


                        keyboardView.setVisibility(View.GONE);
                        secondaryLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));


                        // emojigrid was detached from secondaryLayout at the top of onKey for this
                        // same key press, so adding it here does not hit a view that still has
                        // that parent.
                        secondaryLayout.addView(emojigrid);

                    }
                    break;

                // Enter key. The editor's action is taken from imeOptions masked with
                // IME_MASK_ACTION and IME_FLAG_NO_ENTER_ACTION. With the no-enter flag set, the
                // value matches no named action, so the default branch sends Enter.
                case Keyboard.KEYCODE_DONE:
                {

                    KT_UtilsApp.wordExist = true;

                    if (mainMenu.getVisibility() == View.GONE)
                    {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    int mOptions = getCurrentInputEditorInfo().imeOptions;

                    mOptions &= (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

                    switch (mOptions)
                    {
                        case EditorInfo.IME_ACTION_GO:
                            // While the search screen is open, GO closes it and opens a web search
                            // for the field's text, URL-encoded. Otherwise the editor performs its
                            // own GO action.
                            if (KT_UtilsApp.isSearchOpen)
                            {
                                if (IKT_SearchActivity.SearchAct != null)
                                {
                                    IKT_SearchActivity.SearchAct.finish();
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.setData(Uri.parse("http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=" + Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString())));
                                startActivity(intent);
                            }
                            else
                            {
                                ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                            }
                            break;

                        case EditorInfo.IME_ACTION_NEXT:
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                            break;

                        case EditorInfo.IME_ACTION_DONE:
                            ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            break;
                        case EditorInfo.IME_ACTION_SEARCH:
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            break;

                        case EditorInfo.IME_ACTION_SEND:
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                            break;

                        default:

                            // Only an Enter down event is sent. With auto capitals on and no caps
                            // lock, shift then turns on so the new line starts with a capital.
                            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

                            if (!newcapital)
                            {
                                if (KT_UtilsApp.isCapsOn)
                                {
                                    capsonoffflg = false;
                                    caps = true;
                                    word = "";
                                    SelectQuertyShiftOn();
                                }
                            }
                            break;
                    }


                    break;
                }
                // Shift key. With auto capitals, caps flips: on loads the shift layout with
                // capsonoffflg false (one-shot), off loads lowercase. Without auto capitals,
                // shiftonoffbtn alternates between lowercase and the caps-lock layout from CapsOn.
                case Keyboard.KEYCODE_SHIFT:

                    KT_UtilsApp.wordExist = true;
                    if (KT_UtilsApp.isCapsOn)
                    {
                        newcapital = false;
                        caps = !caps;

                        if (caps)
                        {
                            SelectQuertyShiftOn();
                            capsonoffflg = false;
                            keyboardView.invalidateAllKeys();
                        }
                        else
                        {
                            SelectQuertyShiftOff();
                            capsonoffflg = true;
                            keyboardView.invalidateAllKeys();
                        }

                    }
                    else
                    {
                        if (shiftonoffbtn)
                        {
                            shiftonoffbtn = false;
                            SelectQuertyShiftOff();
                            caps = false;
                            capsonoffflg = true;
                            newcapital = false;
                            keyboardView.invalidateAllKeys();

                        }
                        else
                        {
                            shiftonoffbtn = true;
                            CapsOn();
                            caps = true;
                            capsonoffflg = true;
                            newcapital = true;
                        }
                    }

                    break;

                // Editor delete: clears shift and symbol meta state, then sends a raw DEL down
                // event.
                case -2264:
                    if (mainMenu.getVisibility() == View.GONE)
                    {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    break;

                // Sets the selection from five characters past the current selection start back to
                // offset 0. With the cursor at 3, offsets 0 to 8 end up selected.
                case -2263:
                {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    InputConnection connection = getCurrentInputConnection();
                    ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
                    int selectionStart = extractedText.selectionStart;
                    int selectionEnd = extractedText.selectionEnd;
                    connection.setSelection(selectionStart + 5, 0);
                    mMiniKeyboardCache.clear();
                    break;
                }

                // Paste, cut and copy are run as the editor's context menu actions after meta
                // state is cleared.
                case -2262:
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                    break;
                case -2261:
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                    break;
                case -2260:
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                    break;

                // End key. In selection mode it selects from the selection start to the end of the
                // text. Otherwise the cursor moves to the end: with "ab" before and "cde" after,
                // key is 3 plus 2, so setSelection(5, 5). Nothing happens when no text follows the
                // cursor.
                case -2259:
                {
                    mMiniKeyboardCache.clear();
                    if (Toggle_selection)
                    {
                        Toggle_selection = true;
                        InputConnection connection = getCurrentInputConnection();
                        ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 1);
                        connection.setSelection(extractedText.selectionStart, extractedText.text.length());
                    }
                    else
                    {
                        if (getCurrentInputConnection() != null)
                        {
                            CharSequence selectedText = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                            int key = 1;
                            // acts when any text follows the cursor; key becomes its length
                            if (!TextUtils.isEmpty(selectedText))
                            {
                                if (key < selectedText.length())
                                {
                                    key = selectedText.length();
                                }
                                try
                                {
                                    // get text inside input field before the cursor
                                    CharSequence before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                                    // check if there is text before the cursor
                                    if (!TextUtils.isEmpty(before))
                                        // get length
                                        key += before.length();
                                    getCurrentInputConnection().setSelection(key, key);

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                }

                // Down arrow as a key-down event. Any failure is ignored.
                case -2258:
                    try
                    {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));

                        mMiniKeyboardCache.clear();
                    }
                    catch (Exception ee)
                    {
                    }
                    break;

                // Home key. In selection mode it selects between the cursor and offset 0.
                // Otherwise the cursor moves to offset 0.
                case -2257:
                {
                    if (Toggle_selection)
                    {
                        Toggle_selection = true;
                        String textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();

                        if (textBefore.length() > 0)
                        {
                            getCurrentInputConnection().setSelection(textBefore.length(), 0);
                        }
                    }
                    else
                    {
                        getCurrentInputConnection().setSelection(0, 0);
                    }
                    mMiniKeyboardCache.clear();


                    break;
                }
                // Leaves the editor keyboard: overlays and panels close, and the language keyboard
                // comes back through SelectQuery.
                case -2256:

                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    optionMenus.setVisibility(View.GONE);
                    optionMenus.removeAllViews();
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    keyboardly.setVisibility(View.GONE);

                    keyboardView.setVisibility(View.VISIBLE);
                    SelectQuery();
                    keyboardView.setKeyboard(keyboard);

                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    editorisOpen = false;
                    isPopupOpen = false;
                    break;
                // Right arrow only when the text before the cursor is shorter than the whole text.
                // With "abc" and the cursor at 1, the lengths are 1 and 3, so the arrow is sent.
                // At the end of the text nothing is sent.
                case -2255:
                    try
                    {
                        CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);

                        int compareallIc = before.toString().length();
                        CharSequence selectedText = ic.getExtractedText(new ExtractedTextRequest(), 0).text;


                        if (selectedText.toString().length() != compareallIc)
                        {
                            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

                            mMiniKeyboardCache.clear();
                        }
                    }
                    catch (Exception edd)
                    {
                    }
                    break;
                // Toggles selection mode. Turning it on sends a left-shift down event so later
                // arrow keys extend the selection. Turning it off clears the meta state.
                case -2254:

                    if (!Toggle_selection)
                    {
                        Toggle_selection = true;
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                        Toast.makeText(getApplicationContext(), "Shift on", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toggle_selection = false;
                        mMiniKeyboardCache.clear();
                        getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                        Toast.makeText(getApplicationContext(), "Shift off", Toast.LENGTH_SHORT).show();

                    }
                    break;
                // Left arrow only when some text lies before the cursor.
                case -2253:
                    try
                    {
                        CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);

                        int compareallIc = before.toString().length();


                        if (compareallIc > 0)
                        {
                            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));

                            mMiniKeyboardCache.clear();
                        }
                    }
                    catch (Exception ed1)
                    {
                    }
                    break;

                // Selects all and commits an empty string, which clears the field.
                case -2252:
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    ic.performContextMenuAction(android.R.id.selectAll);
                    ic.commitText("", 1);
                    break;

                // Up arrow only when a newline lies before the cursor, that is, when the cursor is
                // not on the first line.
                case -2251:
                {
                    CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);
                    if (before.toString().contains("\n"))
                    {
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    }
                    break;
                }

                // Selects the whole extracted text.
                case -2250:
                {
                    CharSequence selectedText = ic.getExtractedText(new ExtractedTextRequest(), 1).text;

                    ic.setSelection(0, selectedText.toString().length());
                    break;
                }
                // Any other code is a character. It is committed as the char of its code,
                // upper-cased when caps is set and it is a letter, then template filtering, shift
                // follow-up and suggestions run.
                default:
                    if (templateAdded)
                    {
                        templateString = "";
                        templateAdded = false;
                    }
                    char code = (char) primaryCode;

                    // shake
                    shakeventflg = false;

                    if (Character.isLetter(code) && caps)
                    {


                        code = Character.toUpperCase(code);
                        ic.commitText(String.valueOf(code), 1);

                        // One-shot shift: after the first capital, onKey(-1) is posted to flip
                        // caps back to false and reload lowercase. For "H" at the start of a field
                        // it runs after 0 ms. In family 1 without caps lock it runs after 800 ms.
                        if (!capsonoffflg)
                        {
                            int caps_flg = 0;
                            if (KT_UtilsApp.flg_lang_change == 1 && !newcapital)
                                caps_flg = 800;
                            capsonoffflg = true;
                            Handler allowAutoCapitalization = new Handler();
                            allowAutoCapitalization.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The posted call runs through onKey from the top, so a
                                    // pending deleteFlg would absorb it.
                                    if (KT_UtilsApp.isCapsOn)
                                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            }, caps_flg);
                        }

                        Log.d("tag", "SuggestionView : " + KT_UtilsApp.SuggestionView);
                        Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);


                        if (adapTemplate != null && flTemplate.getVisibility() == View.VISIBLE)
                        {
                            templateString = templateString + "" + String.valueOf(code);
                            adapTemplate.getFilter().filter(templateString);
                        }
                        else
                        {
                            templateString = "";
                        }

                    }
                    else
                    {
                        ic.commitText(String.valueOf(code), 1);

                        if (adapTemplate != null && flTemplate.getVisibility() == View.VISIBLE)
                        {
                            templateString = templateString + "" + String.valueOf(code);
                            adapTemplate.getFilter().filter(templateString);
                        }
                        else
                        {
                            templateString = "";
                        }

                        int mOptions = getCurrentInputEditorInfo().imeOptions;

                        mOptions &= (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

                        switch (mOptions)
                        {
                            case EditorInfo.IME_ACTION_GO:
                                break;

                            case EditorInfo.IME_ACTION_NEXT:
                                break;

                            case EditorInfo.IME_ACTION_DONE:
                                break;
                            case EditorInfo.IME_ACTION_SEARCH:
                                break;
                            case EditorInfo.IME_ACTION_SEND:
                                break;
                            default:


                                // A period (code 46) in a plain editor with auto capitals turns
                                // shift on for the next sentence.
                                if (primaryCode == 46 && KT_UtilsApp.isCapsOn && tmpShowSuggestion)
                                {
                                    caps = true;
                                    capsonoffflg = false;
                                    SelectQuertyShiftOn();

                                }
                                break;

                        }

                        // Non-capital characters also update the suggestion strip. Capital letters
                        // from the branch above do not.
                        showhintnewkeyboard(primaryCode, ic);

                        Log.d("tag", "SuggestionView : " + KT_UtilsApp.SuggestionView);
                        Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);

                        // Lowercase ASCII letters (a to z) mark the one-shot shift as used, so no
                        // automatic shift-off is scheduled.
                        if (primaryCode >= 97 && primaryCode <= 122)
                        {
                            capsonoffflg = true;
                        }
                    }
                    break;

            }

        }

    }

    /**
     * Spell checker callback. Every non-empty suggestion from every result is collected in lower
     * case into autospelllist, replacing what was there before.
     */
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {

        autospelllist.clear();
        for (int i = 0; i < results.length; ++i) {
            // Returned suggestions are contained in SuggestionsInfo
            final int len = results[i].getSuggestionsCount();
            for (int j = 0; j < len; ++j) {
                results[i].getSuggestionAt(j);
                if (results[i].getSuggestionAt(j).length() > 0 && results[i].getSuggestionAt(j) != null) {
                    autospelllist.add(results[i].getSuggestionAt(j).toLowerCase());
                }
            }
        }
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
    }

    /**
     * Orders shorter strings first and equal lengths alphabetically, so "to", "the", "tea" sort as
     * "to", "tea", "the".
     */
    public class MyComparator implements Comparator<String> {
        @Override
        public int compare(final String str1, final String str2) {
            if (str1.length() > str2.length()) {
                return 1;
            } else if (str1.length() < str2.length()) {
                return -1;
            } else {
                return str1.compareTo(str2);
            }
        }
    }

    public void showhintnewkeyboard(int key, InputConnection ic) {
        word = "";
        CharSequence ccs = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (ccs != null) {
            String temp = ccs.toString();
            if (key == 10 || key == 46 || key == 44) {
                KT_UtilsApp.wordExist = true;
                if (KT_UtilsApp.SuggestionView) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
            } else if (key == 32) {
                if (KT_UtilsApp.SuggestionView) {
                    temp = temp.trim().toLowerCase();
                    if (temp.contains(" ")) {
                        word = temp.substring(temp.lastIndexOf(" ") + 1, temp.length());
                    } else {
                        word = temp;
                    }
                    // Clearing word here makes a tap after a space do nothing, since
                    // SuggestionItemClickEvent returns on an empty word.
                    if (KT_UtilsApp.isEnglish()) {
                        word.toCharArray();
                        word = "";
                    }
                    word = word.trim();
                }
            } else {
                KT_UtilsApp.wordExist = true;
                if (temp.contains(" ")) {
                    word = temp.substring(temp.lastIndexOf(" ") + 1, temp.length());
                } else {
                    word = temp;
                }
                word = word.trim();
                if (KT_UtilsApp.SuggestionView) {
                    hindLayout.setVisibility(View.VISIBLE);
                    mainMenu.setVisibility(View.GONE);
                }
                if (word.length() >= 1) {
                    if (word.length() <= 20) {
                        myAsyncTask asyncTask = new myAsyncTask();
                        if (KT_UtilsApp.isUpHoneycomb) {
                            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            asyncTask.execute();
                        }
                    } else {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Finds the suggestion strip in inputView and attaches the tap handler. A divider drawable is
     * applied only when KT_UtilsApp.isUpHoneycomb is set, and the divider width is set to 2 either
     * way.
     */
    private void setHintString() {
        hindLayout = inputView.findViewById(R.id.hintword);
        hlist = inputView.findViewById(R.id.horizontalListView1);
        hlist.setVisibility(View.VISIBLE);

        Drawable divider = getResources().getDrawable(R.drawable.divider);
        if (KT_UtilsApp.isUpHoneycomb) {
            hlist.setDivider(divider);
        }
        hlist.setDividerWidth(2);
        hlist.setOnItemClickListener(SuggestionItemClickEvent);

    }

    /**
     * Suggestion lookup for the field word. onPreExecute shows an empty strip. doInBackground asks
     * the spell checker, whose answer arrives through onGetSuggestions, and for words longer than
     * one character calls KT_UtilsApp.getSuggestion into result. onPostExecute merges both into
     * the strip.
     */
    public class myAsyncTask extends AsyncTask<Void, Void, Void> {

        myAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            ArrayList<String> nullLIst = new ArrayList<String>();
            nullLIst.add("");
            hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                    , nullLIst
                    , selectedTheme
                    , hlist.getWidth()));
            Log.w("msgt", "hlist " + hlist);

            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                if (!word.equals("")) {
                    if (KT_UtilsApp.isEnglish()) {
                        if (KT_UtilsApp.isAutoSpellEnable) {
                            if (KT_UtilsApp.CurrentLang == 0 || KT_UtilsApp.CurrentLang == 1 ||
                                    KT_UtilsApp.CurrentLang == 2) {
                                if (KT_UtilsApp.isAutoSpellEnable) {
                                    mScs.getSuggestions(new TextInfo(word.trim().toLowerCase()),
                                            5);
                                }
                            }
                        }
                    } else {
                        if (KT_UtilsApp.isAutoSpellEnable) {
                            if (KT_UtilsApp.CurrentLang == 0 || KT_UtilsApp.CurrentLang == 1 ||
                                    KT_UtilsApp.CurrentLang == 2) {
                                if (KT_UtilsApp.isAutoSpellEnable) {
                                    mScs.getSuggestions(new TextInfo(word.trim()),
                                            5);
                                }
                            }
                        }
                    }
                    if (word.length() > 1) {
                        result = KT_UtilsApp.getSuggestion(word);
                    }
                }
            } catch (Exception e) {
                Log.e("TAGerror", "doInBackground: "+e );
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            try {
                if (word.equals("")) {
                    ArrayList<String> nullLIst = new ArrayList<String>();
                    nullLIst.add("");
                    hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                            , nullLIst
                            , selectedTheme
                            , hlist.getWidth()));
                    autospelllist.clear();
                    return;
                }

                // No dictionary matches. For the English indices with at least two spell
                // suggestions, the list is those suggestions with the typed word removed and put
                // first in quotes. Otherwise the list is the word followed by "Touch to add",
                // which the tap handler treats as an add request.
                if (KT_KeyboardUtils.this.result == null || KT_KeyboardUtils.this.result.size() < 1) {
                    if (KT_KeyboardUtils.this.result == null || KT_KeyboardUtils.this.result.size() <= 0) {
                        KT_KeyboardUtils.this.result = null;
                        KT_KeyboardUtils.this.result = new ArrayList<String>();

                        if (KT_UtilsApp.CurrentLang == 0 || KT_UtilsApp.CurrentLang == 1 ||
                                ((KT_UtilsApp.CurrentLang == 2) && KT_UtilsApp.isAutoSpellEnable)) {
                            if (autospelllist.size() >= 2) {
                                for (int i = 0; i < autospelllist.size(); i++) {
                                    if (autospelllist.get(i).length() > 0) {
                                        KT_KeyboardUtils.this.result.add(autospelllist.get(i));
                                    }
                                }
                                if (KT_KeyboardUtils.this.result.contains(word.toLowerCase())) {
                                    KT_KeyboardUtils.this.result.remove(word.toLowerCase());
                                }
                                KT_KeyboardUtils.this.result.add(0, "\"" + word.toLowerCase() + "\"");
                            } else {
                                KT_KeyboardUtils.this.result.add(word.toLowerCase());
                                KT_KeyboardUtils.this.result.add("Touch to add");
                            }
                        } else {
                            KT_KeyboardUtils.this.result.add(word.toLowerCase());
                            KT_KeyboardUtils.this.result.add("Touch to add");
                        }

                        hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                                , KT_KeyboardUtils.this.result
                                , selectedTheme
                                , hlist.getWidth()));
                    }
                } else {
                    try {
                        // The typed word is itself a match. Duplicates are dropped through a
                        // HashSet, the list is sorted by MyComparator, each matching expression
                        // name is followed by its emoji code, and with two or more spell
                        // suggestions the word is removed and the suggestions are inserted from
                        // index 1.
                        if (KT_KeyboardUtils.this.result.contains(word.toLowerCase())) {
                            HashSet<String> unique = new HashSet<String>();
                            unique.addAll(KT_KeyboardUtils.this.result);
                            KT_KeyboardUtils.this.result.clear();
                            KT_KeyboardUtils.this.result.addAll(unique);
                            Log.w("msgt", "result " + result);
                            Collections.sort(KT_KeyboardUtils.this.result, new MyComparator());

                            if (KT_UtilsApp.isEnglishCharacter()) {
                                for (int i = 0; i < KT_HintEmoji.expressionName.size(); i++) {
                                    String ss = KT_HintEmoji.expressionName.get(i);
                                    if (result.contains(ss)) {
                                        int p = result.indexOf(ss);
                                        if (!result.contains(KT_HintEmoji.expresstionCode.get(i)))
                                            result.add(p + 1, KT_HintEmoji.expresstionCode.get(i));
                                    }
                                }
                            }

                            int j = 1;
                            if (KT_UtilsApp.CurrentLang == 0 || KT_UtilsApp.CurrentLang == 1 ||
                                    KT_UtilsApp.CurrentLang == 2) {
                                if (KT_UtilsApp.isAutoSpellEnable) {
                                    if (autospelllist.size() >= 2) {
                                        KT_KeyboardUtils.this.result.remove(word);
                                        for (int i = 0; i < autospelllist.size(); i++) {
                                            if (autospelllist.get(i).length() > 0) {
                                                KT_KeyboardUtils.this.result.add(j, autospelllist.get(i));
                                                j++;
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            // The typed word is not a match. The list is deduplicated and sorted,
                            // spell suggestions are inserted from index 1, and the word goes first
                            // in quotes. For "helo" with matches "hello" and "help" and spell
                            // suggestions "halo" and "hole", the list is "\"helo\"", "help",
                            // "halo", "hole", "hello".
                            HashSet<String> unique = new HashSet<String>();
                            unique.addAll(KT_KeyboardUtils.this.result);
                            KT_KeyboardUtils.this.result.clear();
                            KT_KeyboardUtils.this.result.addAll(unique);
                            Collections.sort(KT_KeyboardUtils.this.result, new MyComparator());

                            int j = 1;
                            try {
                                if (KT_UtilsApp.CurrentLang == 0 || KT_UtilsApp.CurrentLang == 1 ||
                                        KT_UtilsApp.CurrentLang == 2) {
                                    if (KT_UtilsApp.isAutoSpellEnable) {
                                        if (autospelllist.size() >= 2) {
                                            for (int i = 0; i < autospelllist.size(); i++) {
                                                if (autospelllist.get(i).length() > 0) {
                                                    KT_KeyboardUtils.this.result.add(j, autospelllist.get(i));
                                                    j++;
                                                }
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {

                            }
                            KT_KeyboardUtils.this.result.add(0, "\"" + word.toLowerCase() + "\"");
                            hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                                    , KT_KeyboardUtils.this.result
                                    , selectedTheme
                                    , hlist.getWidth()));
                        }
                    } catch (Exception e) {
                        // A failure while merging leaves result null, so the strip keeps its
                        // previous adapter and the tap handler's result checks fail safely.
                        KT_KeyboardUtils.this.result = null;
                    }
                    if (KT_KeyboardUtils.this.result != null)
                        hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                                , KT_KeyboardUtils.this.result
                                , selectedTheme
                                , hlist.getWidth()));
                }
            } catch (Exception e) {
                // Any other failure closes the strip and clears word, which makes taps do nothing
                // until the next key.
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the part of templateString after its last period or question mark, whichever comes
     * later, trimmed. Without either, the whole trimmed text is returned. "Hi. How are" gives "How
     * are".
     */
    public String templateFiltersData() {
        String temp = "";

        temp = templateString.trim();

        if (templateString.contains(".") || templateString.contains("?")) {
            if (templateString.lastIndexOf(".", templateString.length() - 1)
                    > templateString.lastIndexOf("?", templateString.length() - 1)) {
                temp = templateString.substring(
                        templateString.lastIndexOf(".", templateString.length() - 1) + 1,
                        templateString.length()).trim();
            } else {
                temp = templateString.substring(
                        templateString.lastIndexOf("?", templateString.length() - 1) + 1,
                        templateString.length()).trim();
            }
        }

        return temp.trim();

    }

    /* Play Sound & Vibration */

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Key sound or preview first, then vibration when enabled.
     */
    public void onPress(int primaryCode) {
        // playKeyClick checks the preview and sound settings itself.
        playKeyClick(primaryCode);
        if (KT_UtilsApp.isVibrateOn) {
            vibrate();
        }
    }

    private void deleteText(String str, char nextWord) {
    }

    /**
     * Replaces the typed template prefix with the chosen template. KT_UtilsApp.tempTemplateItem
     * holds how much to delete: with "see y" and "see you soon", 5 characters are deleted and "see
     * you soon " is committed. The panel then closes.
     */
    public void onTemplateItemClick(String value) {

        tempPreviceDontShow = true;

        String s = KT_UtilsApp.tempTemplateItem;

        ims.getCurrentInputConnection().deleteSurroundingText(s.length(), 0);
        ims.getCurrentInputConnection().commitText(value + " ", 1);
        KT_UtilsApp.tempTemplateItem = "";

        templateString = "";

        flTemplate.setVisibility(View.GONE);
        isTempleteVisible = false;
        templateAdded = false;
    }


    /**
     * Hides the layout-2 button for the same language indices that addLayout limits to one layout,
     * and shows it again for other languages.
     */
    public void setButtonVisibility() {
        if (KT_UtilsApp.CurrentLang == 3 || KT_UtilsApp.CurrentLang == 13
                || KT_UtilsApp.CurrentLang == 17 || KT_UtilsApp.CurrentLang == 21
                || KT_UtilsApp.CurrentLang == 22 || KT_UtilsApp.CurrentLang == 23
                || KT_UtilsApp.CurrentLang == 27 || KT_UtilsApp.CurrentLang == 32
                || KT_UtilsApp.CurrentLang == 37 || KT_UtilsApp.CurrentLang == 41
                || KT_UtilsApp.CurrentLang == 42 || KT_UtilsApp.CurrentLang == 43
                || KT_UtilsApp.CurrentLang == 44 || KT_UtilsApp.CurrentLang == 45
        ) {

            inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
        } else {
            if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {

                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the save-template bar in place of the template list, only while the template panel is
     * open with an adapter and the bar is hidden.
     */
    public void templateAddFunction() {
        if (adapTemplate != null && flTemplate.getVisibility() == View.VISIBLE && templateLayout.getVisibility() == View.GONE) {
            templateLayout.setVisibility(View.VISIBLE);
            lvTemplate.setVisibility(View.GONE);
        }
    }

    /**
     * A negative duration uses the keyboard view's tap haptic, ignoring the global setting. A
     * duration of 0 or more goes to the vibrator wrapper.
     */
    public void vibrate() {
        if (mKeypressVibrationDuration < 0) {
            if (keyboardView != null)
                keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            return;
        }
        if (mVibrator != null)
            mVibrator.vibrate(mKeypressVibrationDuration);
    }

    /*
     * Shake Gesture
     */

    @Override
    public void onAccelerationChanged(float x, float y, float z) {
    }

    /**
     * Shake undo. It needs a saved shakeWord and a space somewhere in the field. It deletes as
     * many characters before the cursor as the field has, then commits the saved text. After
     * deletes, that is the whole pre-delete text. After a suggestion tap, the text up to the last
     * space gets the typed word back: "good morning" becomes "good mornin" when "mornin" was
     * typed.
     */
    @Override
    public void onShake(float force) {
        if (!shakeWord.equals("")) {
            try {
                ExtractedText et = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                CharSequence total = et.text;
                String totalTemp = total.toString();

                if (totalTemp.contains(" ")) {

                    CharSequence ccs = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    int lengthOfDeletionText = total.toString().length();
                    getCurrentInputConnection().deleteSurroundingText(lengthOfDeletionText, 0);
                    String invertedWord = shakeWord;

                    if (wordscomesfromdelete) {
                        invertedWord = shakeWord;
                    } else {
                        if (ccs.toString().contains(" ")) {
                            invertedWord = ccs.toString().substring(0, ccs.toString().lastIndexOf(" ")) + " " + shakeWord;
                        } else {
                            invertedWord = shakeWord;
                        }
                    }

                    getCurrentInputConnection().commitText(invertedWord, 1);

                    wordscomesfromdelete = false;

                    // The saved word is used once. The next delete run or suggestion tap sets it
                    // again.
                    shakeWord = "";
                    shakeventflg = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {

    }

    /**
     * The progress bar's maximum is 10 from onBeginningOfSpeech, so louder levels show as a full
     * bar.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onResults(Bundle results) {
        // Only the first recognition result is committed. An empty list commits an empty string.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = "";
        for (String result : texts) {
            text = result;
            break;
        }

        returnedText.setText("Tap Mic & Speak");
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        getCurrentInputConnection().commitText(text, 1);

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * Starts shake detection where supported and rebuilds the input view on each start. isPopup is
     * only ever assigned false in this class, so onCreateInputView runs every time and resets
     * panel, template and shift state.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // A restart in the same editor keeps the meta state. A fresh start clears it.
        if (!restarting) {
            mMetaState = 0;
        }

        try {
            if (Tool_AccelerometerManager.isSupported(this)) {
                Tool_AccelerometerManager.startListening(this);
            }
        } catch (Exception e) {
            Log.e("TAGerror", "onStartInputView: "+e );
        }

        Log.d("main", "start inpitview");
        if (!isPopup) {
            Log.d("tag2", "PopupView");
            setInputView(onCreateInputView());
            isPopup = false;
        }
    }

    /**
     * Gate for the rebuild in onStartInputView.
     */
    boolean isPopup = false;

    /**
     * The key preview is dismissed 22 ms after release, and the view is redrawn.
     */
    @Override
    public void onRelease(final int primaryCode) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardView.dismissPreviewPopUp();
                keyboardView.invalidate();
            }
        }, 22);
    }
}
