/*
 * Shows a bottom sheet that asks the user to make this app the default home screen, and reports
 * the outcome through a callback. showDialog builds the dialog, binds its views, attaches
 * listeners and then shows it. The set-default button dismisses the sheet and then calls
 * onDefaultLauncher. Every dismissal, from either button or from outside, calls onDismissDialog.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class launcherdefaultdia_ILT {
    private String TAG = launcherdefaultdia_ILT.class.getSimpleName();
    private Activity activity;
    private BottomSheetDialog dialog;
    private utilsapp_ILT iosUtilsappILT = new utilsapp_ILT();
    private TextView txtTitle;
    private ImageView btnSetDefault;
    private ImageView imgClose;
    private interfaceapp_ILT.OnDefaultLauncherClick onDefaultLauncherClick;
    public launcherdefaultdia_ILT(Activity activity)
    {
        this.activity=activity;
    }
    public void showDialog(interfaceapp_ILT.OnDefaultLauncherClick defaultLauncherClick)
    {
        this.onDefaultLauncherClick = defaultLauncherClick;
        // Each call builds a new dialog and replaces both this field and the stored callback.
        dialog= new BottomSheetDialog(activity,R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.launcherdefaultdia_ilt);
        // Clears the window background so only the background drawn by the layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Order matters: the views exist only after setContentView, and init dereferences them, so
        // swapping these calls would throw a NullPointerException.
        FindViewById();
        init();
        dialog.show();
    }

    private void FindViewById() {
        txtTitle =dialog.findViewById(R.id.txtTitle);
        btnSetDefault=dialog.findViewById(R.id.btnSetDefault);
        imgClose=dialog.findViewById(R.id.imgClose);
    }

    private void init() {
        // The title is three string resources joined with single spaces.
        txtTitle.setText(activity.getResources().getString(R.string.Msg_Set_Launcher)+" "+activity.getResources().getString(R.string.app_name)+" "+activity.getResources().getString(R.string.As_Default_Home));
        btnSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The dismiss listener also fires for this tap, so the caller receives both
                // onDefaultLauncher and onDismissDialog.
                onDefaultLauncherClick.onDefaultLauncher();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDefaultLauncherClick.onDismissDialog();
            }
        });
    }
    public void dismissDialog(){
        // The dialog is null until showDialog runs, so calling this earlier does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
