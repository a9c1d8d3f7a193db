/*
 * Shows the app library as a two-column grid of category groups, and opens a search page or a
 * category page in the same screen. onCreateView inflates the layout, binds the views and then
 * runs init, which wires the search row and fills the grid from the static category list in
 * utilsapp_ILT. When that list is empty, init first builds it through syncallapplist_ILT. Tapping
 * a group or the search row goes through replaceFragment, which places the new page in
 * frameSearchView, adds it to the back stack and then hides the library part with
 * showAppLibraryPage(false).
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_LibraryMainApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.syncallapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.ArrayList;
import java.util.List;

public class libraryappfrag_ILT extends Fragment {

    private static String TAG = libraryappfrag_ILT.class.getSimpleName();
    private View rootView;
    private RelativeLayout loutRoot, loutList;
    private RecyclerView rvAppLibrary;
    private BroadcastReceiver appRemoveReceiver;
    private LinearLayout loutSearch, loutAppLibrary;
    private ILT_LibraryMainApp adapterILTLibraryMainApp;
    private utilsapp_ILT iosUtilsappILT;
    private FrameLayout frameSearchView;
    ActivityOptionsCompat optionsSearch = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.libraryappfrag_ilt, container, false);
        iosUtilsappILT = new utilsapp_ILT();
        // FindViewById must run before init, because init uses loutSearch and rvAppLibrary right
        // away.
        FindViewById();
        init();
        return rootView;
    }

    private void FindViewById() {
        loutRoot = rootView.findViewById(R.id.loutRoot);
        loutList = rootView.findViewById(R.id.loutList);
        rvAppLibrary = rootView.findViewById(R.id.rvAppLibrary);
        loutSearch = rootView.findViewById(R.id.loutSearch);
        loutAppLibrary = rootView.findViewById(R.id.loutAppLibrary);
        frameSearchView = rootView.findViewById(R.id.frameSearchView);
    }

    private void init() {
        loutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation to search happens only inside onClosedClicked, so the page opens only
                // once the ad helper calls that back.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // Gives the search row the transition name from R.string.transition before
                        // the page swap.
                        ViewCompat.setTransitionName(loutSearch, getActivity().getResources().getString(R.string.transition));
                        replaceFragment(enumapp_ILT.NavigationType.SEARCH_APPS, null, loutSearch);
                    }
                }, getActivity());
            }
        });
        setAppLibraryList();
    }

    /**
     * A non-null, non-empty cached category list is used as is. Otherwise it is fetched first. The
     * fetch callback ignores its arrAppList argument and setAdapter reads
     * utilsapp_ILT.arrCategoryWiseList, so the fetch has to fill that static list before calling
     * back.
     */
    public void setAppLibraryList() {
        if (utilsapp_ILT.arrCategoryWiseList != null && utilsapp_ILT.arrCategoryWiseList.size() > 0) {
            setAdapter();
        } else {
            // The category fetch is built from the full app list in utilsapp_ILT.arrAppsList.
            new syncallapplist_ILT(getActivity(), new interfaceapp_ILT.OnAppCategoryFetchInterface() {
                @Override
                public void onAppCategoryFetch(List<modelinfoapp_ILT> arrAppList) {
                    setAdapter();
                }
            }).callFetchCategoryList(utilsapp_ILT.arrAppsList);
        }
    }

    /**
     * The layout manager is replaced on every call, but the adapter is created only once. Later
     * calls only notify it, so the grid shows changes only if they reach the list the adapter was
     * built with.
     */
    public void setAdapter() {
        rvAppLibrary.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (adapterILTLibraryMainApp == null) {
            adapterILTLibraryMainApp = new ILT_LibraryMainApp(getActivity(), utilsapp_ILT.arrCategoryWiseList, new interfaceapp_ILT.OnMainCategoryClick() {
                @Override
                public void onMainCategoryClick(modelinfoapplist_ILT appInfo, RecyclerView rvMainCategoryAppLibrary) {
                    openCategoryPage(appInfo, rvMainCategoryAppLibrary);
                }
            });
            rvAppLibrary.setAdapter(adapterILTLibraryMainApp);
        } else {
            adapterILTLibraryMainApp.notifyDataSetChanged();
        }
    }

    /**
     * A null navigationType does nothing. Any enum value other than VIEW_APP_CATEGORY and
     * SEARCH_APPS leaves fragment null, so nothing happens either. categoriesList must be non-null
     * for VIEW_APP_CATEGORY and may be null for SEARCH_APPS.
     */
    public void replaceFragment(enumapp_ILT.NavigationType navigationType, modelinfoapplist_ILT categoriesList, View sharedView) {
        Fragment fragment = null;
        Bundle bundle = null;

        if (navigationType != null) {
            switch (navigationType) {
                case VIEW_APP_CATEGORY:
                    fragment = new categoryviewfrag_ILT();
                    bundle = new Bundle();
                    bundle.putString(stringapp_ILT.ARR_CATEGORY_NAME, categoriesList.strCategoryName);
                    // The cast holds only if the category's list is really an ArrayList, and its
                    // elements must be Parcelable for the bundle to store them.
                    bundle.putParcelableArrayList(stringapp_ILT.ARR_CATEGORY_LIST, (ArrayList<? extends Parcelable>) categoriesList.arrIosModelinfoappILTList);
                    break;
                case SEARCH_APPS:
                    fragment = new fragsearch_ILT();
                    break;
            }

            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Search slides in from the right, while a category page zooms in.
                if (navigationType == enumapp_ILT.NavigationType.SEARCH_APPS) {
                    fragmentTransaction.setCustomAnimations(R.anim.right_in_anim, R.anim.left_out_anim);
                } else if (navigationType == enumapp_ILT.NavigationType.VIEW_APP_CATEGORY) {
                    fragmentTransaction.setCustomAnimations(R.anim.zoom_enter_anim, R.anim.zoom_exit_anim);
                }
                // The back stack entry is named after the new page's class, so Back undoes this
                // replace.
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                fragmentTransaction.replace(R.id.frameSearchView, fragment);
                fragmentTransaction.commit();
                // Runs the commit at once, so the new page is in place before the library area is
                // hidden.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                showAppLibraryPage(false);
            }
        }
    }

    /**
     * When an APP_REMOVE_UPDATE_LIBRARY_LIST broadcast arrives, the whole grid is rebuilt through
     * setAppLibraryList; the action and package extra are read but not used. RECEIVER_NOT_EXPORTED
     * keeps other apps from sending it.
     */
    private void registerBroadcast() {
        appRemoveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String fromName = intent.getStringExtra(stringapp_ILT.REMOVED_PACKAGE_NAME);

                setAppLibraryList();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(stringapp_ILT.APP_REMOVE_UPDATE_LIBRARY_LIST);
        ContextCompat.registerReceiver(getActivity(), appRemoveReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void openCategoryPage(modelinfoapplist_ILT appInfoList, RecyclerView rvCat) {
        // The category name becomes the transition name of the tapped group's inner list.
        ViewCompat.setTransitionName(rvCat, appInfoList.strCategoryName);
        replaceFragment(enumapp_ILT.NavigationType.VIEW_APP_CATEGORY, appInfoList, rvCat);
    }

    /**
     * Exactly one of the two areas is visible: true shows the library grid, false shows the page
     * container.
     */
    public void showAppLibraryPage(boolean isShow) {
        if (isShow) {
            loutAppLibrary.setVisibility(View.VISIBLE);
            frameSearchView.setVisibility(View.GONE);
        } else {
            loutAppLibrary.setVisibility(View.GONE);
            frameSearchView.setVisibility(View.VISIBLE);
        }
    }
}
