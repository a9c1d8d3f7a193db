package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterTemplate;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_HintEmoji;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_ViewHorizontal;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_VibratorCompatWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class KT_KeyboardUtils extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        RecognitionListener, Tool_ListenerAccelerometer, SpellCheckerSession.SpellCheckerSessionListener {

    View view;

    public static KT_KeyboardView kv;

    public long mMetaState;

    public SpellCheckerSession mScs;

    public static boolean isTempleteVisible = false;

    ListView lvTemplate;

    public TextView returnedText;
    public ToggleButton toggleButton;
    public ProgressBar progressBar;

    RelativeLayout mainMenu;

    public static InputMethodService ims;

    /**
     * contain partial word
     */
    String word = "";

    LinearLayout hindLayout;
    KT_ViewHorizontal hlist;

    ArrayList<String> autospelllist = new ArrayList<String>();

    public RelativeLayout templateLayout;

    Tool_AdapterTemplate adapTemplate;

    ArrayList<String> result = null;

    int selectedTheme = 0;

    /* delete voice keyword holding variable */
    String shakeWord = "";
    boolean shakeventflg = false;
    boolean wordscomesfromdelete = false;

    static FrameLayout flTemplate;

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {

        // Each callback replaces the previous batch. Suggestions are stored lowercased and empty
        // ones are skipped.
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
     * Orders shorter strings first and breaks ties alphabetically, e.g. "cat", "an", "and" sorts
     * to "an", "and", "cat".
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
        // Reads all text before the cursor. This can be null, and then nothing is updated.
        CharSequence ccs = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (ccs != null) {
            String temp = ccs.toString();
            // The codes are characters: 10 is newline, 46 is '.', 44 is ',' and 32 is space. These
            // end a word, so the hint row gives way to the main menu.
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
                        // Takes the last space-separated token, e.g. "hello wor" gives "wor".
                        word = temp.substring(temp.lastIndexOf(" ") + 1, temp.length());
                    } else {
                        word = temp;
                    }
                    // For English, a space clears the word so no lookup starts.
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
                // A lookup runs only for words of 1 to 20 characters. Longer words hide the hint
                // row.
                if (word.length() >= 1) {
                    if (word.length() <= 20) {
                        myAsyncTask asyncTask = new myAsyncTask();
                        // On Honeycomb and later, execute() runs tasks one after another. The
                        // thread pool lets lookups run in parallel.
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

    private void setHintString() {
        hindLayout = (LinearLayout) view.findViewById(R.id.hintword);
        hlist = (KT_ViewHorizontal) view.findViewById(R.id.horizontalListView1);
        hlist.setVisibility(View.VISIBLE);

        Drawable devider = getResources().getDrawable(R.drawable.divider);
        if (KT_UtilsApp.isUpHoneycomb) {
            hlist.setDivider(devider);
        }
        hlist.setDividerWidth(2);
        hlist.setOnItemClickListener(SuggectionItemClickEvent);

    }

    public class myAsyncTask extends AsyncTask<Void, Void, Void> {

        myAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            // A single blank entry clears the previous suggestions while the new lookup runs.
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
                                    // The spell checker answers later through onGetSuggestions, so
                                    // onPostExecute uses whatever autospelllist holds at that
                                    // moment. Five is the maximum number of suggestions asked for.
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
                    // With auto-spell off the word is emptied here. The dictionary lookup is then
                    // skipped and onPostExecute shows the empty placeholder.
                    if (!KT_UtilsApp.isAutoSpellEnable) {
                        word = "";
                    }

                    // The dictionary is only searched for words of two or more characters.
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
                // An empty word means there is nothing to suggest. The row gets a single blank
                // entry and leftover spell suggestions are dropped.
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

                // An empty dictionary result is rebuilt from the spell-checker list instead. The
                // typed word is shown in quotes first when at least two spell suggestions exist.
                // Otherwise the list is just the word followed by "Touch to add".
                if (KT_KeyboardUtils.this.result.size() < 1 || KT_KeyboardUtils.this.result == null) {
                    if (KT_KeyboardUtils.this.result.size() <= 0) {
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
                                // The unquoted copy is removed first so the typed word appears
                                // only once, quoted, at the front.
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
                        if (KT_KeyboardUtils.this.result.contains(word.toLowerCase())) {
                            // Passing through a HashSet drops duplicates but loses order, so the
                            // sort below restores a fixed order.
                            HashSet<String> abcd = new HashSet<String>();
                            abcd.addAll(KT_KeyboardUtils.this.result);
                            KT_KeyboardUtils.this.result.clear();
                            KT_KeyboardUtils.this.result.addAll(abcd);
                            Log.w("msgt", "result " + result);
                            Collections.sort(KT_KeyboardUtils.this.result, new MyComparator());

                            if (KT_UtilsApp.isEnglishCharacter()) {
                                // Each emoji code is inserted right after the name it matches. The
                                // contains check stops a second copy when the same code is already
                                // listed.
                                for (int i = 0; i < KT_HintEmoji.expressionName.size(); i++) {
                                    String ss = KT_HintEmoji.expressionName.get(i);
                                    if (result.contains(ss)) {
                                        int p = result.indexOf(ss);
                                        if (!result.contains(KT_HintEmoji.expresstionCode.get(i)))
                                            result.add(p + 1, KT_HintEmoji.expresstionCode.get(i));
                                    }
                                }
                            }

                            // Spell-checker suggestions go in from index 1 in the order they
                            // arrived, so the first sorted entry stays in front of them.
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
                            HashSet<String> abcd = new HashSet<String>();
                            abcd.addAll(KT_KeyboardUtils.this.result);
                            KT_KeyboardUtils.this.result.clear();
                            KT_KeyboardUtils.this.result.addAll(abcd);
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
                            // Putting the quoted word at index 0 after the inserts shifts
                            // everything down one place. For "helo" the order becomes "\"helo\"",
                            // the shortest dictionary match, then the spell suggestions.
                            KT_KeyboardUtils.this.result.add(0, "\"" + word.toLowerCase() + "\"");
                            hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                                    , KT_KeyboardUtils.this.result
                                    , selectedTheme
                                    , hlist.getWidth()));
                        }
                    } catch (Exception e) {
                        KT_KeyboardUtils.this.result = null;
                    }
                    // Refreshes the row for both branches above. If a step threw, result is null
                    // and the row keeps its previous adapter.
                    if (KT_KeyboardUtils.this.result != null)
                        hlist.setAdapter(KT_UtilsApp.setSuggestionAdapter(getApplicationContext()
                                , KT_KeyboardUtils.this.result
                                , selectedTheme
                                , hlist.getWidth()));
                }
            } catch (Exception e) {
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
            }
        }
    }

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

    public void onPress(int primaryCode) {
        if (KT_UtilsApp.isSoundOn) {
            playKeyClick(primaryCode);
        }
        if (KT_UtilsApp.isVibrateOn) {
            vibrate();
        }
    }

    private void deleteText(String str, char nextWord) {
    }

    static boolean templateAdded;

    static boolean tempPreviceDontShow = true;

    static String templateString = "";

    public void onTemplateItemClick(String value) {

        tempPreviceDontShow = true;

        String s = KT_UtilsApp.tempTemplateItem;

        // Removes exactly as many characters before the cursor as tempTemplateItem holds, then
        // commits the chosen value with a trailing space.
        ims.getCurrentInputConnection().deleteSurroundingText(s.length(), 0);
        ims.getCurrentInputConnection().commitText(value + " ", 0);
        KT_UtilsApp.tempTemplateItem = "";

        // Clears all template state and hides the panel so the next template starts fresh.
        templateString = "";

        flTemplate.setVisibility(View.GONE);
        isTempleteVisible = false;
        templateAdded = false;
    }


    public void setButtonVisibity() {
        // The CurrentLang values listed here hide the second-layout button.
        if (KT_UtilsApp.CurrentLang == 3 || KT_UtilsApp.CurrentLang == 13
                || KT_UtilsApp.CurrentLang == 17 || KT_UtilsApp.CurrentLang == 21
                || KT_UtilsApp.CurrentLang == 22 || KT_UtilsApp.CurrentLang == 23
                || KT_UtilsApp.CurrentLang == 27 || KT_UtilsApp.CurrentLang == 32
                || KT_UtilsApp.CurrentLang == 37 || KT_UtilsApp.CurrentLang == 41
                || KT_UtilsApp.CurrentLang == 42 || KT_UtilsApp.CurrentLang == 43
                || KT_UtilsApp.CurrentLang == 44 || KT_UtilsApp.CurrentLang == 45
        ) {

            view.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
        } else {
            if (view.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {

                view.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
            }
        }
    }

    public void templateAddFunction() {
        // Swaps the list for the template layout only when an adapter exists, the panel is showing
        // and the layout is hidden.
        if (adapTemplate != null && flTemplate.getVisibility() == View.VISIBLE && templateLayout.getVisibility() == View.GONE) {
            templateLayout.setVisibility(View.VISIBLE);
            lvTemplate.setVisibility(View.GONE);
        }
    }

    private long mKeypressVibrationDuration = -1;
    private Tool_VibratorCompatWrapper mVibrator;

    public void vibrate() {
        // A negative duration (the default is -1) uses view haptic feedback, which ignores the
        // system haptic setting. Otherwise the vibrator runs for that many milliseconds.
        if (mKeypressVibrationDuration < 0) {
            if (kv != null)
                kv.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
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

    @Override
    public void onShake(float force) {
        // This only acts when shakeWord is set and the field text contains a space. The flags are
        // reset only after the new text is committed.
        if (!shakeWord.equals("")) {
            try {
                ExtractedText et = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                CharSequence total = et.text;
                String totalTemp = total.toString();

                if (totalTemp.contains(" ")) {

                    CharSequence ccs = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    // Deletes as many characters before the cursor as the whole field holds, which
                    // removes everything before the cursor.
                    int lengthOfDeletionText = total.toString().length();
                    getCurrentInputConnection().deleteSurroundingText(lengthOfDeletionText, 0);
                    String invertedWord = shakeWord;

                    // Text that came from a delete is replaced by shakeWord alone. Otherwise
                    // everything up to the last space is kept and only the last word is swapped,
                    // e.g. "hello wor" with shakeWord "world" gives "hello world".
                    if (wordscomesfromdelete) {
                        invertedWord = shakeWord;
                    } else {
                        if (ccs.toString().contains(" ")) {
                            invertedWord = ccs.toString().substring(0, ccs.toString().lastIndexOf(" ")) + " " + shakeWord;
                        } else {
                            invertedWord = shakeWord;
                        }
                    }

                    getCurrentInputConnection().commitText(invertedWord, 0);

                    wordscomesfromdelete = false;

                    shakeWord = "";
                    shakeventflg = false;
                }
            } catch (Exception e) {
                // A null extracted text or connection ends up here and the field is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {

    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The RMS level is truncated to an int for the progress bar.
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = "";
        // Only the first recognition result is used. An empty list commits an empty string.
        for (String result : texts) {
            text = result;
            break;
        }

        returnedText.setText("Tap Mic & Speak");
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        // A cursor position of 1 places the cursor after the committed text.
        getCurrentInputConnection().commitText(text, 1);

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // Meta state is cleared on a fresh start and kept when the same field restarts.
        if (!restarting) {
            mMetaState = 0;
        }

        try {
            // The shake listener starts each time input begins. Any failure is only logged.
            if (Tool_AccelerometerManager.isSupported(this)) {
                Tool_AccelerometerManager.startListening(this);
            }
        } catch (Exception e) {
            Log.e("TAGerror", "onStartInputView: "+e );
        }

        Log.d("main", "start inpitview");
        if (!isPopup) {
            Log.d("tag2", "PopupView");
            // Builds a new input view every time input starts while isPopup is false.
            setInputView(onCreateInputView());
            isPopup = false;
        }
    }

    boolean isPopup = false;

    @Override
    public void onRelease(final int primaryCode) {

        // The Handler posts to the current thread's looper. The 22 ms delay lets the key preview
        // stay visible briefly before it is dismissed and the keyboard redrawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                kv.dismissPreviewPopUp();
                kv.invalidate();
            }
        }, 22);
    }
}
