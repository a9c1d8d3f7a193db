/*
 * Shows a grid of apps, each cell with an icon and a name. Tapping a cell calls
 * MainApplication.showAd, and only after the ad closes does it launch. It calls launchPlayStore
 * for ADS_APP entries, uses startActivityForResult with the app-settings intent for
 * APP_SETTINGS_PACKAGE_NAME, and otherwise starts the package's launch intent. With MAIN_SCREEN
 * navigation, a cell also shows a notification badge and a long-press popup offering Hide and
 * Uninstall. Hide removes the app from arrAppList, appends it to the shared static
 * utilsapp_ILT.arrHiddenAppsList, saves that list with saveAppInstance and redraws. Uninstall
 * sends the system uninstall intent for the package.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT.itemaction_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT.menupopupapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ILT_ListAllAppAdapter extends RecyclerView.Adapter<ILT_ListAllAppAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * The caller's list itself; onHideApp removes entries from it directly, so the caller sees the
     * same removals.
     */
    private List<modelinfoapp_ILT> arrAppList = new ArrayList<>();
    private utilsapp_ILT iosUtilsappILT = new utilsapp_ILT();
    private menupopupapp_ILT diaAppPopupMenu;
    private static String TAG = ILT_ListAllAppAdapter.class.getSimpleName();


    /**
     * Only MAIN_SCREEN turns on the badge and the long-press popup; any other value hides the
     * badge.
     */
    private enumapp_ILT.NavigationType navigationType;
    private PreferManager iosPreferManager;
    /**
     * Read once from PreferManager in the constructor, so a later change of the stored size needs
     * a new adapter.
     */
    private int appIconRatio;
    /**
     * When true, the long-press popup is never shown, even on the main screen.
     */
    boolean isDefaultApps = false;
    private int iconWidth = 0;
    private int iconHeight = 0;


    public ILT_ListAllAppAdapter(Activity activity, List<modelinfoapp_ILT> arrAppList, enumapp_ILT.NavigationType navigationType, boolean isDefaultApps) {
        this.activity = activity;
        this.arrAppList = arrAppList;
        this.navigationType = navigationType;
        this.isDefaultApps = isDefaultApps;

        iosPreferManager = new PreferManager(activity);
        appIconRatio = iosPreferManager.getAppIconSizeRatio();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.ilt_listallappadap, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final modelinfoapp_ILT iosAppInfo = arrAppList.get(position);


        Glide.with(activity).load(utilsapp_ILT.getAppDrawable(activity, iosAppInfo)).into(holder.imgAppIcon);


        holder.txtAppName.setText(iosAppInfo.appName);


        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launching waits for the ad's close callback, so nothing opens while the ad is
                // up.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {

                        try {
                            //launch apps from default apps list.
                            if (!iosUtilsappILT.isEmptyVal(iosAppInfo.defaultAppType)
                                    && iosAppInfo.defaultAppType.equals(String.valueOf(enumapp_ILT.DefaultAppType.ADS_APP))) {
                                //launch playstore from app routine
                                iosUtilsappILT.launchPlayStore(activity, iosAppInfo.pName);
                            } else {

                                if (iosAppInfo.pName.equals(stringapp_ILT.APP_SETTINGS_PACKAGE_NAME)) {
                                    //launch settings of ourself

                                    activity.startActivityForResult(iosUtilsappILT.getAppSettingsIntent(activity), utilsapp_ILT.SETTINGS_PAGE_REQUEST_CODE);

                                } else {
                                    // The intent comes from the package name, not from the model's
                                    // stored launch intent as in the search list.
                                    activity.startActivity(iosUtilsappILT.getLaunchIntentFromPackage(activity, iosAppInfo.pName));
                                }


                            }

                        } catch (Exception e) {
                            // A failed launch is printed rather than thrown, so the cell stays
                            // usable.
                            e.printStackTrace();
                        }

                    }
                }, activity);


            }
        });


        //only in `MAIN SCREEN` we are gonna show Notification & Hidden dialog view
        if (navigationType == enumapp_ILT.NavigationType.MAIN_SCREEN) {



            /**
             * NOTIFICATION COUNT
             */
            if (iosAppInfo.notyCount != 0) {
                // Worked example: notyCount 3 shows "3"; any non-zero value, negative ones too,
                // makes the badge visible.
                holder.txtNotyCount.setVisibility(View.VISIBLE);
                holder.txtNotyCount.setText(String.valueOf(iosAppInfo.notyCount));
            } else {
                // The badge must be hidden explicitly because a reused holder may still show a
                // count from its earlier app.
                holder.txtNotyCount.setVisibility(View.GONE);
            }


            holder.loutMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //not allowing the popup on ads apps
                    if (iosUtilsappILT.isEmptyVal(iosAppInfo.defaultAppType) ||
                            !iosAppInfo.defaultAppType.equals(String.valueOf(enumapp_ILT.DefaultAppType.ADS_APP))) {
                        //disable hiding settings app

                        if (!stringapp_ILT.APP_SETTINGS_PACKAGE_NAME.equals(iosAppInfo.pName) &&
                                !isDefaultApps) {
                            setupHorizontalList(holder.loutMain, iosAppInfo);
                        }
                    }
                    // Returning true consumes the long press in every case, so no ordinary click,
                    // and no ad, follows the release.
                    return true;
                }
            });


        } else {

           /**
             * NOTIFICATION COUNT
             */
            holder.txtNotyCount.setVisibility(View.GONE);

        }


    }


    //on apps Hidden
    public void onHideApp(modelinfoapp_ILT iosAppInfo) {
        //hide app just by removing app from `arrAppList`
        iosAppInfo.hidden = false; //set false for removing from `main list`
        // List.remove(Object) drops only the first element equal to iosAppInfo, going by equals.
        arrAppList.remove(iosAppInfo);
        // The hidden list is static and shared with the rest of the app, so the app appears there
        // at once.
        utilsapp_ILT.arrHiddenAppsList.add(iosAppInfo); //add in hidden list

        // The whole hidden list is saved, not just the new entry.
        iosUtilsappILT.saveAppInstance(activity, utilsapp_ILT.arrHiddenAppsList);

        notifyDataSetChanged();
    }


    void uninstall(modelinfoapp_ILT application) {
        if (application != null) {
            final Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            // Worked example: pName "a.b" gives the URI "package:a.b", which names the package to
            // remove.
            uninstall.setData(Uri.parse(String.format("package:%s", application.pName)));
            // The system handles confirmation and removal; arrAppList is not changed here, so the
            // cell stays until the list is reloaded.
            activity.startActivity(uninstall);
        }

    }

    /**
     * App action popup
     */
    public void setupHorizontalList(View mAnchor, final modelinfoapp_ILT iosAppInfo) {


        // A new popup is built on every long press, and it is bound to this one app.
        diaAppPopupMenu = new menupopupapp_ILT(activity);

        diaAppPopupMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));

        // Design the popup
        diaAppPopupMenu.setBackgroundRadius(42);
        diaAppPopupMenu.setGravity(Gravity.NO_GRAVITY);
        diaAppPopupMenu.setHasActionTitles(true);
        diaAppPopupMenu.setOnDismissListener(new menupopupapp_ILT.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


        // Action ids must match those checked in the click listener below, where 1 means Hide
        // and 2 means Uninstall.
        diaAppPopupMenu.addActionItem(new itemaction_ILT(1, activity.getResources().getString(R.string.Hide),
                ContextCompat.getDrawable(activity, R.drawable.itl_lock), true));
        diaAppPopupMenu.addActionItem(new itemaction_ILT(2, activity.getResources().getString(R.string.Uninstall),
                ContextCompat.getDrawable(activity, R.drawable.itl_uninstall), true));


        // Set listener on popup menu
        diaAppPopupMenu.setOnActionItemClickListener(new menupopupapp_ILT.OnActionItemClickListener() {

            @Override
            public void onItemClick(menupopupapp_ILT source, int pos, int actionId) {


                if (actionId == 1) {
                    onHideApp(iosAppInfo);
                } else if (actionId == 2) {
                    uninstall(iosAppInfo);
                }


            }
        });

        // The popup is shown anchored to the cell that was long-pressed.
        diaAppPopupMenu.show(mAnchor);

    }

    @Override
    public int getItemCount() {
        return arrAppList.size();
    }

    /**
     * The result is the stored icon size in dp turned into pixels for this screen; isHorizontal
     * does not change it.
     */
    public int getIconWidthAndHeight(boolean isHorizontal) {

        //device independant pixels
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        // Worked example: appIconRatio 60 on a screen with density 2.0 gives 120 px, with the
        // fraction cut off by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, appIconRatio, metrics);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loutMain;
        ImageView imgAppIcon;
        TextView txtAppName;
        TextView txtNotyCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            txtNotyCount = itemView.findViewById(R.id.txtNotyCount);

        }
    }

   


}
