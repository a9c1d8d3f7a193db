/*
 * Fills one category tile with at most four cells from its list of apps. Cells 0 to 2 show an app
 * icon loaded through Glide. Cell 3 shows its own icon only when the list holds exactly four apps.
 * Otherwise it hosts a nested 2-column grid of the apps at indexes 3 to 6, which getSubSubInfoList
 * copies out and ILT_AppLibrarySub_2Adap draws.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * App Library sub recycler view adapter
 */
public class ILT_LibrarySubAppAdap extends RecyclerView.Adapter<ILT_LibrarySubAppAdap.MyViewHolder> {

    private Activity activity;
    /**
     * The category's full app list; only the first seven entries can ever appear on screen.
     */
    private List<modelinfoapp_ILT> arrSubIosModelinfoappILTList = new ArrayList<>();

    private static String TAG = ILT_LibrarySubAppAdap.class.getSimpleName();


    public ILT_LibrarySubAppAdap(Activity activity, List<modelinfoapp_ILT> arrSubIosModelinfoappILTList) {
        this.activity = activity;
        this.arrSubIosModelinfoappILTList = arrSubIosModelinfoappILTList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.ilt_librarysubappadap, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final modelinfoapp_ILT iosModelinfoapp = arrSubIosModelinfoappILTList.get(position);

        // Positions 0 to 2 always show a single icon. From position 3 on, the cell shows a nested
        // 2-column grid instead, unless the list holds exactly 4 apps, in which case item 3 shows
        // its own icon. At most 4 cells are shown, so position 3 is the only nested grid.
        if (position > 2 && arrSubIosModelinfoappILTList.size() != 4) {
            //hide normal image view
            holder.imgAppIcon.setVisibility(View.GONE);
            // Both views get their visibility set in each branch, because a reused holder may
            // still carry the other branch's state.
            holder.rvRawAppLibrary.setVisibility(View.VISIBLE);

            holder.rvRawAppLibrary.setLayoutManager(new GridLayoutManager(activity, 2));
            // Worked example: with 9 apps, the nested grid gets indexes 3 to 6, four apps; with 5
            // apps, it gets indexes 3 and 4.
            holder.rvRawAppLibrary.setAdapter(new ILT_AppLibrarySub_2Adap(activity, getSubSubInfoList()));
        } else {
            // With exactly 4 apps, position 3 lands here and shows the fourth app's icon instead
            // of a grid.
            holder.imgAppIcon.setVisibility(View.VISIBLE);
            holder.rvRawAppLibrary.setVisibility(View.GONE);

            Glide.with(activity).load(utilsapp_ILT.getAppDrawable(activity, iosModelinfoapp))
                    .into(holder.imgAppIcon);
        }

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Copies apps from index 3 up to, but not including, limitSize, which gives at most four apps
     * for the nested grid.
     */
    private List<modelinfoapp_ILT> getSubSubInfoList() {
        List<modelinfoapp_ILT> arrSubSubIosModelinfoappILTList = new ArrayList<>();
        // limitSize is an exclusive bound, so 7 stops after index 6.
        int limitSize = 7; //including 0 indexed

        if (arrSubIosModelinfoappILTList.size() > 7) {
            //limit to 7 items
            limitSize = 7;
        } else {
            //till the end of list if element less than 7
            limitSize = arrSubIosModelinfoappILTList.size();
        }

        // The copy starts at 3 because indexes 0 to 2 already have their own cells; with 3 apps or
        // fewer the loop adds nothing.
        for (int i = 3; i < limitSize; i++) {
            arrSubSubIosModelinfoappILTList.add(arrSubIosModelinfoappILTList.get(i));
        }

        return arrSubSubIosModelinfoappILTList;
    }

    @Override
    public int getItemCount() {
        // Worked example: 2 apps give 2 cells and 10 apps give 4, so no more than 4 cells ever
        // appear.
        return Math.min(arrSubIosModelinfoappILTList.size(), 4);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loutMain;
        ImageView imgAppIcon;
        RecyclerView rvRawAppLibrary;

        public MyViewHolder(View itemView) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            rvRawAppLibrary = itemView.findViewById(R.id.rvRawAppLibrary);
        }
    }


}
