/*
 * Shows a list of apps as icon-and-name rows in a RecyclerView and opens the tapped app once an ad
 * has closed. The constructor keeps the caller's list, and each bind reads the row's model from
 * it. Each bind chooses one of two icon views by SDK level and loads the drawable with Glide. Taps
 * on the row and on either icon all lead to one click handler. That handler launches the app only
 * inside the ToolAdClose callback given to MainApplication.showAd.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.SquircleView;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.views.SquircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ILT_AppDefaultAdap extends RecyclerView.Adapter<ILT_AppDefaultAdap.MyViewHolder> {
    private static String TAG = ILT_AppDefaultAdap.class.getSimpleName();
    private Activity activity;
    private utilsapp_ILT iosUtilsappILT = new utilsapp_ILT();
    /**
     * The constructor replaces this empty default with the caller's list without copying it, so
     * the caller must notify the adapter after changing that list.
     */
    private List<modelinfoapp_ILT> arrAppList = new ArrayList();
    private PreferManager iosPreferManager;

    /**
     * Every row inflates both icon views, and onBindViewHolder decides which one is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SquircleImageView imgAppIcon23;
        LinearLayout loutMain;
        SquircleView imgAppIcon21;
        TextView txtAppName;
        TextView txtNotyCount;

        public MyViewHolder(View view) {
            super(view);
            this.loutMain =  view.findViewById(R.id.loutMain);
            this.imgAppIcon23 =  view.findViewById(R.id.imgAppIcon23);
            this.imgAppIcon21 =  view.findViewById(R.id.imgAppIcon21);
            this.txtAppName =  view.findViewById(R.id.txtAppName);
            this.txtNotyCount =  view.findViewById(R.id.txtNotyCount);
        }
    }

    public ILT_AppDefaultAdap(Activity activity, List<modelinfoapp_ILT> arrAppList) {
        this.activity = activity;
        this.arrAppList =arrAppList;
        iosPreferManager = new PreferManager(this.activity);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ilt_appsdefaultadap, parent, false));
    }

    public void onBindViewHolder(final MyViewHolder holder,int position) {
        final modelinfoapp_ILT iosModelinfoappILT = arrAppList.get(position);

        Drawable drawableIcon = utilsapp_ILT.getAppDrawable(activity,iosModelinfoappILT);

        //Check OS version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.imgAppIcon21.setVisibility(View.GONE);
            holder.imgAppIcon23.setVisibility(View.VISIBLE);
            Glide.with(activity).load(drawableIcon).into(holder.imgAppIcon23);
        } else {
            holder.imgAppIcon21.setVisibility(View.VISIBLE);
            holder.imgAppIcon23.setVisibility(View.GONE);
            Glide.with(activity).load(drawableIcon).into(holder.imgAppIcon21);
        }

        holder.txtAppName.setText(iosModelinfoappILT.appName);

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is launched when the row is tapped; the launch runs only when showAd
                // calls onClosedClicked back.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        try{
                            // The settings entry is matched by exact string equality. It is opened
                            // with startActivityForResult and SETTINGS_PAGE_REQUEST_CODE so the
                            // hosting activity can recognise the result. Any other package has its
                            // launch intent started without a result.
                            if(!iosModelinfoappILT.pName.equals(stringapp_ILT.APP_SETTINGS_PACKAGE_NAME)){
                                activity.startActivity(iosUtilsappILT.getLaunchIntentFromPackage(activity , iosModelinfoappILT.pName));
                            }else {
                                activity.startActivityForResult(utilsapp_ILT.getAppSettingsIntent(activity) , utilsapp_ILT.SETTINGS_PAGE_REQUEST_CODE);
                            }
                        }catch (Exception e){
                            // Any exception from building or starting the intent, including a null
                            // pName, is printed and swallowed, so a failed launch leaves the
                            // screen unchanged.
                            e.printStackTrace();
                        }
                    }
                },activity);
            }
        });

        // Icon taps are forwarded through loutMain.performClick so they take the same
        // ad-then-launch path as a tap on the row.
        holder.imgAppIcon21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.loutMain.performClick();
            }
        });

        holder.imgAppIcon23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.loutMain.performClick();
            }
        });
    }

    public int getItemCount() {
        return this.arrAppList.size();
    }
}
