/*
 * Shows a control-center panel. It inflates the layout, reads two optional arguments and binds the
 * views. It then wires the taps and the two sliders to utilcontrolcenter_ILT, utilsapp_ILT,
 * AudioManager or a scanner activity. Once write-settings permission is held, content observers
 * and broadcast receivers push system changes back into the panel. Each toggle's selected flag is
 * the shared state: click handlers, observers, receivers and setUpOriginalValues set it, then
 * setBackground or setBackgroundWithAnimation paint from it. onResume resyncs the controls,
 * onActivityResult registers the listeners late if permission arrives afterwards, and onDestroy
 * unregisters whatever was registered.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.statusbarmanage_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilcontrolcenter_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.qrcodereadact_ITL;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.BoxedVertical;

/**
 * The views are looked up once per onCreateView into the fields below, and the handlers here
 * assume FindViewById has already run before they touch any of them.
 */
public class fragcontrolcenter_ILT
        extends Fragment {
    private static String TAG = "fragcontrolcenter_ILT";
    /**
     * Static, so each onCreateView replaces the activity seen by every instance; init and
     * showStatusBar paint the wallpaper through it.
     */
    private static Activity activity;
    /**
     * Also static, so showStatusBar recolours whichever root the most recent onCreateView bound.
     */
    private static RelativeLayout loutRoot;

    private utilsapp_ILT iosUtilsappILT;
    private utilcontrolcenter_ILT iosUtilcontrolcenterILT;
    /**
     * Stays null until init runs, which is why onResume checks it before asking for the time
     * format and battery percent.
     */
    private statusbarmanage_ILT statusbarmanageILT;

    private RelativeLayout loutList;

    /**
     * The brightness slider writes through setBrightness, while the voice slider's points are used
     * directly as the music stream volume index.
     */
    private BoxedVertical sliderBrightness, sliderVoiceControl;

    private TextView txtDay, txtDate;

    private LinearLayout loutScreenMirroring, loutCalendar, loutSwipeInfo;

    private RelativeLayout loutDndMode, loutScreenRotation;

    private enumapp_ILT.ControlCenterType controlCenterType;

    /**
     * Each receiver is null until listenSystemChanges assigns it, and onDestroy unregisters only
     * the non-null ones.
     */
    private BroadcastReceiver dndReceiver, wifiReceiver, bluetoothReceiver, ringerModeReceiver;
    /**
     * Each observer is built on a Handler for the thread that calls listenSystemChanges, so
     * onChange runs there and can update views directly.
     */
    private ContentObserver brightnessContentObserver, volumeContentObserver, rotationObserver;

    private AudioManager audioManager;

    private View rootView;

    private ImageView
            imgControlAirplaneMode,
            imgControlCellularNetwork,
            imgControlWifi,
            imgControlBluetooth,
            imgControlRotation,
            imgControlLock,
            imgControlDnd,
            imgControlFlashlight,
            imgControlTimer,
            imgControlQrScanner,
            imgControlBattery,
            imgControlCalculator,
            imgControlCamera;
    /**
     * Stays false when there are no arguments or the key is absent, which hides the swipe hint in
     * init.
     */
    private boolean isShowSwipeInfo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragcontrolcenter_ilt, container, false);

        iosUtilsappILT = new utilsapp_ILT();
        activity = getActivity();

        iosUtilcontrolcenterILT = new utilcontrolcenter_ILT(getActivity());
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Order matters: the arguments must be read before init decides the swipe-hint visibility,
        // and the views must be bound before init attaches listeners to them.
        getArgumentsBundle();
        FindViewById();
        init();
        // Listeners are registered here only if the permission check passes; otherwise
        // onActivityResult registers them once the write-settings request returns with permission.
        if (utilsapp_ILT.checkForSystemSettingsWritePermissions(getActivity(), true)) {
            listenSystemChanges();
        }
        return rootView;
    }

    private void getArgumentsBundle() {
        // Each key is read only when present, so a missing key leaves the field at its default
        // (false or null).
        if (getArguments() != null) {
            if (getArguments().containsKey(stringapp_ILT.IS_SHOW_SWIPE_INFO))
                isShowSwipeInfo = getArguments().getBoolean(stringapp_ILT.IS_SHOW_SWIPE_INFO);
            if (getArguments().containsKey(stringapp_ILT.CONTROL_CENTER_TYPE))
                controlCenterType = (enumapp_ILT.ControlCenterType) getArguments().getSerializable(stringapp_ILT.CONTROL_CENTER_TYPE);

        }
    }

    private void FindViewById() {
        loutRoot = rootView.findViewById(R.id.loutRoot);
        loutList = rootView.findViewById(R.id.loutList);
        txtDay = rootView.findViewById(R.id.txtDay);
        txtDate = rootView.findViewById(R.id.txtDate);
        imgControlAirplaneMode = rootView.findViewById(R.id.imgControlAirplaneMode);
        imgControlCellularNetwork = rootView.findViewById(R.id.imgControlCellularNetwork);
        imgControlWifi = rootView.findViewById(R.id.imgControlWifi);
        imgControlBluetooth = rootView.findViewById(R.id.imgControlBluetooth);
        loutScreenRotation = rootView.findViewById(R.id.loutScreenRotation);
        imgControlRotation = rootView.findViewById(R.id.imgControlRotation);
        imgControlLock = rootView.findViewById(R.id.imgControlLock);
        loutDndMode = rootView.findViewById(R.id.loutDndMode);
        imgControlDnd = rootView.findViewById(R.id.imgControlDnd);
        imgControlFlashlight = rootView.findViewById(R.id.imgControlFlashlight);
        imgControlTimer = rootView.findViewById(R.id.imgControlTimer);
        imgControlQrScanner = rootView.findViewById(R.id.imgControlQrScanner);
        imgControlBattery = rootView.findViewById(R.id.imgControlBattery);
        imgControlCalculator = rootView.findViewById(R.id.imgControlCalculator);
        imgControlCamera = rootView.findViewById(R.id.imgControlCamera);
        loutCalendar = rootView.findViewById(R.id.loutCalendar);
        loutScreenMirroring = rootView.findViewById(R.id.loutScreenMirroring);
        sliderBrightness = rootView.findViewById(R.id.sliderBrightness);
        sliderVoiceControl = rootView.findViewById(R.id.sliderVoiceControl);
        loutSwipeInfo = rootView.findViewById(R.id.loutSwipeInfo);
    }

    /**
     * Uses the views bound by FindViewById to set up the status bar helper, the wallpaper, the
     * swipe hint and the tap and slider handlers.
     */
    private void init() {
        statusbarmanageILT = new statusbarmanage_ILT(getActivity(), rootView);
        utilsapp_ILT.setBackgroundWallpaper(activity, loutRoot, true, false);

        if (isShowSwipeInfo) {
            loutSwipeInfo.setVisibility(View.VISIBLE);
        } else {
            loutSwipeInfo.setVisibility(View.GONE);
        }

        // The toggle handlers only ask the helper to change state. The icon is repainted later,
        // when an observer, a receiver or onResume reads the new state back.
        imgControlAirplaneMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.setEnabledAirplaneMode();
            }
        });

        imgControlCellularNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.setMobileDataOnOff();
            }
        });

        imgControlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.setWifiOnOff();
            }
        });

        imgControlBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.setBluetoothOnOff();
            }
        });

        loutScreenRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.setLockRotation();
            }
        });

        loutDndMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 the tap does nothing, since the DND filter APIs used in this class
                // start at Marshmallow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    iosUtilcontrolcenterILT.setDNDPermission();
                }
            }
        });

        // Each change in points is passed straight to setBrightness while the user drags, so one
        // drag can produce many calls.
        sliderBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int points) {
                iosUtilcontrolcenterILT.setBrightness(points);
            }

            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

        sliderVoiceControl.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int points) {
                // Flags 0 keeps the system volume panel hidden. points is taken as a raw stream
                // index, so 7 sets music volume to step 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, points, 0);
            }

            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

        loutScreenMirroring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.enableScreenMirroring();
            }
        });

        // The calendar, timer, calculator and camera taps all hand their DefaultAppType to
        // getAppInfo together with the current activity.
        loutCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.getAppInfo(getActivity(), enumapp_ILT.DefaultAppType.CALENDAR);
            }
        });

        imgControlFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag is flipped first, then the new value is passed to
                // setFlashOnOrOff and the icon repainted. For example, tapping an unselected icon
                // selects it, requests the flash on, and paints control_center_selected with a
                // grey_1 tint.
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                iosUtilcontrolcenterILT.setFlashOnOrOff(imgControlFlashlight.isSelected());
                setBackground(imgControlFlashlight);
            }
        });

        imgControlTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.getAppInfo(getActivity(), enumapp_ILT.DefaultAppType.TIMER);
            }
        });

        imgControlCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.getAppInfo(getActivity(), enumapp_ILT.DefaultAppType.CALCULATOR);
            }
        });

        imgControlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.getAppInfo(getActivity(), enumapp_ILT.DefaultAppType.CAMERA);
            }
        });

        imgControlQrScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner activity starts only when this check returns true; otherwise the tap
                // has no effect here.
                if (utilsapp_ILT.checkIfStorageAndCameraPermissionGranted(getActivity())) {
                    startActivity(new Intent(getActivity(), qrcodereadact_ITL.class));
                }
            }
        });

        imgControlBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilcontrolcenterILT.openBatteryPage();
            }
        });
    }

    /**
     * isShow false makes the root transparent; isShow true restores the wallpaper background that
     * init applied.
     */
    public void showStatusBar(boolean isShow) {
        if (!isShow) {
            loutRoot.setBackground(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        } else {
            utilsapp_ILT.setBackgroundWallpaper(activity, loutRoot, true, false);
        }
    }

    /**
     * Registers three content observers and three broadcast receivers on the activity, plus the
     * helper's flashlight registration on API 23+. Each one keeps its control in step with the
     * system.
     */
    private void listenSystemChanges() {
        // Returns before creating anything when detached, so nothing is registered and onDestroy
        // finds the fields it checks still null.
        if (getActivity() == null)
            return;

        brightnessContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The callback can fire after detachment, so it checks for an activity before
                // reading the setting.
                if (getActivity() == null)
                    return;
                // Falls back to 0 if SCREEN_BRIGHTNESS is missing, and puts the stored value into
                // the slider unchanged.
                sliderBrightness.setValue(Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
            }
        };

        volumeContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                sliderVoiceControl.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        };

        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Rereads the state through isLockedScreenRotation and animates from it. True
                // gives a 30-degree swing that ends red, while false gives a full turn that ends
                // white.
                loutScreenRotation.setSelected(iosUtilcontrolcenterILT.isLockedScreenRotation());
                setBackgroundWithAnimation(loutScreenRotation, true);
            }
        };

        // notifyForDescendants is false, so only the brightness entry itself triggers this
        // observer.
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessContentObserver);
        // Registered on the whole system settings URI and the settings under it (the system stores
        // a volume key's level there); the callback ignores which setting changed and rereads the
        // music stream volume from AudioManager.
        getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeContentObserver);
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);


        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Selection follows whether the network is connected, while onResume sets the same
                // icon from isWifiEnabled instead.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.isConnected()) {
                    imgControlWifi.setSelected(true);
                } else {
                    imgControlWifi.setSelected(false);
                }
                setBackground(imgControlWifi);
            }
        };

        // Registered on the activity, and onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only STATE_OFF and STATE_ON change the flag. Transitional states or a missing
                // extra (read as ERROR) keep the previous selection but still repaint.
                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        imgControlBluetooth.setSelected(false);
                    } else if (state == BluetoothAdapter.STATE_ON) {
                        imgControlBluetooth.setSelected(true);
                    }
                    setBackground(imgControlBluetooth);
                }
            }
        };

        getActivity().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        dndReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the priority filter counts as DND on; any other filter, including
                        // total silence, clears the selection.
                        if (manager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
                            loutDndMode.setSelected(true);
                        } else {
                            loutDndMode.setSelected(false);
                        }
                    }
                    // Repaints with the shrink animation even below API 23, where the flag is left
                    // as it was.
                    setBackgroundWithAnimation(loutDndMode, true);
                }
            }
        };
        getActivity().registerReceiver(dndReceiver, new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));

        // registerFlashlightState is paired with unregisterFlashlightState in onDestroy under the
        // same API check; setUpOriginalValues reads the helper's isFlashlightOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iosUtilcontrolcenterILT.registerFlashlightState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls are resynced on each resume, gated on the same permission as the listeners, so
        // changes made while the panel was hidden show up.
        if (utilsapp_ILT.checkForSystemSettingsWritePermissions(getActivity(), false)) {
            setUpOriginalValues();
        }
        if (statusbarmanageILT != null) {
            statusbarmanageILT.setTimeFormat();
            statusbarmanageILT.setShowBatteryPercent();
        }
    }

    /**
     * Sets each toggle's selected flag from the helper's current readings, then paints without
     * animation. Any exception is swallowed, so controls after the failing call keep their old
     * state.
     */
    private void setUpOriginalValues() {
        try {
            sliderBrightness.setValue(iosUtilcontrolcenterILT.getBrightness(getActivity()));
            sliderVoiceControl.setValue(iosUtilcontrolcenterILT.getVolume(getActivity()));
            imgControlAirplaneMode.setSelected(iosUtilcontrolcenterILT.isAirplaneModeOn());
            imgControlCellularNetwork.setSelected(iosUtilcontrolcenterILT.isMobileDataOn());
            imgControlWifi.setSelected(iosUtilcontrolcenterILT.isWifiEnabled());
            imgControlBluetooth.setSelected(iosUtilcontrolcenterILT.isBluetoothEnabled());
            loutScreenRotation.setSelected(iosUtilcontrolcenterILT.isLockedScreenRotation());
            // Reads the helper's field directly rather than querying the system.
            imgControlFlashlight.setSelected(iosUtilcontrolcenterILT.isFlashlightOn);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loutDndMode.setSelected(iosUtilcontrolcenterILT.isDNDActive());
            }

            setBackground(imgControlAirplaneMode);
            setBackground(imgControlCellularNetwork);
            setBackground(imgControlWifi);
            setBackground(imgControlBluetooth);
            // Passing false skips the animation, so the rotation and DND layouts get their final
            // colours directly.
            setBackgroundWithAnimation(loutScreenRotation, false);
            setBackgroundWithAnimation(loutDndMode, false);
            setBackground(imgControlFlashlight);

        } catch (Exception ex) {
        }
    }

    public void setBackground(View view) {
        // Switches on the view id. Ids outside the two groups match no case, so passing the
        // rotation or DND layout here paints nothing.
        switch (view.getId()) {
            case R.id.imgControlCellularNetwork:
            case R.id.imgControlWifi:
            case R.id.imgControlBluetooth:
            case R.id.imgControlAirplaneMode:
                // Selected airplane and cellular icons get the green round background and wi-fi
                // and bluetooth the blue one, all tinted white. Unselected icons go grey with a
                // black tint.
                if (view.isSelected()) {
                    if (view.getId() == R.id.imgControlAirplaneMode)
                        view.setBackgroundResource(R.drawable.round_img_selected_green);
                    else if (view.getId() == R.id.imgControlCellularNetwork)
                        view.setBackgroundResource(R.drawable.round_img_selected_green);
                    else
                        view.setBackgroundResource(R.drawable.round_img_selected_blue);
                    ((ImageView) view).setColorFilter(getActivity().getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundResource(R.drawable.round_img_unselected_gray);
                    ((ImageView) view).setColorFilter(getActivity().getResources().getColor(R.color.black));
                }
                break;
            case R.id.imgControlFlashlight:
                // Returns when detached, since the tint colours come from the activity's
                // resources.
                if (getActivity() == null)
                    return;

                if (view.isSelected()) {
                    view.setBackgroundResource(R.drawable.control_center_selected);
                    ((ImageView) view).setColorFilter(getActivity().getResources().getColor(R.color.grey_1));
                } else {
                    view.setBackgroundResource(R.drawable.control_center_unselected);
                    ((ImageView) view).setColorFilter(getActivity().getResources().getColor(R.color.white));
                }
                break;
        }

    }

    /**
     * Handles only the DND and rotation layouts; any other id is ignored.
     */
    public void setBackgroundWithAnimation(View view, boolean withAnimation) {
        switch (view.getId()) {
            case R.id.loutDndMode:
                if (getActivity() == null)
                    return;

                // The DND background is set at once while the shrink animation plays, not after it
                // ends.
                if (withAnimation) {
                    if (view.isSelected()) {
                        scaleView(true);
                    } else
                        scaleView(false);
                }
                setScaleBackground(view.isSelected());
                break;

            case R.id.loutScreenRotation:
                if (getActivity() == null)
                    return;

                // With animation, the colour change waits for the rotate animation's end listener.
                // Without it, setRotationBackground is called at once with the selected flag.
                if (view.isSelected()) {
                    if (withAnimation) {
                        setRotateAnimation(false);
                    } else {
                        setRotationBackground(true);
                    }
                } else {
                    if (withAnimation) {
                        setRotateAnimation(true);
                    } else {
                        setRotationBackground(false);
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each observer and receiver is unregistered only if it was created, matching the
        // permission-gated registration.
        if (brightnessContentObserver != null)
            getActivity().getContentResolver().unregisterContentObserver(brightnessContentObserver);
        if (volumeContentObserver != null)
            getActivity().getContentResolver().unregisterContentObserver(volumeContentObserver);
        if (rotationObserver != null)
            getActivity().getContentResolver().unregisterContentObserver(rotationObserver);
        if (wifiReceiver != null)
            getActivity().unregisterReceiver(wifiReceiver);
        if (bluetoothReceiver != null)
            getActivity().unregisterReceiver(bluetoothReceiver);
        if (dndReceiver != null)
            getActivity().unregisterReceiver(dndReceiver);
        if (ringerModeReceiver != null)
            getActivity().unregisterReceiver(ringerModeReceiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iosUtilcontrolcenterILT.unregisterFlashlightState();
        }
    }

    /**
     * isContinuous true gives a full 360-degree turn over 700 ms, then white colours. False gives
     * a 30-degree turn over 200 ms, then red colours. The pivot is the icon centre (0.5, 0.5
     * relative to self).
     */
    private void setRotateAnimation(boolean isContinuous) {
        RotateAnimation rotateAnimation;

        if (isContinuous) {
            rotateAnimation = new RotateAnimation(0,
                    360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(700);
        } else {
            rotateAnimation = new RotateAnimation(0,
                    30,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setDuration(200);
        }
        // Linear interpolation keeps the turn at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Negating isContinuous maps the full turn to the white, unselected look and the
                // short swing to the red, selected look.
                setRotationBackground(!isContinuous);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Only the rotation icon animates; the lock icon and the layout background change when the
        // animation ends.
        imgControlRotation.startAnimation(rotateAnimation);
    }

    public void scaleView(boolean isVisible) {
        Animation scaleAnimation;
        AnimationSet animSet;
        // Shrinks the DND icon from full size to 60% on both axes over 500 ms, pivoting on its
        // bottom-left corner (x 0, y 1.0 relative to self).
        scaleAnimation = new ScaleAnimation(1f,
                //Start X
                .6f,
                //End X
                1f, .6f,
                //Y
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        // Fade Animation
        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(800);

        animSet = new AnimationSet(false);
        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(fade);
        imgControlDnd.startAnimation(scaleAnimation);
    }

    /**
     * True paints the rotation and lock icons red on the selected background, and false paints
     * them white on the unselected one. It needs an attached activity for the colours.
     */
    public void setRotationBackground(boolean show) {
        if (show) {
            imgControlRotation.setColorFilter(getActivity().getResources().getColor(R.color.red));
            imgControlLock.setColorFilter(getActivity().getResources().getColor(R.color.red));
            loutScreenRotation.setBackgroundResource(R.drawable.control_center_selected);
        } else {
            imgControlRotation.setColorFilter(getActivity().getResources().getColor(R.color.white));
            imgControlLock.setColorFilter(getActivity().getResources().getColor(R.color.white));
            loutScreenRotation.setBackgroundResource(R.drawable.control_center_unselected);
        }
    }

    /**
     * The DND counterpart gives a light-blue icon on the selected background for true, and a white
     * icon on the unselected one for false.
     */
    private void setScaleBackground(boolean show) {
        if (show) {
            imgControlDnd.setColorFilter(getActivity().getResources().getColor(R.color.lightblue));
            loutDndMode.setBackgroundResource(R.drawable.control_center_selected);
        } else {
            imgControlDnd.setColorFilter(getActivity().getResources().getColor(R.color.white));
            loutDndMode.setBackgroundResource(R.drawable.control_center_unselected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the write-settings request returns with permission now held, the listeners skipped
        // in onCreateView are registered and the controls are synced at once.
        if (requestCode == utilsapp_ILT.CODE_WRITE_SETTINGS_PERMISSION && utilsapp_ILT.checkForSystemSettingsWritePermissions(getActivity(), false)) {
            listenSystemChanges();
            setUpOriginalValues();
        } else {
            Toast.makeText(getActivity(), "Write settings permission is not granted!", Toast.LENGTH_SHORT).show();
        }

    }
}
