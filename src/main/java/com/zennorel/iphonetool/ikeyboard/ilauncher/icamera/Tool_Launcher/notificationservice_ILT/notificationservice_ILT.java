/*
 * Mirrors system notifications into the shared static list
 * utilsapp_ILT.arrNotificationMainCountList, skipping posts and removals from the two packages
 * named in the checks. After each change to the list it sends a broadcast on
 * NOTIFICATION_LISTENER_RECEIVER that carries the update command. A receiver registered in
 * onCreate and removed in onDestroy listens for a list command on NOTIFICATION_LISTENER_SERVICE.
 * It answers by appending every active notification and then sending the same update broadcast.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

public class notificationservice_ILT extends NotificationListenerService {
    /**
     * Action on which the inner receiver listens for commands.
     */
    public static String NOTIFICATION_LISTENER_SERVICE = "com.example.iphonex.service.NOTIFICATION_LISTENER_SERVICE";
    /**
     * Action of the update broadcast sent after each change to the list.
     */
    public static String NOTIFICATION_LISTENER_RECEIVER = "com.example.iphonex.service.NOTIFICATION_LISTENER_RECEIVER";
    private NLServiceReceiver nlServiceReceiver;
    private String TAG = notificationservice_ILT.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        nlServiceReceiver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_LISTENER_SERVICE);
        // Registered as not exported, so other apps cannot deliver the command broadcast to it.
        ContextCompat.registerReceiver(this, nlServiceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nlServiceReceiver != null) {
            unregisterReceiver(nlServiceReceiver);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification mNotificationDetails) {
        boolean sending = true;
        String pname = mNotificationDetails.getPackageName();

        // Notifications from these two packages are neither listed nor broadcast.
        if (pname.equals("android") || pname.equals("com.android.vending")) {
            sending = false;
        }

        if (sending) {
            // A post under the key of a listed entry is an update of it: the old entry is dropped
            // and the new one appended.
            for (int i = 0; i < utilsapp_ILT.arrNotificationMainCountList.size(); i++) {
                if (mNotificationDetails.getKey().equals(utilsapp_ILT.arrNotificationMainCountList.get(i).getSbn().getKey())) {
                    utilsapp_ILT.arrNotificationMainCountList.remove(i);
                    break;
                }
            }
            // The new entry is appended at the end, so an updated notification moves to the tail
            // of the list.
            utilsapp_ILT.arrNotificationMainCountList.add(utilsapp_ILT.getAppNotificationModel(mNotificationDetails,1));
            // The log line is written only on API 20 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                Log.e(TAG,"ON_NOTIFICATION_POSTED_1 "
                        + "ID :" + mNotificationDetails.getId() + " "
                        + "TAG >>> " + mNotificationDetails.getTag() + " "
                        + "PACK >>> " + mNotificationDetails.getPackageName() + " "
                        + "NOTY_LIST_SIZE >>> " + utilsapp_ILT.arrNotificationMainCountList.size());
            }
            sendBroadcastForUpdateList();
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbnRemoved) {
        boolean sending = true;
        String pname = sbnRemoved.getPackageName();
        if ((pname.equals("android") || pname.equals("com.android.vending"))) {
            sending = false;
        }

        if (sending) {
            for (int i = 0; i < utilsapp_ILT.arrNotificationMainCountList.size(); i++) {
                // Matches by package name, not by key, and removes just the first entry found for
                // that app.
                if (utilsapp_ILT.arrNotificationMainCountList.get(i).getAppInfo().pName.equals(pname)) {
                    utilsapp_ILT.arrNotificationMainCountList.remove(i);
                    break;
                }
            }
            sendBroadcastForUpdateList();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public void sendBroadcastForUpdateList() {
        Intent i = new Intent(NOTIFICATION_LISTENER_RECEIVER);
        i.putExtra(stringapp_ILT.NOTIFICATION_EVENT, stringapp_ILT.RECEIVER_COMMAND_UPDATE);
        // Sent as an implicit broadcast on the receiver action, with the update command under the
        // event extra.
        sendBroadcast(i);
    }

    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // If the command extra is missing, getStringExtra returns null, and the exception
                // this causes is caught and printed below.
                if (intent.getStringExtra(stringapp_ILT.RECEIVER_COMMAND).equals(stringapp_ILT.RECEIVER_COMMAND_LIST)) {

                    for (StatusBarNotification sbn : getActiveNotifications()) {
                        // Entries are appended without first clearing the list, so entries already
                        // present stay.
                        utilsapp_ILT.arrNotificationMainCountList.add(utilsapp_ILT.getAppNotificationModel(sbn,1));
                    }

                    sendBroadcastForUpdateList();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
