/*
 * Shows one page of apps as a four-column grid with notification badges and keeps it in step with
 * app removals. newInstance stores the app list and page position in the arguments. onCreateView
 * reads them, binds the views and runs init, which sets badge counts, registers two receivers and
 * attaches the adapter. A removal broadcast drops the app from this page, from
 * utilsapp_ILT.arrAppsList and from its category in utilsapp_ILT.arrCategoryWiseList, which is
 * then saved. A notification broadcast reloads the counts, and both receivers are unregistered in
 * onDestroyView.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_ListAllAppAdapter;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;

import java.util.ArrayList;
import java.util.List;

public class listappfrag_ILT extends Fragment {
    private static String TAG = ILT_ListAllAppAdapter.class.getSimpleName();
    private NotificationReceiver nReceiver;
    private View rootView;
    private RelativeLayout loutMainList;
    private RecyclerView rvAppList;
    private ILT_ListAllAppAdapter adapterILTListAllAppAdap;
    /**
     * Starts empty, so the grid and the loops still work when no list argument is present.
     */
    private List<modelinfoapp_ILT> arrIosModelinfoappILT = new ArrayList<>();
    private BroadcastReceiver appRemoveReceiver;
    private int viewPagerPosition, pagePosition;
    private utilsapp_ILT iosUtilsappILT;

    /**
     * The list is stored under the key passed as title. getArgumentsBundle reads only
     * stringapp_ILT.APP_LIST_FRAG, so the list loads only when that key is passed as title. If the
     * cast throws because the list is not an ArrayList, setArguments is skipped and the fragment
     * comes back without arguments, which shows an empty page.
     */
    public static listappfrag_ILT newInstance(String title, List<modelinfoapp_ILT> arrModelinfoappILTS, int vPagerPosition) {
        listappfrag_ILT fragment = new listappfrag_ILT();
        try {
            Bundle args = new Bundle();
            args.putParcelableArrayList(title, (ArrayList<? extends Parcelable>) arrModelinfoappILTS);
            args.putInt(stringapp_ILT.PAGE_POSITION, vPagerPosition);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Both keys are removed after reading, so a later call finds nothing and keeps the values
     * already loaded.
     */
    private void getArgumentsBundle() {
        if (getArguments() != null) {
            if (getArguments().containsKey(stringapp_ILT.APP_LIST_FRAG)) {
                arrIosModelinfoappILT = getArguments().getParcelableArrayList(stringapp_ILT.APP_LIST_FRAG);
            }
            getArguments().remove(stringapp_ILT.APP_LIST_FRAG);
            if (getArguments().containsKey(stringapp_ILT.PAGE_POSITION)) {
                pagePosition = getArguments().getInt(stringapp_ILT.PAGE_POSITION);
            }
            getArguments().remove(stringapp_ILT.PAGE_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listappfrag_ilt, container, false);
        iosUtilsappILT = new utilsapp_ILT();
        // Arguments are read before init, because the badge update and the adapter both need the
        // page list.
        getArgumentsBundle();
        FindViewById();
        init();
        return rootView;
    }

    private void FindViewById() {
        loutMainList = rootView.findViewById(R.id.loutMainList);
        rvAppList = rootView.findViewById(R.id.rvAppList);
    }

    private void init() {
        // Counts are set while the adapter is still null, so that refresh is skipped and the
        // adapter created in setUpAppList shows them directly.
        updateNotificationCount();
        registerBroadcast();
        registerNotificationListenerService();
        setUpAppList();
    }

    private void registerNotificationListenerService() {
        nReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(notificationservice_ILT.NOTIFICATION_LISTENER_RECEIVER);
        ContextCompat.registerReceiver(getActivity(), nReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerBroadcast() {
        appRemoveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String fromName = intent.getStringExtra(stringapp_ILT.REMOVED_PACKAGE_NAME);
                // A missing extra gives null. Comparing pName with equals(null) is false, so the
                // position is -1 and nothing is removed.
                removeAppFromAllList(fromName);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(stringapp_ILT.APP_REMOVE_UPDATE_LIST);
        ContextCompat.registerReceiver(getActivity(), appRemoveReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Example: page list [A, B, C] and fromName "B" gives position 1. The same object is removed
     * from utilsapp_ILT.arrAppsList, then index 1 is removed from the page list. Next, the first
     * category holding package B loses that app. Only the first match changes, because of the
     * break.
     */
    public void removeAppFromAllList(String fromName) {
        int position = getPositionFromList(arrIosModelinfoappILT, fromName);
        if (position >= 0) {
            if (arrIosModelinfoappILT != null && arrIosModelinfoappILT.size() > 0) {
                // The object is fetched by position before the page list loses it, so the shared
                // list is searched for the same entry.
                utilsapp_ILT.arrAppsList.remove(arrIosModelinfoappILT.get(position));
                arrIosModelinfoappILT.remove(position);
                modelinfoapplist_ILT currentAppList = null;
                int index = -1;
                for (int i = 0; i < utilsapp_ILT.arrCategoryWiseList.size(); i++) {
                    currentAppList = utilsapp_ILT.arrCategoryWiseList.get(i);
                    List<modelinfoapp_ILT> arrAppList = currentAppList.arrIosModelinfoappILTList;
                    int posi = getPositionFromList(arrAppList, fromName);
                    if (posi != -1) {
                        arrAppList.remove(posi);
                        currentAppList.arrIosModelinfoappILTList = arrAppList;
                        index = i;
                        break;
                    }
                }
                // Categories are saved only when a category actually changed.
                if (index != -1) {
                    // A category left with no apps is removed whole, so the library shows no empty
                    // group.
                    if (currentAppList.arrIosModelinfoappILTList.size() == 0) {
                        utilsapp_ILT.arrCategoryWiseList.remove(index);
                    } else {
                        utilsapp_ILT.arrCategoryWiseList.set(index, currentAppList);
                    }
                    iosUtilsappILT.saveCategoryAppList(getActivity(), utilsapp_ILT.arrCategoryWiseList);
                }
            }
            // Refreshes the grid whenever the app was on this page, even if no category held it.
            if (adapterILTListAllAppAdap != null) {
                adapterILTListAllAppAdap.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the index of the first entry whose pName equals fromName, or -1 when none does;
     * arrAppList must be non-null.
     */
    private int getPositionFromList(List<modelinfoapp_ILT> arrAppList, String fromName) {
        for (int i = 0; i < arrAppList.size(); i++) {
            if (arrAppList.get(i).pName.equals(fromName)) {
                return i;
            }
        }
        return -1;
    }

    private void setUpAppList() {
        rvAppList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Later edits to arrIosModelinfoappILT reach the grid only through notifyDataSetChanged.
        adapterILTListAllAppAdap = new ILT_ListAllAppAdapter(getActivity(), arrIosModelinfoappILT, enumapp_ILT.NavigationType.MAIN_SCREEN, false);
        rvAppList.setAdapter(adapterILTListAllAppAdap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each check pairs with a registration made in init, and unregisters from the same
        // activity context that was used to register.
        if (nReceiver != null) {
            getActivity().unregisterReceiver(nReceiver);
        }
        if (appRemoveReceiver != null) {
            getActivity().unregisterReceiver(appRemoveReceiver);
        }
    }

    /**
     * Reloads the static count list, then resets each app to 0 and copies the count of every
     * matching entry. If two entries match, the last wins: entries 3 then 5 for app X give
     * notyCount 5. If the count list is null, the badges are left as they are and no refresh
     * happens.
     */
    public void updateNotificationCount() {
        iosUtilsappILT.loadNotificationListMap();
        // An empty count list clears every badge of the page.
        if (arrIosModelinfoappILT != null && arrIosModelinfoappILT.size() > 0) {
            if (utilsapp_ILT.arrNotificationCountList != null) {
                for (int i = 0; i < arrIosModelinfoappILT.size(); i++) {
                    if (arrIosModelinfoappILT.get(i).notyCount != 0) {
                        arrIosModelinfoappILT.get(i).notyCount = 0;
                    }
                    for (int j = 0; j < utilsapp_ILT.arrNotificationCountList.size(); j++) {
                        if (arrIosModelinfoappILT.get(i).pName
                                .equals(utilsapp_ILT.arrNotificationCountList.get(j).getAppInfo().pName)) {
                            arrIosModelinfoappILT.get(i).notyCount =
                                    utilsapp_ILT.arrNotificationCountList.get(j).getCount();
                        }
                    }
                }
                if (adapterILTListAllAppAdap != null) {
                    adapterILTListAllAppAdap.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An inner, non-static class, so it can call updateNotificationCount on the fragment that
     * holds it.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        NotificationReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // The event extra is read but not used; every broadcast triggers a full recount of the
            // page.
            String temp = intent.getStringExtra(stringapp_ILT.NOTIFICATION_EVENT);
            updateNotificationCount();
        }
    }
}
