package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_SearchActivity;
import java.util.Map;

/**
 * Input method service that routes every key of the custom keyboard through onKey. Negative codes
 * switch layouts, toggle shift, open the emoji panel or drive cursor and clipboard commands; all
 * other codes are committed as one character. Several views and the template state are static, so
 * every instance in the process shares them.
 */
public class KT_KeyboardUtils extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, Tool_ListenerAccelerometer, SpellCheckerSession.SpellCheckerSessionListener
{
    public static KT_KeyboardView keyboardView;

    static FrameLayout flTemplate;
    public static boolean isTempleteVisible;
    static boolean templateAdded;
    /**
     * Filter text for the template list, built from typed characters and trimmed on delete.
     */
    static String templateString = "";
    Tool_AdapterTemplate adapTemplate;
    ListView lvTemplate;

    public boolean tmpShowSuggestion = true;
    boolean Toggle_selection = false;  // for copy/paste, cut/selectall
    /**
     * false while a one-shot shift is pending; true when caps are locked or off.
     */
    boolean capsonoffflg = false;
    /**
     * true while a symbol or number layout is shown.
     */
    boolean checkflg = false;
    LinearLayout headertext;
    boolean editorisOpen = false;

    LinearLayout hindLayout;

    public KT_KeyboardApp keyboard;

    LinearLayout keyboardly;
    public RelativeLayout optionMenus;
    boolean isPopupOpen;

    RelativeLayout Text_options_pad;   /// For Copy,paste etc options...

    static boolean tempPreviceDontShow = true;   /// variable for just privew keybaord up one time

    boolean emojiclick = false;
    GridView emojigrid = null;
    public RelativeLayout emojiContainer;

    RelativeLayout mainMenu;

    boolean itemClickPredict = false;

    int keybpardHeight = 0;

    /**
     * true while caps are locked through CapsOn; auto-capitalization changes are skipped while it
     * is set.
     */
    boolean newcapital = false;

    boolean setClick = false;

    boolean shakeventflg = false;

    String shakeWord = "";

    /**
     * Shift state used only when isCapsOn is false.
     */
    boolean shiftonoffbtn = false;

    String word = "";

    boolean wordscomesfromdelete = false;

    private Map<Keyboard.Key, View> mMiniKeyboardCache;
    public RelativeLayout templateLayout;

    private boolean caps = false;

    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {

        InputConnection ic = getCurrentInputConnection();
        setClick = false;
        itemClickPredict = false;

        // Every key press detaches the emoji grid and shows the keyboard view, which closes the
        // emoji panel.
        emojiContainer.removeView(emojigrid);
        keyboardView.setVisibility(View.VISIBLE);

        if (headertext.getVisibility() == View.VISIBLE)
            headertext.setVisibility(View.GONE);

        // A key press that arrives while deleteFlg is set is not handled: it only redraws the keys
        // and clears the flag. The flag is set in the catch of the delete case, so the first key
        // after a failed delete is consumed this way.
        if (KT_UtilsApp.deleteFlg)
        {
            keyboardView.invalidateAllKeys();
            KT_UtilsApp.deleteFlg = false;
        }

        else
        {

            switch (primaryCode)
            {

                // Turns caps on in locked form. newcapital and capsonoffflg are both true, so no
                // one-shot reset is scheduled and the auto-capitalization checks are skipped.
                case -978903:
                    KT_UtilsApp.wordExist = true;
                    CapsOn();
                    caps = true;
                    capsonoffflg = true;
                    newcapital = true;
                    break;
                // Returns to the letter layout for the current flg_lang_change (0 to 4) and clears
                // checkflg so auto-capitalization applies again. CurrentLang indexes every layout
                // array and must be in range for each of them.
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

                            // With an empty field or the cursor at position 0 the text before the
                            // cursor is empty and charAt(0) throws. The catch below treats that as
                            // the start of input and turns shift on, unless caps are locked by
                            // newcapital.
                            CharSequence before = getCurrentInputConnection().getTextBeforeCursor(1, 0);
                            char c = before.charAt(0);

                            if (Character.isLetter(c) && Character.isUpperCase(c) && !newcapital && KT_UtilsApp.isCapsOn)
                            {
                                capsonoffflg = false;
                                caps = false;
                                // -1 is Keyboard.KEYCODE_SHIFT, so this re-enters onKey as a shift
                                // press; only primaryCode is read and the array is ignored. caps
                                // is cleared just before, so the toggle in the shift case, with
                                // isCapsOn true, flips it back to true and calls
                                // SelectQuertyShiftOn.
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

                    break;
                // Handled the same way as the code above.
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

                    break;
                // Symbol and number layouts set checkflg, so deleting a letter does not re-run
                // auto-capitalization.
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
                // This and the following number layouts also clear caps.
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
                case -1763:
                    checkflg = true;
                    KT_UtilsApp.wordExist = true;
                    // No branch matches flg_lang_change 1, so the keyboard object already held is
                    // set on the view again.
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
                case Keyboard.KEYCODE_DELETE:
                // Shares the delete handling below with code 66.
                case 66:

                    KT_UtilsApp.wordExist = true;
                    if (mainMenu.getVisibility() == View.GONE)
                    {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    try
                    {
                        // The extracted text covers the whole field, so the delete is skipped only
                        // when the field is empty, not when the cursor is at the start. A null
                        // result from getExtractedText throws and ends in the catch below.
                        String copyItems = ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                        if (copyItems.length() >= 1)
                        {

                            // If text exists only after the cursor, the text before it is empty
                            // and charAt(0) throws. The catch then sets deleteFlg and nothing is
                            // deleted.
                            char previousword = ic.getTextBeforeCursor(1, 0).charAt(0);
                            // shakeWord keeps the text before the cursor as it was at the first
                            // delete in a run. shakeventflg blocks later snapshots until a
                            // character key clears it in the default case.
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
                                    // from the filter: "abca" with 'a' deleted becomes "bc".
                                    templateString = templateString.replace(String.valueOf(previousword), "");
                                    adapTemplate.getFilter().filter(templateString);
                                }
                            }
                            if (Character.isLetter(previousword))
                            {
                                Log.d("main", "isLetter");

                                ic.deleteSurroundingText(1, 0);

                                int mOptions = getCurrentInputEditorInfo().imeOptions;

                                // Because the mask keeps IME_FLAG_NO_ENTER_ACTION, a field with
                                // that flag always reaches default. Default is the only branch
                                // here that does any work.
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

                                        // Auto-capitalization is re-checked after deleting a
                                        // letter only when all of these hold: the field has no
                                        // specific enter action, a letter layout is shown
                                        // (checkflg false), and caps are not locked (newcapital
                                        // false).
                                        if (!newcapital && !checkflg)
                                        {
                                            if (KT_UtilsApp.isCapsOn)
                                            {

                                                // The text is read again because the deletion above
                                                // changed it.
                                                copyItems = ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                                                deleteText(copyItems, previousword);

                                            }
                                        }
                                        break;
                                }
                            }
                            else
                            {
                                // A character outside the Basic Multilingual Plane is a surrogate
                                // pair, and previousword then holds its low half. Reading two
                                // characters lets charAt(0) see the high half, so an emoji stored
                                // as two chars is removed with one press instead of leaving half a
                                // pair.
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
                        // Any failure while deleting sets deleteFlg, for example empty text before
                        // the cursor or a null extracted text. The next key press is then consumed
                        // by the check at the top of onKey.
                        KT_UtilsApp.deleteFlg = true;
                        Log.d("main", "Exception deleting no char " + i);
                    }
                    break;

                case -5000:
                    tempPreviceDontShow = true;
                    flTemplate.setVisibility(View.GONE);
                    isTempleteVisible = false;
                    templateAdded = false;
                    // emojiclick records whether the emoji panel is open, and this code toggles
                    // it. Template state is reset on both open and close.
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
                        // On close the letter keyboard is rebuilt only when editorisOpen is true;
                        // otherwise the view keeps its current keyboard.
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
                        // headertext is hidden at the start of every key press; showing it again
                        // here, after that step, keeps it visible while the emoji panel is open.
                        headertext.setVisibility(View.VISIBLE);
                        KT_UtilsApp.tmp_flg = 0;

                        initEmojiAdapter();


                        keyboardView.setVisibility(View.GONE);
                        emojiContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));


                        // emojigrid was detached from emojiContainer at the top of onKey for this
                        // same key press, so adding it here does not hit a view that still has
                        // that parent.
                        emojiContainer.addView(emojigrid);

                    }
                    break;

                case Keyboard.KEYCODE_DONE:
                {

                    KT_UtilsApp.wordExist = true;

                    if (mainMenu.getVisibility() == View.GONE)
                    {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    int mOptions = getCurrentInputEditorInfo().imeOptions;

                    // Masking with IME_FLAG_NO_ENTER_ACTION as well means a field that asks for no
                    // enter action never matches an action case. For example, IME_ACTION_SEND plus
                    // that flag lands in default and gets a plain Enter key event instead of the
                    // editor action.
                    mOptions &= (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

                    switch (mOptions)
                    {
                        case EditorInfo.IME_ACTION_GO:
                            if (KT_UtilsApp.isSearchOpen)
                            {
                                if (IKT_SearchActivity.SearchAct != null)
                                {
                                    IKT_SearchActivity.SearchAct.finish();
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Starting an activity from a service context requires
                                // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                // The whole field text is URL-encoded into the query, so spaces
                                // and '&' in it do not break the query string.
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

                            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

                            // After a new line, shift turns on for the first letter when
                            // auto-capitalization is on and caps are not locked.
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
                case Keyboard.KEYCODE_SHIFT:

                    KT_UtilsApp.wordExist = true;
                    // With isCapsOn, shift toggles a one-shot shift: capsonoffflg is false after
                    // turning on and true after turning off. Without it, shiftonoffbtn toggles
                    // between caps locked through CapsOn and off.
                    if (KT_UtilsApp.isCapsOn)
                    {
                        // Any shift press on this path ends a caps lock held by newcapital.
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

                case -2259:
                {
                    mMiniKeyboardCache.clear();
                    if (Toggle_selection)
                    {
                        // With selection mode on, the selection is extended from its start to the
                        // end of the text.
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
                            // only acts when a single character follows the cursor
                            if (!TextUtils.isEmpty(selectedText) && key >= selectedText.length())
                            {
                                if (key > selectedText.length())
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
                                    // Example: with 4 characters before the cursor and 1 after,
                                    // key becomes 1 + 4 = 5 and the cursor moves to the end of the
                                    // text.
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

                case -2257:
                {
                    if (Toggle_selection)
                    {
                        Toggle_selection = true;
                        String ate = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();

                        if (ate.length() > 0)
                        {
                            // The anchor stays at the cursor and the other end goes to 0, so
                            // everything before the cursor is selected.
                            getCurrentInputConnection().setSelection(ate.length(), 0);
                        }
                    }
                    else
                    {
                        getCurrentInputConnection().setSelection(0, 0);
                    }
                    mMiniKeyboardCache.clear();


                    break;
                }
                case -2256:

                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    // Closes the option menus and the text options pad and brings the letter
                    // keyboard back.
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
                case -2255:
                    try
                    {
                        CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);

                        int compareallIc = before.toString().length();
                        CharSequence selectedText = ic.getExtractedText(new ExtractedTextRequest(), 0).text;


                        // Moves right only when the cursor is not at the end, that is when the
                        // text before the cursor is shorter than the whole field. Exceptions from
                        // null text results are ignored.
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
                case -2254:

                    if (!Toggle_selection)
                    {
                        Toggle_selection = true;
                        // Shift-left is sent as a key down only. clearMetaKeyStates, in the other
                        // branch and in the clipboard and close commands, releases it.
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
                case -2253:
                    try
                    {
                        CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);

                        int compareallIc = before.toString().length();


                        // Moves left only when there is text before the cursor.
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

                case -2252:
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    ic.performContextMenuAction(android.R.id.selectAll);
                    // Committing an empty string over the full selection clears the field.
                    ic.commitText("", 1);
                    break;

                case -2251:
                {
                    CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1);
                    // Moves up only when a line break lies before the cursor, so nothing happens
                    // on the first line.
                    if (before.toString().contains("\n"))
                    {
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    }
                    break;
                }

                case -2250:
                {
                    CharSequence selectedText = ic.getExtractedText(new ExtractedTextRequest(), 1).text;

                    // Selects the entire field, from 0 to the text length.
                    ic.setSelection(0, selectedText.toString().length());
                    break;
                }
                default:
                    // A set templateAdded clears the filter string once, so the characters typed
                    // next start a new filter.
                    if (templateAdded)
                    {
                        templateString = "";
                        templateAdded = false;
                    }
                    // primaryCode is cast to a single char, so each key commits exactly one UTF-16
                    // unit.
                    char code = (char) primaryCode;

                    // shake
                    shakeventflg = false;

                    if (Character.isLetter(code) && caps)
                    {


                        code = Character.toUpperCase(code);
                        ic.commitText(String.valueOf(code), 1);

                        // capsonoffflg false marks a one-shot shift: after this upper-case letter
                        // a simulated shift press is posted to toggle caps back off. Setting the
                        // flag to true first stops further letters, typed before the post runs,
                        // from scheduling a second toggle.
                        if (!capsonoffflg)
                        {
                            int caps_flg = 0;
                            if (KT_UtilsApp.flg_lang_change == 1 && !newcapital)
                                caps_flg = 800;
                            capsonoffflg = true;
                            // new Handler() binds to the looper of the calling thread, so the
                            // posted shift press runs on the same thread as this key callback.
                            Handler allowAutoCapitalization = new Handler();
                            allowAutoCapitalization.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // isCapsOn is read when the runnable runs, not when it was
                                    // posted; if it was turned off in between, shift stays on.
                                    if (KT_UtilsApp.isCapsOn)
                                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            }, caps_flg);
                        }

                        Log.d("tag", "SuggestionView : " + KT_UtilsApp.SuggestionView);
                        Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);


                        // While the template list is visible each typed character is appended to
                        // the filter, e.g. "he" then 'y' filters by "hey"; while it is hidden the
                        // string is emptied.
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


                                // In fields without a specific enter action, code 46 turns a
                                // one-shot shift on for the next letter when auto-capitalization
                                // and suggestions are both enabled.
                                if (primaryCode == 46 && KT_UtilsApp.isCapsOn && tmpShowSuggestion)
                                {
                                    caps = true;
                                    capsonoffflg = false;
                                    SelectQuertyShiftOn();

                                }
                                break;

                        }

                        showhintnewkeyboard(primaryCode, ic);

                        Log.d("tag", "SuggestionView : " + KT_UtilsApp.SuggestionView);
                        Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);

                        // Codes 97 to 122 set capsonoffflg, so a later upper-case letter does not
                        // schedule the one-shot shift reset unless the flag is cleared again.
                        if (primaryCode >= 97 && primaryCode <= 122)
                        {
                            capsonoffflg = true;
                        }
                    }
                    break;

            }

        }

    }



}
