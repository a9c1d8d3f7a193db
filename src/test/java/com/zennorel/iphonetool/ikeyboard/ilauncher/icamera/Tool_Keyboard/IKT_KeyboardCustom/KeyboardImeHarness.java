package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;
import android.widget.EditText;
import android.window.WindowProviderService;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays Android's part for the keyboard service: creates it as the system does, gives it its window token and
 * privileged-operations channel (InputMethod.attachToken; hide/show requests come back as hideWindow/showWindow, as the
 * input-method manager answers them), starts input on a real EditText's InputConnection (InputMethod.startInput, then
 * showWindow as a show request ends in: it builds the input view and calls onStartInputView), presses keys as
 * KeyboardView does (onPress, onKey(code, codes), onRelease; multi-tap keys send delete then the next code), sends
 * hardware keys through the input-method session, and reads the field.
 */
public final class KeyboardImeHarness {
    public final ServiceController<KT_KeyboardUtils> controller;
    public final KT_KeyboardUtils service;
    public final Activity activity;
    public final EditText field;
    public final InputMethod inputMethod;
    public EditorInfo editorInfo;
    public InputConnection ic;
    /** hideMySoftInput requests the service sent to the system. */
    public int hideRequests;
    private InputMethodSession session;

    private KeyboardImeHarness(int inputType, int imeOptions) {
        // Process-wide flags that a test may leave set; a new process starts with them clear.
        KT_UtilsApp.deleteFlg = false;
        KT_UtilsApp.isSearchOpen = false;
        KT_UtilsApp.tmp_flg = 0;
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        host.windowFocusChanged(true);
        controller = Robolectric.buildService(KT_KeyboardUtils.class).create();
        service = controller.get();
        inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        try {
            // The window manager attaches the service's window context to the IME display area; Robolectric's does not.
            Field controllerField = WindowProviderService.class.getDeclaredField("mController");
            controllerField.setAccessible(true);
            Object windowContext = controllerField.get(service);
            Field status = windowContext.getClass().getDeclaredField("mAttachedToDisplayArea");
            status.setAccessible(true);
            status.setInt(windowContext, 1);
            // The system hands the service its privileged operations; hide/show requests are answered as the
            // input-method manager does, by hiding or showing the window.
            Field privOps = InputMethodService.class.getDeclaredField("mPrivOps");
            privOps.setAccessible(true);
            Object ops = privOps.get(service);
            Class<?> opsInterface = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
            final Handler main = new Handler(Looper.getMainLooper());
            Object proxy = Proxy.newProxyInstance(opsInterface.getClassLoader(), new Class<?>[]{opsInterface},
                    (p, m, args) -> {
                        if (args != null) {
                            for (Object a : args) {
                                if (a instanceof CompletableFuture) {
                                    ((CompletableFuture<Object>) a).complete(null);
                                }
                            }
                        }
                        if (m.getName().equals("hideMySoftInput")) {
                            hideRequests++;
                            main.post(service::hideWindow);
                        } else if (m.getName().equals("showMySoftInput")) {
                            main.post(() -> service.showWindow(true));
                        }
                        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    });
            Method set = ops.getClass().getMethod("set", opsInterface);
            set.invoke(ops, proxy);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        inputMethod.attachToken(new Binder());
    }

    /** A plain text field, action Done, with input started. */
    public static KeyboardImeHarness start() {
        return start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
    }

    public static KeyboardImeHarness start(int inputType, int imeOptions) {
        return created(inputType, imeOptions).startInput();
    }

    /** Service created and attached, field shown, input not yet started. */
    public static KeyboardImeHarness created(int inputType, int imeOptions) {
        return new KeyboardImeHarness(inputType, imeOptions);
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts input (again) on the field, as focusing it does: new InputConnection, startInput, show. */
    public KeyboardImeHarness startInput() {
        beginInput();
        service.showWindow(true);
        idle();
        return this;
    }

    /** InputMethod.startInput on a fresh InputConnection of the field, without showing the window. */
    public KeyboardImeHarness beginInput() {
        editorInfo = new EditorInfo();
        editorInfo.packageName = activity.getPackageName();
        editorInfo.fieldId = field.getId();
        ic = field.onCreateInputConnection(editorInfo);
        inputMethod.startInput(ic, editorInfo);
        return this;
    }

    public KT_KeyboardView view() {
        return KT_KeyboardUtils.keyboardView;
    }

    public Keyboard keyboard() {
        return view().getKeyboard();
    }

    /** The view with that id in the service's current input view. */
    public View find(int id) {
        return service.inputView.findViewById(id);
    }

    /** Clicks the view with that id in the input view; fails if it is not on screen. */
    public KeyboardImeHarness click(int id) {
        View v = find(id);
        if (!v.isShown()) {
            throw new AssertionError(service.getResources().getResourceEntryName(id) + " is not on screen");
        }
        v.performClick();
        return idle();
    }

    /** The key of the shown keyboard whose first code is code, or null. */
    public Keyboard.Key key(int code) {
        for (Keyboard.Key k : keyboard().getKeys()) {
            if (k.codes != null && k.codes.length > 0 && k.codes[0] == code) {
                return k;
            }
        }
        return null;
    }

    /** Taps the key with first code code on the shown keyboard; fails if the keyboard has no such key. */
    public KeyboardImeHarness press(int code) {
        return tap(code, 1);
    }

    /** Touches the key down: the listener hears onPress. */
    public KeyboardImeHarness down(int code) {
        service.onPress(code);
        return this;
    }

    /** Lifts the key: the listener hears onKey and onRelease. */
    public KeyboardImeHarness up(int code) {
        service.onKey(code, key(code).codes.clone());
        service.onRelease(code);
        return idle();
    }

    /**
     * Taps the key whose first code is firstCode taps times in quick succession. Like KeyboardView, a key with several
     * codes sends its first code, then on each further tap a delete followed by its next code.
     */
    public KeyboardImeHarness tap(int firstCode, int taps) {
        Keyboard.Key k = key(firstCode);
        if (k == null) {
            throw new AssertionError("no key " + firstCode + " on the shown keyboard " + codes(keyboard()));
        }
        for (int t = 0; t < taps; t++) {
            service.onPress(k.codes[0]);
            if (k.text != null) {
                service.onText(k.text);
                service.onRelease(-1);
            } else {
                int code = k.codes[t % k.codes.length];
                if (t > 0 && k.codes.length > 1) {
                    service.onKey(Keyboard.KEYCODE_DELETE, new int[]{Keyboard.KEYCODE_DELETE});
                }
                service.onKey(code, k.codes.clone());
                service.onRelease(code);
            }
            idle();
        }
        return this;
    }

    /** Taps the keys whose first codes are the characters of s. */
    public KeyboardImeHarness type(String s) {
        for (int i = 0; i < s.length(); i++) {
            press(s.charAt(i));
        }
        return this;
    }

    /** A hardware key down (down=true) or up, through the input-method session as the system delivers it. */
    public KeyboardImeHarness hardKey(int keyCode, boolean down) {
        if (session == null) {
            session = (InputMethodSession) service.onCreateInputMethodSessionInterface();
        }
        long now = SystemClock.uptimeMillis();
        session.dispatchKeyEvent(0, new KeyEvent(now, now, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0),
                (seq, handled) -> { });
        return idle();
    }

    /** Down and up of one hardware key. */
    public KeyboardImeHarness hardKey(int keyCode) {
        return hardKey(keyCode, true).hardKey(keyCode, false);
    }

    public String text() {
        return field.getText().toString();
    }

    /** The first codes of a keyboard's keys, row by row as laid out. */
    public static String codes(Keyboard keyboard) {
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key k : keyboard.getKeys()) {
            sb.append(Arrays.toString(k.codes)).append(' ');
        }
        return sb.toString().trim();
    }

    /** True when the shown keyboard has the keys of the XML keyboard xmlId. */
    public boolean shows(int xmlId) {
        return codes(keyboard()).equals(codes(new Keyboard(service, xmlId)));
    }

    /** Fails unless the shown keyboard has the keys of the XML keyboard xmlId. */
    public KeyboardImeHarness assertShows(int xmlId) {
        if (!shows(xmlId)) {
            throw new AssertionError("expected " + service.getResources().getResourceEntryName(xmlId) + " but the keyboard is "
                    + codes(keyboard()));
        }
        return this;
    }

    public KeyboardImeHarness idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public KeyboardImeHarness idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return this;
    }
}
