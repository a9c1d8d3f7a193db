package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterEmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_ViewHorizontal;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_VibratorCompatWrapper;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_OptionActivity;
import java.util.ArrayList;
import java.util.Map;

/**
 * This input method service drives the keyboard view itself. It also listens for speech
 * recognition results, accelerometer events and spell checker replies, so all of those callbacks
 * arrive on this one object.
 */
public class KT_KeyboardUtils extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, RecognitionListener, Tool_ListenerAccelerometer,
        SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * It starts as an empty string rather than null, so code can append to it or compare it before
     * any template has been chosen.
     */
    static String templateString = "";
    /**
     * It stays null until something assigns a list, so it must be checked before use.
     */
    static ArrayList<String> tempTemplateList;
    /**
     * Static fields live for the whole process, not for one service instance. Other classes can
     * reach the running service and its view through these, and the values remain set after the
     * service is destroyed until they are reassigned.
     */
    public static InputMethodService ims;
    public static KT_KeyboardView keyboardView;
    /**
     * Static flags are shared by every instance of this service in the process. A value set by an
     * earlier instance is still visible to a new one.
     */
    public static boolean menuSetting;
    public static boolean isTempleteVisible;
    public SpellCheckerSession mScs;
    public TextView returnedText;
    public Intent recognizerIntent;
    public RelativeLayout optionMenus;

    static FrameLayout flTemplate;
    /**
     * Shifted layouts are off by default. Because this flag is static, a value set earlier in the
     * process carries over to later instances.
     */
    public static boolean isCheckCapson = false;
    /**
     * It starts false and, being static, keeps whatever value was last set for the rest of the
     * process.
     */
    static boolean templateAdded = false;
    ListView SelectedLanglist;
    RelativeLayout Text_options_pad, mainMenu;
    public ProgressBar progressBar;
    public ToggleButton toggleButton;
    Drawable deleteDrawable, enterDrawable, shiftOffDrawable, shiftOnDrawable, spaceDrawable;
    LinearLayout keyboardly, headertext, hindLayout;
    public RelativeLayout relativeLayout2;
    Tool_AdapterTemplate adapTemplate;
    ListView listview, lvTemplate;
    SharedPreferences prefs;
    View view, view_addText;
    KT_ViewHorizontal hlist;
    SharedPreferences.Editor edit;
    String suggestedWord;
    int tmpHieght;
    boolean isPopup, isPopupOpen, isTemplateOpen;
    boolean Toggle_selection = false;

    /**
     * It stays null until an emoji adapter is created, so it must be checked before use.
     */
    Tool_AdapterEmojiIcon adapter = null;
    ArrayList<String> autospelllist = new ArrayList<String>();
    ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
    /**
     * It stays null until a list is assigned, so it must be checked before use.
     */
    public ArrayList<String> errmsg1 = null;
    /**
     * It stays null until a recognizer is created, so it must be checked before use.
     */
    public SpeechRecognizer speech = null;
    /**
     * Suggestions are shown by default.
     */
    public boolean tmpShowSuggestion = true;

    /**
     * It is static and starts true, and any change to it persists across service instances in the
     * process.
     */
    static boolean tempPreviceDontShow = true;
    // Opens the options activity with the theme flag set
    View.OnClickListener OnClick_Theme = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The popup is marked closed before the launch is attempted, so it counts as closed
            // even if starting the activity fails.
            isPopupOpen = false;
            Log.d("intent", "Heree");
            // Any failure to start the activity is only logged. The handler then carries on and
            // still clears the option menu below.
            try {
                Intent intent = new Intent(MainApplication.getInstance(), IKT_OptionActivity.class);
                // The intent is started from the application context rather than from an Activity.
                // Android requires FLAG_ACTIVITY_NEW_TASK in that case, so without this flag
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                MainApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
                Log.d("intent", "Here");
            }
            // This runs whether or not the activity started. optionMenus must already be assigned
            // when the theme button is clicked, or this line throws a NullPointerException.
            optionMenus.removeAllViews();
        }

    };
    private AudioManager mAudioManager;
    private Tool_VibratorCompatWrapper mVibrator;
    private RelativeLayout rootLayout;
    /**
     * The field is declared but not initialized here, so it is null until a map is assigned.
     */
    private Map<Keyboard.Key, View> mMiniKeyboardCache;

    /**
     * This is a compile-time constant. Any branch that tests it is fixed when the code is built,
     * not at run time.
     */
    static final boolean PROCESS_HARD_KEYS = true;

    public RelativeLayout templateLayout;
    public long mMetaState;
    public KT_KeyboardApp keyboard;
    /**
     * Each of these arrays holds 46 layout ids. Every "caps" array is paired entry by entry with a
     * "capson" array of the same kind, so the same index gives the plain and the shifted form of
     * one layout. Adding or removing an entry in one array means doing the same, at the same
     * position, in its partner and in the arrays that share its contents.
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
     * This is the shifted partner of caps3key, in exactly the same order, so one index selects the
     * matching pair. Keep both arrays the same length, or a lookup valid in one can go out of
     * bounds in the other.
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
     * The number at the end of each resource name is not its position in the array. For example,
     * the arabic layout ending in 7 sits at index 3 and the greek one ending in 3 sits at index
     * 15. Look layouts up by position and never by that suffix.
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
     * This holds the same 46 ids, in the same order, as capslayout4 and capslayout5. It pairs with
     * capsonlayout3 index for index, and an edit here must be copied to those arrays to keep them
     * aligned.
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
     * Its contents are identical to capslayout3, entry for entry.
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
     * Its contents are identical to capslayout3, entry for entry.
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
     * Its contents are the same as capsOnquerty and capsonlayout4, and it is the shifted partner
     * of capslayout3 at every index.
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
     * Its contents are identical to capsonlayout3, entry for entry.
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
}
