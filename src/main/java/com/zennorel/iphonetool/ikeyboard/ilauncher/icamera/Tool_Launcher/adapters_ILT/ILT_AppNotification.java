/*
 * Shows one row per notification model, with the app's icon and name, the title and the post time,
 * and reports a tapped row to the caller's OnNotificationItemClick callback. When a model's count
 * is above one, the row becomes a summary. Its title turns into a count of the extra
 * notifications, and the subtitle is replaced by the loutMoreNotification section. Each bind sets
 * both visibilities, so a recycled row never keeps the layout of its previous item.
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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelappnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ILT_AppNotification extends RecyclerView.Adapter<ILT_AppNotification.MyViewHolder> {
    private static String TAG = ILT_AppNotification.class.getSimpleName();
    private Activity activity;
    private utilsapp_ILT iosUtilsappILT = new utilsapp_ILT();
    private List<modelappnotification_ILT> arrNotificationList = new ArrayList();
    private interfaceapp_ILT.OnNotificationItemClick onNotificationItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        LinearLayout loutMain,loutMoreNotification;
        TextView txtAppName;
        TextView txtTime;
        TextView txtTitle;
        TextView txtSubTitle;

        public MyViewHolder(View view) {
            super(view);
            this.loutMain = view.findViewById(R.id.loutMain);
            this.loutMoreNotification = view.findViewById(R.id.loutMoreNotification);
            this.imgAppIcon =  view.findViewById(R.id.imgAppIcon);
            this.txtAppName = view.findViewById(R.id.txtAppName);
            this.txtTime = view.findViewById(R.id.txtTime);
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtSubTitle = view.findViewById(R.id.txtSubTitle);
        }
    }

    /**
     * The list is kept by reference; the caller owns it and must notify the adapter after changing
     * it.
     */
    public ILT_AppNotification(Activity activity, List<modelappnotification_ILT> arrNotificationList , interfaceapp_ILT.OnNotificationItemClick onNotificationItemClick) {
        this.activity = activity;
        this.arrNotificationList = arrNotificationList;
        this.onNotificationItemClick = onNotificationItemClick;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.ilt_appnotification, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder,final int position) {
        final modelappnotification_ILT iosModelappnotificationILTModel = arrNotificationList.get(position);

        // getAppInfo supplies both the icon and the app name below. The name lookup dereferences
        // it, so every model in the list needs non-null app info.
        Drawable drawableIcon = utilsapp_ILT.getAppDrawable(activity,iosModelappnotificationILTModel.getAppInfo());
        Glide.with(activity).load(drawableIcon).into(holder.imgAppIcon);

        holder.txtAppName.setText(iosModelappnotificationILTModel.getAppInfo().appName);
        holder.txtTitle.setText(iosModelappnotificationILTModel.getNotificationTitle());
        holder.txtTime.setText(iosModelappnotificationILTModel.getNotificationPostTime());

        // A count above 1 overwrites the title set just above. For example, a count of 3 shows "2
        // more notifications". A count of 1, 0 or below takes the else branch and shows the real
        // subtitle.
        if(iosModelappnotificationILTModel.getCount()>1){
            holder.txtTitle.setText((iosModelappnotificationILTModel.getCount()-1)+" more notifications");

            holder.txtSubTitle.setVisibility(View.GONE);
            holder.loutMoreNotification.setVisibility(View.VISIBLE);
        }else {
            // The subtitle is set only in this branch. The summary branch hides it, so stale text
            // left from a recycled row is never visible.
            holder.txtSubTitle.setText(iosModelappnotificationILTModel.getNotificationSubTitle());

            holder.txtSubTitle.setVisibility(View.VISIBLE);
            holder.loutMoreNotification.setVisibility(View.GONE);
        }

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole model captured at bind time is passed, not the position.
                onNotificationItemClick.OnNotificationItem(iosModelappnotificationILTModel);
            }
        });
    }

    public int getItemCount() {
        return this.arrNotificationList.size();
    }
}
