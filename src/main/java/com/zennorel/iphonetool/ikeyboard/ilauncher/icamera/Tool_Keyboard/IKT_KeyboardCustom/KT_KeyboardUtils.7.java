package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Input method service that builds the keyboard view for the saved theme. It also receives key
 * events from the view, speech recognition callbacks, accelerometer callbacks and spell checker
 * results.
 */
public class KT_KeyboardUtils extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, RecognitionListener, Tool_ListenerAccelerometer,
		SpellCheckerSession.SpellCheckerSessionListener {

	private boolean caps = false;
	public static KT_KeyboardView keyboardView;

	private RelativeLayout rootLayout;
	public KT_KeyboardApp keyboard;
	public RelativeLayout secondaryLayout;

	boolean Toggle_selection = false;

	public ProgressBar progressBar;
	public TextView returnedText;
	public ToggleButton toggleButton;
	boolean itemClickPredict = false;

	int selectedTheme = 0;
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	SharedPreferences prefs;
	LinearLayout headertext, keyboardly;
	View inputView;
	Drawable shiftOffDrawable, shiftOnDrawable, spaceDrawable, enterDrawable,
			deleteDrawable;
	public SpellCheckerSession mScs;
	SharedPreferences.Editor edit;

	static boolean templateAdded;
	ArrayList<String> autospelllist = new ArrayList<String>();
	boolean checkflg = false;
	boolean editorisOpen = false;
	boolean emojiclick = false;
	static String templateString = "";

	static ArrayList<String> tempTemplateList;
	static boolean tempPreviceDontShow = true;
	boolean setClick = false;
	boolean isPopupOpen, wordscomesfromdelete, shakeventflg;
	String shakeWord = "";

	@Override
	public View onCreateInputView() {

		// These fields are static, so they outlive a single view or service instance. They are
		// reset each time a new input view is built.
		tempTemplateList = null;
		tempTemplateList = new ArrayList<String>();
		tempPreviceDontShow = true;

		templateAdded = false;

		initilizeHeight();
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

		// Loaded once per service instance and reused across view rebuilds.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}

		SelectQuery();
		
		// The saved theme number indexes the shiftOffKeys, shiftOnKeys, spaceKeys, enterKeys and
		// deleteKeys arrays below. It must be a valid index in all five, or getDrawable's lookup
		// throws before the switch, and so before the default branch, is ever reached.
		int currentThemePostion = prefs.getInt("theme_no", 0);

		KT_UtilsApp.setStaticVariables(getApplicationContext());
		selectedTheme = currentThemePostion;
		KT_UtilsApp.selectedThemeNo = currentThemePostion;

		// Reloads the dictionary only when the shared suggestion list is empty.
		if (KT_UtilsApp.SuggestionWords.size() < 1) {
			loadDictrionaryAgain();
		}

		if (KT_UtilsApp.isAutoSpellEnable) {
			try {
				TextServicesManager tsm = (TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
				// Passing true means the user's spell checker language setting takes precedence
				// over Locale.ENGLISH. The system returns null here when spell checking is turned
				// off.
				mScs = tsm.newSpellCheckerSession(null, Locale.ENGLISH, this,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Probe the spell checker; if it is unavailable, auto-spell gets disabled
		try {
			// Probes the session with a sample word, only when the current language is 0, 1 or 2.
			// If no session could be created, mScs may be null, and the call throws. That lands in
			// the catch, which turns auto-spell off. Results arrive later through the session
			// listener.
			if (KT_UtilsApp.isAutoSpellEnable
					&& (KT_UtilsApp.CurrentLang == 0 ||
							KT_UtilsApp.CurrentLang == 1 ||
							KT_UtilsApp.CurrentLang == 2)) {
				mScs.getSuggestions(new TextInfo("hellp"), 5);
				autospelllist.clear();
			}
		} catch (Exception e) {
			// Persists the disabled flag, so later views skip spell checking until it is enabled
			// again. apply() writes asynchronously; commit() writes synchronously and is used when
			// isUpHoneycomb is false.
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

		// Popup views cached for the previous view tree are dropped along with it.
		mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();
		Toggle_selection = false;

		KT_UtilsApp.setLangAdapter(this);

		checkflg = false;

		// Every branch resets caps and rebinds the same view fields from a different layout.
		// Themes 0 and 2 use ikt_keyboard_2, 12 and 14 use ikt_keyboard_3, and the rest of 1 to 16
		// use ikt_keyboard_1. Any other number falls to ikt_keyboard_0 and wires events as theme
		// 0.
		switch (currentThemePostion) {
		case 0:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_2, null);
			headertext = (LinearLayout) inputView
					.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView
					.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) inputView
					.findViewById(R.id.keyboardly);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	

			initArrayList(inputView);
			allkeyboardclickEvent(0);
			break;

		case 1:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			initArrayList(inputView);
			allkeyboardclickEvent(1);

			break;
			
		case 2:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_2, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	

			initArrayList(inputView);
			allkeyboardclickEvent(2);
			break;
			
		case 3:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView
					.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView
					.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(3);

			break;
		case 4:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(4);

			break;
		case 5:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(5);

			break;
		case 6:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(6);

			break;
		case 7:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(7);

			break;
		case 8:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(8);

			break;
		case 9:
			caps = false;
			inputView = getLayoutInflater().inflate(
					R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(9);

			break;
		case 10:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(10);

			break;
		case 11:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(11);

			break;
		case 12:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_3, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(12);

			break;
		case 13:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(13);

			break;
		case 14:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_3, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(14);

			break;
		case 15:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(15);

			break;
		case 16:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_1, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);

			initArrayList(inputView);
			allkeyboardclickEvent(16);

			break;		
		default:
			caps = false;
			inputView = getLayoutInflater().inflate(R.layout.ikt_keyboard_0, null);
			headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			rootLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			secondaryLayout = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (KT_KeyboardView) inputView.findViewById(R.id.keyboard);	
			initArrayList(inputView);
			allkeyboardclickEvent(0);
			break;
		}

		// Uses a separate custom background per orientation, read from the app's files directory.
		// decodeFile returns null when the file is missing or unreadable. The layout's own
		// background is then kept.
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

		// Dereferences keyboard, so it must be assigned by the time the theme branch above has
		// run.
		for (Keyboard.Key key : keyboard.getKeys()) {
			try {
				// Each key's icon is chosen by its first code. -1, -5 and -4 are the framework's
				// shift, delete and done codes, and 32 is space. -978903 reuses the shift icon and
				// -2264 reuses the delete icon.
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

		// A BitmapDrawable with no bitmap draws nothing, so the keyboard view paints no background
		// of its own.
		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		keyboardView.setKeyboard(keyboard);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.invalidate();
		// The built view is also published in a static field, so it is reachable outside this
		// service.
		KT_UtilsApp.commonView = inputView;
		return KT_UtilsApp.commonView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the accelerometer listener only if it is running, so it does not outlive the
		// service.
		if (Tool_AccelerometerManager.INSTANCE.isListening()) {
			Tool_AccelerometerManager.stopListening();
		}

		shakeWord = "";

	}

	@Override
	public void onEndOfSpeech() {
		// Shows an indeterminate progress bar until results or an error arrive. progressBar and
		// toggleButton must already be assigned before recognition callbacks fire.
		progressBar.setIndeterminate(true);
		toggleButton.setChecked(false);
	}

	@Override
	public void onError(int errorCode) {
		// Shows the text for the error code and returns the toggle to its unpressed look.
		returnedText.setText(getErrorText(errorCode));

		toggleButton.setChecked(false);
		toggleButton.setBackgroundResource(R.drawable.speakpressxml);
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		// Reapplies the orientation-specific background, so a rotation or a newly saved image
		// shows without rebuilding the view. This is skipped until onCreateInputView has produced
		// a view.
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
		// The visibility decision itself is left to the framework.
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
	}

}
