/*
 * Builds the notification panel page: a list of per-app notification entries, a clear-all button,
 * swipe-to-delete, a clock, and flashlight and camera shortcuts. The entries live in two static
 * lists on utilsapp_ILT, and this class changes them in place. arrNotificationCountList backs the
 * adapter, and arrNotificationMainCountList is kept in step on clears and swipes. When a broadcast
 * arrives from notificationservice_ILT, updateNotificationCount reloads those lists through
 * utilsapp_ILT, then refreshes the adapter and the visibility of the clear control. The host
 * activity must be mainlauncheractivity_ILT, because collapsing the panel casts to it.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_AppNotification;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelappnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.statusbarmanage_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilcontrolcenter_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.SwipeToDelete;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;

public class fragnotification_ILT extends Fragment{
    private static String TAG = ILT_AppNotification.class.getSimpleName();
    /**
     * Static and set in onCreateView, so the item click handler and showStatusBar use the activity
     * of the most recently created view.
     */
    private static Activity activity;
    private View rootView;
    /**
     * Static together with loutSwipeInfo, so showStatusBar acts on the views of the most recently
     * created instance.
     */
    private static RelativeLayout loutRoot;
    private RelativeLayout loutList;
    private RelativeLayout loutNotificationRemove;
    private RecyclerView rvNotificationList;
    private static LinearLayout loutSwipeInfo;
    private ImageView imgClearNotification;
    private TextClock txtNotificationClock;
    private ImageView imgFlashlight, imgCamera;
    private utilsapp_ILT iosUtilsappILT;
    private statusbarmanage_ILT statusbarmanageILT;
    private ILT_AppNotification adapterILTAppNotification;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that was registered.
     */
    private NotificationReceiver nReceiver;
    private utilcontrolcenter_ILT iosUtilcontrolcenterILT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragnotification_ilt, container, false);
        activity = getActivity();
        iosUtilsappILT = new utilsapp_ILT();
        iosUtilcontrolcenterILT =  new utilcontrolcenter_ILT(activity);
        FindViewById();
        init();
        return rootView;
    }

    private void FindViewById() {
        loutRoot = rootView.findViewById(R.id.loutRoot);
        loutList = rootView.findViewById(R.id.loutList);
        rvNotificationList = rootView.findViewById(R.id.rvNotificationList);
        loutSwipeInfo = rootView.findViewById(R.id.loutSwipeInfo);
        loutNotificationRemove = rootView.findViewById(R.id.loutNotificationRemove);
        imgClearNotification = rootView.findViewById(R.id.imgClearNotification);

        txtNotificationClock = rootView.findViewById(R.id.txtNotificationClock);
        imgFlashlight = rootView.findViewById(R.id.imgFlashlight);
        imgCamera = rootView.findViewById(R.id.imgCamera);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar manager is created in init, so this guard skips the refresh until a view
        // has been built. Each resume reapplies the time format and the battery percent, so
        // settings changed elsewhere show up.
        if(statusbarmanageILT != null){
            statusbarmanageILT.setTimeFormat();
            statusbarmanageILT.setShowBatteryPercent();
        }

        // The chosen pattern goes into both of TextClock's slots, so it shows whether or not the
        // device is set to 24-hour time.
        if(utilsapp_ILT.is12HTimeFormat){
            txtNotificationClock.setFormat12Hour(utilsapp_ILT.CLOCK_12H_FORMAT);
            txtNotificationClock.setFormat24Hour(utilsapp_ILT.CLOCK_12H_FORMAT);
        }else{
            txtNotificationClock.setFormat12Hour(utilsapp_ILT.CLOCK_24H_FORMAT);
            txtNotificationClock.setFormat24Hour(utilsapp_ILT.CLOCK_24H_FORMAT);
        }

    }

    private void init() {
        // Built on rootView, so it updates the status bar views inside this fragment's own layout.
        statusbarmanageILT = new statusbarmanage_ILT(getActivity(), rootView);

        setNotificationList();
        // The adapter is created before the receiver is registered, so the first broadcast always
        // finds a list to refresh.
        registerNotificationListenerService();

        imgClearNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearNotificationList();
            }
        });

        imgFlashlight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press toggles the selected state, and the new state is then used as the
                // wanted flash state: selected means on.
                if(v.isSelected()){
                    v.setSelected(false);
                }else{
                    v.setSelected(true);
                }
                utilcontrolcenter_ILT.setFlashOnOrOff(imgFlashlight.isSelected());
                return true;
            }
        });
        imgCamera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Asks utilsapp_ILT for the default camera app, then collapses the panel.
                iosUtilsappILT.getAppInfo(getActivity(), enumapp_ILT.DefaultAppType.CAMERA);
                collapseNotification();
                return true;
            }
        });

    }

    /**
     * Cancels every notification posted by this app through NotificationManager.cancelAll, empties
     * both shared lists, refreshes the list and hides the clear control. Any exception is printed
     * and swallowed, so a failure partway can leave the lists and the UI partly updated.
     */
    public void clearNotificationList() {
        try{
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            // Both lists are cleared together, and only when both exist, so they never differ in
            // size after a clear-all.
            if(utilsapp_ILT.arrNotificationMainCountList != null && utilsapp_ILT.arrNotificationCountList != null){
                utilsapp_ILT.arrNotificationMainCountList.clear();
                utilsapp_ILT.arrNotificationCountList.clear();
            }

            if(adapterILTAppNotification != null){
                adapterILTAppNotification.notifyDataSetChanged();
            }
            hideNotificationRemoveLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setNotificationList() {
        getNotificationList();

        rvNotificationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given the shared count list. Every later change to that list here is
        // followed by notifyDataSetChanged, and that call is what makes the screen match the list.
        adapterILTAppNotification = new ILT_AppNotification(getActivity(), utilsapp_ILT.arrNotificationCountList, new interfaceapp_ILT.OnNotificationItemClick() {
            @Override
            public void OnNotificationItem(modelappnotification_ILT notificationItem) {
                try{
                    modelinfoapp_ILT infoApp = notificationItem.getAppInfo();
                    if(infoApp != null){
                        // The app opens only when both the app info and its launch intent exist.
                        // Otherwise the tap does nothing and the panel stays open.
                        if(infoApp.launchActivity != null){
                            activity.startActivity(notificationItem.getAppInfo().launchActivity);
                            collapseNotification();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        rvNotificationList.setAdapter(adapterILTAppNotification);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDelete(getActivity()){
            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is read when the swipe happens, so it indexes the count
                // list as it is shown right now.
                final int position = viewHolder.getAdapterPosition();

                // The package name of the swiped entry is the key used to find its match in the
                // main list.
                String strPackage = utilsapp_ILT.arrNotificationCountList.get(position).getAppInfo().pName;

                // Drop the first matching entry for this package from the main list as well
                for(int i=0; i<utilsapp_ILT.arrNotificationMainCountList.size(); i++){
                    if(utilsapp_ILT.arrNotificationMainCountList.get(i).getAppInfo().pName.equals(strPackage)){
                        Log.e(TAG, "ON_NOTY_LOOP >>> PACK >>> "+utilsapp_ILT.arrNotificationCountList.get(position).getAppInfo().pName+" MAIN_PACK >>> "+utilsapp_ILT.arrNotificationMainCountList.get(i).getAppInfo().pName);
                        // The break stops after one removal. For example, a main list of packages
                        // [A, B, A] becomes [B, A] when an A entry is swiped.
                        utilsapp_ILT.arrNotificationMainCountList.remove(i);
                        break;
                    }
                }
                // The count list entry is removed only after the loop, because the log line inside
                // the loop still reads it at this position.
                utilsapp_ILT.arrNotificationCountList.remove(position);
                if(adapterILTAppNotification != null){
                    adapterILTAppNotification.notifyDataSetChanged();
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(rvNotificationList);
    }

    private void getNotificationList() {
    }

    /**
     * Casts the host to mainlauncheractivity_ILT, so any other host activity would throw
     * ClassCastException here.
     */
    public void collapseNotification() {
        ((mainlauncheractivity_ILT) (getActivity())).collapseNotificationPanel();
    }

    /**
     * With false, the swipe hint is hidden and the root is made transparent. With true, the hint
     * is shown again and the wallpaper background is restored.
     */
    public void showStatusBar(boolean isShow){
        if(!isShow){
            loutSwipeInfo.setVisibility(View.INVISIBLE);
            loutRoot.setBackground(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        }else{
            loutSwipeInfo.setVisibility(View.VISIBLE);
            utilsapp_ILT.setBackgroundWallpaper(activity, loutRoot,false, false);
        }
    }

    private void registerNotificationListenerService() {
        nReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(notificationservice_ILT.NOTIFICATION_LISTENER_RECEIVER);
        // The receiver only hears the listener service's action, and a new registration is made
        // every time onCreateView runs init.
        getActivity().registerReceiver(nReceiver,filter);
    }

    /**
     * Pairs with the registration made in onCreateView, through init, so a view built again
     * registers the only receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nReceiver != null) {
            getActivity().unregisterReceiver(nReceiver);
        }
    }

    /**
     * Reloads the shared lists from utilsapp_ILT's notification map, then refreshes the adapter
     * and the clear control. It is called from onReceive, which for a receiver registered this way
     * runs on the main thread.
     */
    public void updateNotificationCount(){
        iosUtilsappILT.loadNotificationListMap();
        notifyFragmentList();
    }

    public class NotificationReceiver extends BroadcastReceiver {

        NotificationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(stringapp_ILT.NOTIFICATION_EVENT);
            // Every broadcast with this action causes the same full reload, whatever the event
            // extra holds.
            fragnotification_ILT.this.updateNotificationCount();
        }
    }

    private void hideNotificationRemoveLayout(){
        // The clear control is shown only while entries exist. When the list is empty it is set to
        // GONE, so it takes up no space.
        if(utilsapp_ILT.arrNotificationCountList.size() == 0){
            loutNotificationRemove.setVisibility(View.GONE);
        }else{
            loutNotificationRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, so the list can also be refreshed from outside the receiver path.
     */
    public void notifyFragmentList(){
        getNotificationList();
        if(adapterILTAppNotification != null){
            adapterILTAppNotification.notifyDataSetChanged();
        }
        hideNotificationRemoveLayout();
    }

}
