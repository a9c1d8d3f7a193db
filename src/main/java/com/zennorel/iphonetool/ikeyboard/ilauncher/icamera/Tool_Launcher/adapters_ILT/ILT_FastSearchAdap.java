/*
 * Shows a searchable list of apps, each row with its icon and name, and opens the tapped app. A
 * tap calls launchPlayStore with the package name when the row's defaultAppType is ADS_APP;
 * otherwise it starts the row's launchActivity intent. searchAppList schedules a SearchTask on a
 * Timer 500 ms later. The task filters arrSearchSource on the timer thread, then posts to the main
 * looper, where arrSearchList is replaced and the list redrawn. getSections rebuilds
 * mSectionPositions, so it has to run before getPositionForSection.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fast Search Adapter
 */
public class ILT_FastSearchAdap extends RecyclerView.Adapter<ILT_FastSearchAdap.MyViewHolder> implements SectionIndexer {

    private Activity activity;
    /**
     * The list the rows are bound from; it is replaced, never edited in place, when a search
     * finishes or resetSearchList runs.
     */
    private List<modelinfoapp_ILT> arrSearchList = new ArrayList<>();
    /**
     * The unfiltered list every search starts from; nothing in this adapter reassigns it after the
     * constructor.
     */
    private List<modelinfoapp_ILT> arrSearchSource = new ArrayList<>();
    private static int HEADER = 0;
    private static int ITEM = 1;
    /**
     * Index of the first row for each section letter, filled by getSections; it stays null until
     * getSections has run once.
     */
    private ArrayList<Integer> mSectionPositions;
    private utilsapp_ILT iosUtilsappILT = new utilsapp_ILT();
    private static String TAG = ILT_FastSearchAdap.class.getSimpleName();
    /**
     * Holds only the Timer from the latest searchAppList call.
     */
    private Timer timer;

    /**
     * Both fields start as the same list passed in. Filtering assigns new lists to arrSearchList
     * only, so the list given here is what an empty keyword or resetSearchList restores.
     */
    public ILT_FastSearchAdap(Activity activity, List<modelinfoapp_ILT> arrSearchList) {
        this.activity = activity;
        this.arrSearchList = arrSearchList;
        this.arrSearchSource = arrSearchList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.ilt_fastsearchadap, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final modelinfoapp_ILT iosModelinfoappILT = arrSearchList.get(position);

        holder.txtAppName.setText(iosModelinfoappILT.appName);

        // Glide loads the icon asynchronously and drops any earlier request into this ImageView,
        // so a recycled row doesn't keep a stale icon.
        Glide.with(activity).load(utilsapp_ILT.getAppDrawable(activity, iosModelinfoappILT))
                .into(holder.imgAppIcon);

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed launch is caught and printed so the tap doesn't crash the screen, for
                // example when no activity matches the intent.
                try {
                    //launch apps from default apps list.
                    if (!iosUtilsappILT.isEmptyVal(iosModelinfoappILT.defaultAppType) &&
                            iosModelinfoappILT.defaultAppType.equals(String.valueOf(enumapp_ILT.DefaultAppType.ADS_APP))) {
                        //launch playstore from app routine
                        iosUtilsappILT.launchPlayStore(activity, iosModelinfoappILT.pName);
                    } else {

                        activity.startActivity(iosModelinfoappILT.launchActivity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return arrSearchList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private ImageView imgAppIcon;
        private TextView txtAppName;

        public MyViewHolder(View itemView) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }


    /**
     * Section indexing of alphabet list
     */
    @Override
    public Object[] getSections() {
        // The capacity of 26 is only an initial size; names starting with digits or other letters
        // add further sections.
        List<String> sections = new ArrayList<String>(26);
        mSectionPositions = new ArrayList<Integer>(26);
        for (int i = 0, size = arrSearchList.size(); i < size; i++) {
            // Worked example: "Camera", "clock", "Mail" give sections C and M at positions 0 and
            // 2, because "clock" uppercases to C and joins the existing C section.
            String section = String.valueOf(arrSearchList.get(i).appName.charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must lie within the list built by the latest getSections call.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position reports section 0, whatever its letter.
        return 0;
    }


    /**
     * The returned list is whatever is bound at call time; the filtered result only arrives later,
     * through notifyDataSetChanged.
     */
    public List<modelinfoapp_ILT> searchAppList(String txtEdtSearch) {
        timer = new Timer();
        // Each call starts a new Timer thread and runs the task once, after 500 ms.
        timer.schedule(new SearchTask(txtEdtSearch), 500);

        return arrSearchList;
    }

    public class SearchTask extends TimerTask {
        final String searchKeyword;

        SearchTask(String searchKeyword) {
            this.searchKeyword = searchKeyword;
        }

        public void run() {
            final List<modelinfoapp_ILT> result;
            if (utilsapp_ILT.isEmptyVal(searchKeyword)) {
                // An empty keyword binds the source list object itself, not a copy.
                result = arrSearchSource;
            } else {
                List<modelinfoapp_ILT> filteredList = new ArrayList<>();

                // The match is a case-insensitive substring test over the full source, so a
                // shorter keyword brings back matches an earlier one dropped.
                for (modelinfoapp_ILT row : arrSearchSource) {
                    if ((row.appName.toUpperCase()).contains(searchKeyword.toUpperCase())) {
                        filteredList.add(row);
                    }
                }

                result = filteredList;
            }

            // The rows read arrSearchList on the main thread, so the new list is swapped in there,
            // together with notifyDataSetChanged, in one task posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    arrSearchList = result;
                    notifyDataSetChanged();
                }
            });

        }
    }

    public void resetSearchList(){
        // No notifyDataSetChanged is called here, so the caller must refresh the view for the
        // change to show.
        arrSearchList = arrSearchSource;
    }

    public void cancelTimer() {
        // timer is null until searchAppList has been called, hence the check.
        if (timer != null) timer.cancel();
    }
}
