/*
 * Shows one row per app category, each with the category name and a 2-column grid of that
 * category's apps, drawn by ILT_LibrarySubAppAdap. Tapping an app inside a grid first calls
 * MainApplication.showAd and reaches onMainCategoryClick only from the ToolAdClose callback.
 * Tapping the grid's empty space calls onMainCategoryClick straight away. Both paths pass the
 * whole category and its nested RecyclerView, not the tapped app.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.RecItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ILT_LibraryMainApp extends RecyclerView.Adapter<ILT_LibraryMainApp.MyViewHolder> {

    private Activity activity;
    private List<modelinfoapplist_ILT> arrAppInfoList = new ArrayList<>();
    /**
     * Receives every category tap; the adapter never checks it for null before calling it.
     */
    private interfaceapp_ILT.OnMainCategoryClick onMainCategoryClick;
    private static String TAG = ILT_LibraryMainApp.class.getSimpleName();


    public ILT_LibraryMainApp(Activity activity, List<modelinfoapplist_ILT> arrAppInfoList, interfaceapp_ILT.OnMainCategoryClick onMainCategoryClick) {
        this.activity = activity;
        this.arrAppInfoList = arrAppInfoList;
        this.onMainCategoryClick = onMainCategoryClick;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ilt_librarymainappadap, parent, false), viewType);
    }


    /**
     * every nested recyclerViews are independant so using onRecyclerItemClick index does not work here
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final modelinfoapplist_ILT iosModelinfoapplistILT = arrAppInfoList.get(position);

        //to maintain position of holder
        holder.setIsRecyclable(false);


        holder.txtCategoryName.setText(iosModelinfoapplistILT.strCategoryName);
        // Two columns; the sub adapter shows at most four cells, so the tile is at most 2 by 2.
        holder.rvRawAppLibrary.setLayoutManager(new GridLayoutManager(activity, 2));

        // A new sub adapter is made on every bind over the category's own list, so no adapter
        // state is shared between categories.
        holder.rvRawAppLibrary.setAdapter(new ILT_LibrarySubAppAdap(activity,
                iosModelinfoapplistILT.arrIosModelinfoappILTList));

        //item click listener of subapps
        holder.rvRawAppLibrary.addOnItemTouchListener(new RecItemClickListener(activity, holder.rvRawAppLibrary, new RecItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The category action runs only after the ad is closed, inside onClosedClicked.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // The position of the tapped cell is ignored, so every cell in a tile
                        // opens the same category.
                        onMainCategoryClick.onMainCategoryClick(iosModelinfoapplistILT, holder.rvRawAppLibrary);
                    }
                }, activity);

            }

            @Override
            public void onNoChildItemClick() {
                // An empty-area tap skips the ad and opens the category at once.
                onMainCategoryClick.onMainCategoryClick(iosModelinfoapplistILT, holder.rvRawAppLibrary);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


    }


    @Override
    public int getItemCount() {
        return arrAppInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loutMain;
        RecyclerView rvRawAppLibrary;
        TextView txtCategoryName;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            rvRawAppLibrary = itemView.findViewById(R.id.rvRawAppLibrary);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);

           
        }
    }

  

}
