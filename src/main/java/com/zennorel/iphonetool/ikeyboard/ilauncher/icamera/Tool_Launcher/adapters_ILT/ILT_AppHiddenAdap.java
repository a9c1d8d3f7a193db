/*
 * Lists hidden apps as icon-and-name rows and hands the tapped app to the OnAppRemoveHideInterface
 * callback passed to the constructor. The adapter keeps the caller's list by reference and never
 * changes it. If the callback removes the app, the caller must also update that list and notify
 * the adapter, or the row count and the rows drift apart.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ILT_AppHiddenAdap extends RecyclerView.Adapter<ILT_AppHiddenAdap.MyViewHolder> {

    private Activity activity;
    private List<modelinfoapp_ILT> arrHiddenAppList = new ArrayList();
    private interfaceapp_ILT.OnAppRemoveHideInterface onAppRemoveHideInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        LinearLayout loutMain;
        TextView txtAppName;

        public MyViewHolder(View view) {
            super(view);
            this.loutMain =  view.findViewById(R.id.loutMain);
            this.imgAppIcon =  view.findViewById(R.id.imgAppIcon);
            this.txtAppName =  view.findViewById(R.id.txtAppName);
        }
    }

    public ILT_AppHiddenAdap(Activity activity,List<modelinfoapp_ILT> arrHiddenAppList, interfaceapp_ILT.OnAppRemoveHideInterface onAppRemoveHideInterface) {
        this.activity = activity;
        this.arrHiddenAppList = arrHiddenAppList;
        this.onAppRemoveHideInterface = onAppRemoveHideInterface;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the stored activity, not from the parent. attachToRoot is false
        // because RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.ilt_apphiddenadap, parent, false));
    }

    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final modelinfoapp_ILT iosModelinfoappILT = arrHiddenAppList.get(position);

        holder.txtAppName.setText(iosModelinfoappILT.appName);

        Drawable drawableIcon = utilsapp_ILT.getAppDrawable(activity,iosModelinfoappILT);
        Glide.with(activity).load(drawableIcon).into(holder.imgAppIcon);

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener passes the model captured when the row was bound, not the position,
                // so the callback receives the app itself. A later rebind replaces this listener
                // with one holding the new model.
                onAppRemoveHideInterface.onAppRemove(iosModelinfoappILT);
            }
        });
    }



    public int getItemCount() {
        // The count is the whole list, with no cap, unlike the library preview adapter.
        return this.arrHiddenAppList.size();
    }
}
