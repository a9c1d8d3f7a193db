/*
 * Shows the saved list of hidden apps and lets the user remove apps from it. The list is loaded
 * through utilsapp_ILT.getSavedAppInstance, and the adapter's remove callback drops an app from
 * the in-memory list and switches between the list and the empty-state view. Removals are kept in
 * memory until Save. Save writes the list back, sets a static saved flag, and sets RESULT_OK on
 * the host activity with the IS_RESET_LIST extra set to true.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_AppHiddenAdap;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.ArrayList;
import java.util.List;

public class hiddenappfrag_ILT extends Fragment {

    private  static  String TAG = "hiddenappfrag_ILT";
    private  View rootView;
    private RecyclerView rvHiddenApps;
    private LinearLayout loutMain,loutNoData;
    private Button btnSave;

    private ILT_AppHiddenAdap adapterILTAppHiddenAdap;
    private utilsapp_ILT iosUtilsappILT;
    /**
     * Starts empty and is replaced in setUpHiddenList by whatever getSavedAppInstance returns.
     */
    private List<modelinfoapp_ILT> arrHiddenAppList = new ArrayList<>();


    public hiddenappfrag_ILT() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hiddenappfrag_ilt, container, false);
        iosUtilsappILT = new utilsapp_ILT();
        setUpCustomActionBar();
        FindViewById();
        init();
        return rootView;
    }

    private void setUpCustomActionBar(){
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_raw, null);
        TextView txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Hidden_Apps));
        txtActionBarTitle.setGravity(Gravity.CENTER);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setCustomView(customView);
    }

    private void FindViewById(){
        rvHiddenApps = rootView.findViewById(R.id.rvHiddenApps);
        btnSave = rootView.findViewById(R.id.btnSave);
        loutMain = rootView.findViewById(R.id.loutMain);
        loutNoData = rootView.findViewById(R.id.loutNoData);
    }

    private void init(){
        // Loads the list and binds the adapter before the Save button gets its listener.
        setUpHiddenList();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current in-memory list, including any removals. Setting the result
                // does not finish the activity, so the user stays on this screen after the toast.
                iosUtilsappILT.saveAppInstance(getActivity(),arrHiddenAppList);
                utilsapp_ILT.isHiddenListSaved = true;
                Intent intent = new Intent();
                intent.putExtra(stringapp_ILT.IS_RESET_LIST,true);
                getActivity().setResult(Activity.RESULT_OK,intent);
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.Msg_Changes_Saved),Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setUpHiddenList(){
        arrHiddenAppList = iosUtilsappILT.getSavedAppInstance(getActivity());
        // A null or empty list shows the empty-state view, and in that case no adapter or layout
        // manager is attached.
        if(arrHiddenAppList !=null && arrHiddenAppList.size() > 0) {
            setViewVisibility(true);
            rvHiddenApps.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapterILTAppHiddenAdap = new ILT_AppHiddenAdap(getActivity(), arrHiddenAppList, new interfaceapp_ILT.OnAppRemoveHideInterface() {
                @Override
                public void onAppRemove(modelinfoapp_ILT appModel) {
                    // Removes the app from the fragment's list, then refreshes the adapter. For
                    // example, removing the only app leaves size 0, and the empty-state view is
                    // shown.
                    arrHiddenAppList.remove(appModel);
                    adapterILTAppHiddenAdap.notifyDataSetChanged();
                    if(arrHiddenAppList !=null && arrHiddenAppList.size() > 0){
                        setViewVisibility(true);
                    }else{
                        setViewVisibility(false);
                    }
                }
            });
            rvHiddenApps.setAdapter(adapterILTAppHiddenAdap);
        }
        else{
            setViewVisibility(false);
        }
    }

    /**
     * Always leaves exactly one of the two views visible: the list view when true, the empty-state
     * view when false.
     */
    public void setViewVisibility(boolean  isShowList){
        if(isShowList){
            loutMain.setVisibility(View.VISIBLE);
            loutNoData.setVisibility(View.GONE);
        }else{
            loutMain.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
        }
    }

}
