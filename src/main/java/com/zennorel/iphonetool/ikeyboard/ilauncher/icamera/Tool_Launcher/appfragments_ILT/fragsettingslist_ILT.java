/*
 * Builds the launcher settings screen: it inflates the layout, sets a custom action bar title,
 * looks up its views, then attaches listeners. Four checkboxes mirror static flags on
 * utilsapp_ILT. Their starting states are read from those flags, and each change writes the flag
 * and then saves it through PreferManager in setPrefValue. Tapping a row forwards to its checkbox
 * with performClick, so a row tap and a direct checkbox tap are saved the same way. Other rows
 * open an icon size dialog, share, rate, open the privacy page, or clear the saved category list
 * and relaunch the launcher.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

public class fragsettingslist_ILT extends Fragment implements View.OnClickListener{

    private  static  String TAG = "fragsettingslist_ILT";
    /**
     * Row containers, assigned in FindViewById; any use before that call would hit null fields.
     */
    private LinearLayout loutDefaultLauncher,loutIconSize,loutShare,loutRateUs,loutPrivacyPolicy,loutResetLauncher;
    private RelativeLayout loutTimeFormat, loutBatteryPercent,loutControlCenter,loutNotificationCenter;
    /**
     * These four checkboxes each map to one static flag on utilsapp_ILT and one PreferManager
     * setter.
     */
    private CheckBox chkBoxControlCenter,chkBoxNotificationCenter,chkBoxTimeFormat, chkBoxBatteryPercent;
    private utilsapp_ILT iosUtilsappILT;
    private View rootView;
    /**
     * Working value for the icon size dialog. It is reloaded from preferences each time the dialog
     * opens, changed while the user drags, and saved only when Done is pressed.
     */
    private int appIconRatioSize;
    private PreferManager iosPreferManager;


    public fragsettingslist_ILT() {
    }

    /**
     * The order matters: the helpers are created first, the views are looked up next, and init
     * runs last because it reads the fields filled by FindViewById.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            rootView = inflater.inflate(R.layout.fragsettingslist_ilt, container, false);
        }catch (Exception e){

        }
        iosUtilsappILT = new utilsapp_ILT();
        iosPreferManager = new PreferManager(getActivity());
        // Casts the host activity to AppCompatActivity and uses its support action bar, so the
        // host must be of that type and must have an action bar.
        setUpCustomActionBar();
        FindViewById();
        init();
        return rootView;
    }

    private void setUpCustomActionBar(){
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Inflated without a parent because setCustomView attaches it to the action bar.
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_raw, null);
        TextView txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Launcher_Settings));
        ((AppCompatActivity)getActivity()).getSupportActionBar().setCustomView(customView);
    }
    private void FindViewById(){
        loutDefaultLauncher = rootView.findViewById(R.id.loutDefaultLauncher);
        loutControlCenter = rootView.findViewById(R.id.loutControlCenter);
        loutNotificationCenter = rootView.findViewById(R.id.loutNotificationCenter);
        chkBoxControlCenter = rootView.findViewById(R.id.chkBoxControlCenter);
        chkBoxNotificationCenter = rootView.findViewById(R.id.chkBoxNotificationCenter);
        loutIconSize = rootView.findViewById(R.id.loutIconSize);
        loutTimeFormat = rootView.findViewById(R.id.loutTimeFormat);
        loutBatteryPercent  = rootView.findViewById(R.id.loutBatteryPercent);
        chkBoxTimeFormat = rootView.findViewById(R.id.chkBoxTimeFormat);
        chkBoxBatteryPercent = rootView.findViewById(R.id.chkBoxBatteryPercent);
        loutShare  = rootView.findViewById(R.id.loutShare);
        loutRateUs= rootView.findViewById(R.id.loutRateUs);
        loutPrivacyPolicy= rootView.findViewById(R.id.loutPrivacyPolicy);
        loutResetLauncher= rootView.findViewById(R.id.loutResetLauncher);
    }

    private void init(){
        // Runs before any change listener is attached, so setting the starting checked states does
        // not trigger setPrefValue or rewrite the preferences.
        setDefaultSelectedValues();
        loutDefaultLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.selectDefaultLauncher(getActivity());
            }
        });

        // These four rows share this fragment's onClick, which maps each row to its checkbox.
        loutControlCenter.setOnClickListener(this);
        loutNotificationCenter.setOnClickListener(this);
        loutTimeFormat.setOnClickListener(this);
        loutBatteryPercent.setOnClickListener(this);

        chkBoxControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag must be set before setPrefValue runs, because setPrefValue saves
                // the flag rather than the isChecked argument.
                utilsapp_ILT.isControlCenterEnabled = isChecked;
                setPrefValue(chkBoxControlCenter);
            }
        });

        chkBoxNotificationCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                utilsapp_ILT.isNotificationPanelEnabled = isChecked;
                setPrefValue(chkBoxNotificationCenter);
            }
        });

        chkBoxTimeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                utilsapp_ILT.is12HTimeFormat = isChecked;
                setPrefValue(chkBoxTimeFormat);
            }
        });

        chkBoxBatteryPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                utilsapp_ILT.isBatteryPercentShow = isChecked;
                setPrefValue(chkBoxBatteryPercent);
            }
        });


        loutIconSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppIconSizeDialog();
            }
        });

        loutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.shareApp(getActivity());
            }
        });
        loutRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilsapp_ILT.showRateUsPlayStore(getActivity());
            }
        });

        loutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/")));
            }
        });

        loutResetLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the shared category list with a new empty list and saves that empty
                // list before relaunching.
                utilsapp_ILT.arrCategoryWiseList = new ArrayList<>();
                iosUtilsappILT.saveCategoryAppList(getActivity(), utilsapp_ILT.arrCategoryWiseList);
                // If the main launcher activity is still alive, this activity finishes and the
                // relaunch uses the main activity. Otherwise the relaunch uses this fragment's own
                // activity.
                if (mainlauncheractivity_ILT.mainActivity != null && !mainlauncheractivity_ILT.mainActivity.isFinishing()) {
                    getActivity().finish();
                    iosUtilsappILT.reLaunchLauncher(mainlauncheractivity_ILT.mainActivity,true);
                } else {
                    iosUtilsappILT.reLaunchLauncher(getActivity(),true);
                }

            }
        });
    }

    /**
     * Copies the current static flags into the checkboxes.
     */
    private void setDefaultSelectedValues(){
        chkBoxNotificationCenter.setChecked(utilsapp_ILT.isNotificationPanelEnabled);
        chkBoxControlCenter.setChecked(utilsapp_ILT.isControlCenterEnabled);
        chkBoxTimeFormat.setChecked(utilsapp_ILT.is12HTimeFormat);
        chkBoxBatteryPercent.setChecked(utilsapp_ILT.isBatteryPercentShow);
    }

    /**
     * Chooses the preference setter by the checkbox's view id, and ids outside the four cases do
     * nothing. For example, checking chkBoxTimeFormat sets is12HTimeFormat to true, and this call
     * then runs set12HTimeFormat(true).
     */
    public void setPrefValue(CheckBox chkBoxView) {

        switch (chkBoxView.getId()){
            case R.id.chkBoxControlCenter:
                iosPreferManager.setControlCenterPanelEnabled(utilsapp_ILT.isControlCenterEnabled);
                break;
            case R.id.chkBoxNotificationCenter:
                iosPreferManager.setNotificationPanelEnabled(utilsapp_ILT.isNotificationPanelEnabled);
                break;
            case R.id.chkBoxTimeFormat:
                iosPreferManager.set12HTimeFormat(utilsapp_ILT.is12HTimeFormat);
                break;
            case R.id.chkBoxBatteryPercent:
                iosPreferManager.setShowBatteryPer(utilsapp_ILT.isBatteryPercentShow);
                break;

        }
    }

    /**
     * An Method To Show App Icon Size Selection Dialog
     */
    public void openAppIconSizeDialog() {


        // Re-reading here discards any value that was dragged to and then cancelled the last time
        // the dialog was open.
        appIconRatioSize = iosPreferManager.getAppIconSizeRatio();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.iconappsizedia, null);
        alertDialog.setView(v);
        final AlertDialog alert = alertDialog.create();
        // With cancel disabled, only the Cancel and Done buttons close the dialog.
        alert.setCancelable(false);

        final TextView txtIndicatorSize = v.findViewById(R.id.txtIndicatorSize);
        final IndicatorSeekBar iconSizeSeekBar = v
                .findViewById(R.id.iconSizeSeekBar);

        // The label is the Indicator_Size string followed by " : " and the ratio. For example, a
        // saved ratio of 4 shows that text with " : 4", and the seek bar starts at 4.
        String strIndicatorSize = getActivity().getResources().getString(R.string.Indicator_Size) + " : " + appIconRatioSize;
        txtIndicatorSize.setText(strIndicatorSize);
        iconSizeSeekBar.setProgress(appIconRatioSize);

        iconSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only drags by the user change the working ratio and the label, not progress set
                // in code.
                if(seekParams.fromUser){
                    appIconRatioSize = seekParams.progress;
                    String progressValue = getActivity().getResources().getString(R.string.Indicator_Size) + " : " + appIconRatioSize;
                    txtIndicatorSize.setText(progressValue);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        Button btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });

        Button btnDone = v.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the shared changed flag first, then saves the ratio from the last drag. If
                // the user never dragged, this saves the value read when the dialog opened.
                utilsapp_ILT.isAppIconSizeChanged = true;

                iosPreferManager.setAppIconSizeRatio(appIconRatioSize);

                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });
        alert.show();
    }

    /**
     * performClick toggles the checkbox and fires its change listener, so the static flag and the
     * preference are updated just as for a direct tap. Ids outside the four rows are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loutControlCenter:
                chkBoxControlCenter.performClick();
                break;
            case R.id.loutNotificationCenter:
                chkBoxNotificationCenter.performClick();
                break;
            case R.id.loutTimeFormat:
                chkBoxTimeFormat.performClick();
                break;
            case R.id.loutBatteryPercent:
                chkBoxBatteryPercent.performClick();
                break;

        }

    }

}
