/*
 * Shows one category of apps as a four-column grid over the wallpaper, with the category name as a
 * title. onCreateView inflates the layout and then makes three calls in a fixed order. It reads
 * the name and the parcelable app list from the fragment arguments, binds the views, and then
 * passes both values to the title and to the grid adapter. The arguments must be read before init,
 * because init uses whatever the fields hold at that moment.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_ListAllAppAdapter;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.List;

public class categoryviewfrag_ILT extends Fragment{
    private static String TAG = categoryviewfrag_ILT.class.getSimpleName();
    private View rootView;
    private RelativeLayout loutRoot;
    private TextView txtCategoryName;
    private RecyclerView rvCategoryAppList;
    private ILT_ListAllAppAdapter adapterILTListAllAppAdap;
    private utilsapp_ILT iosUtilsappILT;
    private String strCategoryName;
    private List<modelinfoapp_ILT> iosModelinfoappILTList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.categoryviewfrag_ilt, container, false);
        iosUtilsappILT = new utilsapp_ILT();

        // initIntentParams and FindViewById must both run before init, which reads
        // strCategoryName, iosModelinfoappILTList and the bound views.
        initIntentParams();
        FindViewById();
        init();

        return rootView;
    }

    private void initIntentParams() {
        // Each value is copied only when its key is present, so a missing key leaves the field
        // null, and init then passes that null on to the TextView and the adapter.
        if(getArguments() != null){
            if (getArguments().containsKey(stringapp_ILT.ARR_CATEGORY_NAME)) {
                strCategoryName  = getArguments().getString(stringapp_ILT.ARR_CATEGORY_NAME);
            }
            if (getArguments().containsKey(stringapp_ILT.ARR_CATEGORY_LIST)) {
                iosModelinfoappILTList  = getArguments().getParcelableArrayList(stringapp_ILT.ARR_CATEGORY_LIST);
            }
        }
    }

    private void FindViewById() {
        loutRoot = rootView.findViewById(R.id.loutRoot);
        txtCategoryName = rootView.findViewById(R.id.txtCategoryName);
        rvCategoryAppList = rootView.findViewById(R.id.rvCategoryAppList);
    }

    private void init() {
        utilsapp_ILT.setBackgroundWallpaper(getActivity(), loutRoot, true, false);
        txtCategoryName.setText(strCategoryName);

        // Four apps per row, so for example nine apps fill two full rows and leave one item on a
        // third row.
        rvCategoryAppList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter is created once per view from the argument list, and nothing in this class
        // refreshes it later.
        adapterILTListAllAppAdap = new ILT_ListAllAppAdapter(getActivity(), iosModelinfoappILTList, enumapp_ILT.NavigationType.VIEW_APP_CATEGORY, false);
        rvCategoryAppList.setAdapter(adapterILTListAllAppAdap);

    }
}
