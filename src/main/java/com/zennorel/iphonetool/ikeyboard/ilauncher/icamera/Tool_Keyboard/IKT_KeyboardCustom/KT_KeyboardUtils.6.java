package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_EmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_DictionaryLoad;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_ListenerAccelerometer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_SearchActivity;

import java.io.File;
import java.util.ArrayList;

public class KT_KeyboardUtils extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, RecognitionListener,
		Tool_ListenerAccelerometer, SpellCheckerSession.SpellCheckerSessionListener {

	public static boolean isCheckCapson = false;
	public static KT_KeyboardView keyboardView;
	public KT_KeyboardApp keyboard;
	static FrameLayout flTemplate;

	public RelativeLayout layoutContainer;
	LinearLayout headertext, keyboardly;
	public ArrayList<String> errmsg1 = null;
	public boolean tmpShowSuggestion = true;
	public RelativeLayout optionMenus;

	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();

	Drawable shiftOnDrawable, deleteDrawable, enterDrawable, spaceDrawable;
	boolean capsonoffflg = false;

	GridView emojigrid = null;

	View rootView;
	int keybpardHeight = 0;

	public ProgressBar progressBar;
	boolean newcapital = false;
	/**
	 * Parallel arrays indexed by tab tag: resid4 holds the pressed look and selector4 the normal
	 * look. Both must keep the same length and order.
	 */
	private int[] resid4 = { R.drawable.emoji_presedtheme4,
			R.drawable.flower_presed4, R.drawable.bell_presed4,
			R.drawable.car_presed4, R.drawable.sign_presed4 };

	private int[] selector4 = { R.drawable.emoji_unpresedtheme4,
			R.drawable.flower_unpresed4, R.drawable.bell_unpresed4,
			R.drawable.car_unpresed4, R.drawable.sign_unpresed4 };

	boolean setClick = false;
	public long mMetaState;
	String shakeWord = "";
	private boolean caps = false;
	private StringBuilder mComposing = new StringBuilder();

	/**
	 * Highlights tab id with its pressed drawable and resets the other tabs. Only kbdid values 0
	 * to 8 do anything, and every one of those branches does the same thing.
	 */
	public void setTabBg(int id, int kbdid) {

		if (kbdid == 0) {

			try {
				int currentid = 0;
				ImageButton temp;
				for (int i = 0; i < btnArray.size(); i++) {
					temp = btnArray.get(i);
					// Each tab button's tag must be a String holding an index from 0 to 4, which
					// are the bounds of resid4 and selector4. A tag that does not parse stops the
					// loop and leaves the remaining buttons unchanged. An id outside 0 to 4 is not
					// caught.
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

	public void setkeyboardLayoutData() {
		setButtonVisibity();

		langlist(rootView);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		// Acts as a toggle. If the layout panel is showing, the keys come back; otherwise the
		// panel opens only while tmp_flg is 0.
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

					layoutContainer.removeView(emojigrid);

					headertext.setVisibility(View.GONE);
					// Opening the panel resets caps, so keys typed afterwards start lowercase.
					caps = false;
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				}
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Only the first back press is offered to the keyboard view, so a held key does not
			// close several levels at once.
			if (event.getRepeatCount() == 0 && keyboardView != null) {
				if (keyboardView.handleBack()) {
					return true;
				}
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			// Delete is consumed only while text is being composed. Otherwise it goes to super so
			// the editor deletes normally.
			if (mComposing.length() > 0) {
				onKey(Keyboard.KEYCODE_DELETE, null);
				processed = true;
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
			// Enter is never consumed here, so the editor always receives it.
			return false;
		case KeyEvent.KEYCODE_SPACE:

			// Alt+Space types "android"
			if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {

				InputConnection ic = getCurrentInputConnection();
				// Without a connection, Alt+Space falls through and is treated like any other key.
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
			// Keys are translated only while suggestions are on. onKeyUp tracks meta state under
			// the same condition, so the two stay in step.
			if (tmpShowSuggestion && translateKeyDown(keyCode, event)) {
				processed = true;
			}
			break;
		}
		return processed ? true : super.onKeyDown(keyCode, event);
	}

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

		// Any key release ends shake listening and discards the word collected during the shake.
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
	 * Sends a down and up pair for one key. The caller must already have checked that an input
	 * connection exists.
	 */
	private void keyDownUp(int keyEventCode) {
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	private boolean translateKeyDown(int keyCode, KeyEvent event) {
		// The meta state must be updated before the character is read so that shift or alt held on
		// this key applies to it. Afterwards one-shot modifiers are released.
		mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode,
				event);
		int c = event.getUnicodeChar(MetaKeyKeyListener
				.getMetaState(mMetaState));
		mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
		InputConnection ic = getCurrentInputConnection();
		// A result of 0 means the key produces no printable character, or no editor is bound;
		// returning false lets the system handle the key.
		if (c == 0 || ic == null) {
			return false;
		}

		// A dead key comes back with the COMBINING_ACCENT flag set; masking it leaves the bare
		// accent, which is kept so it can merge with the next character.
		if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}

		// combine a pending dead key with the new character
		if (mComposing.length() > 0) {
			// If the last composing character combines with c (for example a pending accent and a
			// base letter), that character is replaced by the combined one rather than appended
			// to.
			char accent = mComposing.charAt(mComposing.length() - 1);
			int composed = KeyEvent.getDeadChar(accent, c);

			if (composed != 0) {
				c = composed;
				mComposing.setLength(mComposing.length() - 1);
			}
		}

		onKey(c, null);

		return true;
	}

	public void CapsOn() {

		isCheckCapson = true;

		caps = false;

		// flg_lang_change 0 to 4 selects the caps-on layout family, indexed by CurrentLang. Any
		// other value keeps the previous keyboard object.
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

		// Only the first code of each key is checked. -1, -5 and -4 are the Keyboard constants for
		// shift, delete and done. The new keyboard carries default icons, so they are replaced
		// before the redraw below.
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
		// Without this redraw the swapped icons would not appear until the next layout pass.
		keyboardView.invalidateAllKeys();
	}

	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		layoutContainer.removeView(emojigrid);

		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		// Values 0 to 4 stored under "layout" must match the branches in CapsOn. commit writes
		// synchronously, so the choice is saved before the view changes.
		KT_UtilsApp.flg_lang_change = 0;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

		if (!newcapital) {
			if (KT_UtilsApp.isCapsOn) {
				capsonoffflg = false;
				caps = false;
				// Sends the shift code (-1) so that a caps-on state does not carry over into the
				// new layout.
				int[] codes = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

				onKey(-1, codes);

			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	public void SetKeyBoardLayout2() {

		setClick = false;
		newcapital = false;

		// -2830 is sent through onKey while the previous layout is still showing, before the flag
		// changes below. SetKeyBoardLayout1 does not send it.
		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		onKey(-2830, dummy);

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		layoutContainer.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 1;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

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

	public void SetKeyBoardLayout3() {
		newcapital = false;

		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		onKey(-2830, dummy);

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		layoutContainer.removeView(emojigrid);

		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 2;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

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

	public void SetKeyBoardLayout4() {
		newcapital = false;
		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		onKey(-2830, dummy);

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		layoutContainer.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 3;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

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

	public void SetKeyBoardLayout5() {
		newcapital = false;

		int dummy[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		onKey(-2830, dummy);

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		layoutContainer.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 4;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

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

	public void SetSelectKeyBoard() {
		setClick = false;
		keyboardView.init();
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);

		layoutContainer.removeView(emojigrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		KT_UtilsApp.flg_lang_change = 0;
		edit.putInt("layout", KT_UtilsApp.flg_lang_change);
		edit.commit();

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

	public void clickevent(int postion) {

		String emoji = KT_EmojiIcon.peopleEmoji[postion];

		// Assumes an editor is bound and postion is within the array. The cursor is placed after
		// the inserted emoji.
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
	 * errmsg1 must hold at least 10 entries. p from 1 to 9 maps to a fixed index (for example 1
	 * gives index 4), and any other p gives index 9.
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
	 * Positions 0 to 4 map to SetKeyBoardLayout1 to 5. Any other position does nothing, and the
	 * menu stays populated.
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

	@Override
	public void onBeginningOfSpeech() {

		progressBar.setIndeterminate(false);
		// The bar stops spinning and becomes determinate, so later progress values must stay
		// within 0 to 10.
		progressBar.setMax(10);
	}

	private void loadDictrionaryAgain() {
		try {
			String inputString;
			inputString = KT_UtilsApp.selectLangName;
			// strip anything after "(" or "." from the language name
			if (inputString.contains("(")) {
				int loc = inputString.indexOf("(", 0);
				// Only the text before the first "(" is kept, spaces included: "English (US)"
				// becomes "English ", so the file looked up is "English .txt". A "." is searched
				// for only when there is no "(".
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
			// A missing dictionary file is skipped without notice. Any exception, such as a null
			// language name, is caught and only logged.
			if (dictFile.exists()) {
				new Tool_DictionaryLoad(getApplicationContext())
						.execute(dictFile);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
