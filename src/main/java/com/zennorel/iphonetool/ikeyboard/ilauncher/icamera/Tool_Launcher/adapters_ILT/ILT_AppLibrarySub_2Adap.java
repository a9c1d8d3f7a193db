/*
 * Draws up to four app icons from a caller-supplied list as a small preview, with no names and no
 * click handling. getItemCount caps the rows at four, so only the first four entries are ever
 * bound.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ILT_AppLibrarySub_2Adap extends RecyclerView.Adapter<ILT_AppLibrarySub_2Adap.MyViewHolder> {
    private Activity activity;
    private List<modelinfoapp_ILT> arrSubIosModelinfoappILTList = new ArrayList();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        LinearLayout loutMain;

        public MyViewHolder(View view) {
            super(view);
            this.loutMain =  view.findViewById(R.id.loutMain);
            this.imgAppIcon =  view.findViewById(R.id.imgAppIcon);
        }
    }

    public ILT_AppLibrarySub_2Adap(Activity activity, List<modelinfoapp_ILT> arrSubIosModelinfoappILTList) {
        this.activity = activity;
        this.arrSubIosModelinfoappILTList = arrSubIosModelinfoappILTList;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.ilt_applibrarysub_2, parent, false));
    }

    /**
     * Because the count is capped, position here is always below 4, even when the list holds more
     * apps.
     */
    public void onBindViewHolder(MyViewHolder holder, int position) {
        modelinfoapp_ILT iosModelinfoappILT = arrSubIosModelinfoappILTList.get(position);

        Drawable drawableIcon = utilsapp_ILT.getAppDrawable(activity,iosModelinfoappILT);
        Glide.with(activity).load(drawableIcon).into(holder.imgAppIcon);
    }

    public int getItemCount() {
        // Caps the count at 4: a list of 7 apps reports 4, a list of 3 reports 3, and an empty
        // list reports 0 and draws nothing.
        if (arrSubIosModelinfoappILTList.size() > 4) {
            return 4;
        }
        return arrSubIosModelinfoappILTList.size();
    }
}
