package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_OptionActivity;
import java.util.ArrayList;

/**
 * This input method service also acts as keyboard action, speech recognition, accelerometer and
 * spell-check listener. The methods here build the voice panel and the options popup inside
 * optionMenus.
 */
public class KT_KeyboardUtils extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, RecognitionListener, Tool_ListenerAccelerometer, SpellCheckerSession
        .SpellCheckerSessionListener {
    /**
     * These fields are static, so they can be reached without an instance of the service.
     */
    public static KT_KeyboardView keyboardView;
    public static boolean menuSetting;
    static FrameLayout flTemplate;
    RelativeLayout Text_options_pad;
    View view_addText;
    LinearLayout hindLayout;
    public ToggleButton toggleButton;
    public RelativeLayout optionMenus;
    RelativeLayout mainMenu;
    boolean isPopupOpen;
    public TextView returnedText;
    public ProgressBar progressBar;
    public ArrayList<String> errmsg1 = null;
    public SpeechRecognizer speech = null;
    public Intent recognizerIntent;
    ListView listview;
    public KT_KeyboardApp keyboard;
    public RelativeLayout contentLayout;
    boolean editorisOpen = false;
    LinearLayout headertext;
    LinearLayout keyboardly;
    GridView emojigrid = null;
    int keybpardHeight = 0;
    boolean recordflg = false;
    boolean emojiclick = false;
    boolean setClick = false;

    public void addVoiceInput() {
        // The container is cleared first so repeated calls never stack more than one panel.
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
        ToggleButton t1 = (ToggleButton) v1.findViewById(R.id.toggleButton1);
        RelativeLayout abc = (RelativeLayout) v1.findViewById(R.id.btn_voiceabc);
        abc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // emojiclick is true while a panel replaces the keys. The ABC, Layout and Voice
                // buttons all share this flag. While any panel is open, a tap on any of them
                // returns to the keys instead of switching panels.
                if (emojiclick == true) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadein));
                    // When the editor keyboard was opened from the popup, the field keyboard still
                    // holds it. It is set again so the keys come back in editor mode.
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
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    // This rebuilds the whole voice panel, including a fresh recognizer and
                    // intent, inside the cleared optionMenus.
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
                // This deletes one character before the cursor and nothing after it.
                inputConnection.deleteSurroundingText(1, 0);
            }
        });
        // The field is assigned before the listener is attached because the listener changes the
        // button's background through this field. The listener also reads returnedText and
        // progressBar, which are set below. That is fine because it only runs after a user tap.
        toggleButton = t1;
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        t1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                    // recordflg is cleared when listening starts and set here once the user stops.
                    // It marks that a recording was ended by hand.
                    recordflg = true;
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    // Stopping does not discard what was heard. The recognizer still delivers its
                    // results through the listener callbacks.
                    speech.stopListening();
                    toggleButton.setBackgroundResource(R.drawable.speak_unpresed);
                }
            }
        });
        returnedText = (TextView) v1.findViewById(R.id.speacktext);
        progressBar = (ProgressBar) v1.findViewById(R.id.progressBar1);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        // A new recognizer is created on every call and replaces the field. This service is its
        // listener, so results and errors arrive in this class's RecognitionListener callbacks.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Recognition asks for English, web-search style phrasing and at most 3 candidate results.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this
                .getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        adderrmsg();
        newly.addView(v1);
        newly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein));
        // The panel takes the keyboard's height from the last layout pass, which still holds after
        // the keyboard is set GONE. That way the voice panel covers the same area as the keys it
        // replaces.
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardView.getHeight()));
        // The container's own background is removed. The visible background comes from popup_bg on
        // the inner layout.
        optionMenus.setBackgroundDrawable(null);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.addView(newly);
    }

    /**
     * The message list is rebuilt on every call, replacing any list made before.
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
                // FLAG_ACTIVITY_NEW_TASK.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        View _RLrate = v1.findViewById(R.id.btnrateus);
        _RLrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                // The store app is tried first through the market scheme. If no app handles that
                // intent, the same page opens over http.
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
                isPopupOpen = false;
                // The Theme and Setting buttons open the same activity. They differ only in the
                // static menuSetting value (false here, true for Setting) and the extra they pass.
                menuSetting = false;
                Intent intent = new Intent(getApplicationContext(), IKT_OptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                startActivity(intent);
                // The popup contents are cleared after launch, so the keyboard area is empty until
                // another view is added.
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
                isPopupOpen = false;
                // The editor needs mainMenu shown. It is revealed in place of hindLayout only if
                // it is currently hidden.
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                if (keyboardly.getVisibility() == View.VISIBLE)
                    keyboardly.setVisibility(View.GONE);
                contentLayout.removeView(emojigrid);
                contentLayout.removeView(view_addText);
                contentLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // The editor keys are built from R.xml.editor at the stored keyboard height. They
                // replace the field, so later returns from a panel restore these keys.
                keyboard = new KT_KeyboardApp(getApplicationContext(),
                        R.xml.editor, keybpardHeight, 1);
                commonkeyTask();
                keyboardView.setKeyboard(keyboard);
                // Setting this makes later toggles back from a panel restore the editor keyboard.
                editorisOpen = true;
            }
        });
        View _RLlayout = v1.findViewById(R.id.btnLayout);
        _RLlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiclick == true) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE)
                        keyboardly.setVisibility(View.GONE);
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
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
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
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
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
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
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }
            }
        });
        // Opening the popup hides the keys and any option pad or emoji grid, then shows
        // optionMenus alone.
        keyboardView.setVisibility(View.GONE);
        if (Text_options_pad.getVisibility() == View.VISIBLE)
            Text_options_pad.setVisibility(View.GONE);
        Text_options_pad.removeAllViews();
        if (keyboardly.getVisibility() == View.VISIBLE)
            keyboardly.setVisibility(View.GONE);
        contentLayout.removeView(emojigrid);
        headertext.setVisibility(View.GONE);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.removeAllViews();
        optionMenus.setGravity(Gravity.CENTER);
        // The height is read after the keyboard was set GONE above. getHeight still reports the
        // last laid-out size, so the popup matches the keyboard area.
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardView.getHeight()));
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein));
        optionMenus.addView(v1);
        // This is set last, after the popup is attached. Every button that leaves the popup clears
        // it again.
        isPopupOpen = true;
    }

}
