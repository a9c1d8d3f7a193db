/*
 * Shows a searchable, alphabetically sorted list of the apps held in utilsapp_ILT.arrAppsList,
 * with a letter index bar and letter section headers. onCreate looks up the views, then init
 * copies and sorts the list, attaches the text watcher and the cancel button, and finally
 * setUpAdapter builds the adapter and the header decoration over that same list. Typing passes the
 * query to the adapter and hides the index bar and headers, and clearing the field brings them
 * back.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_FastSearchAdap;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.EditTextClearable;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.ItemHeaderDecoration;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class appsearchactivity_ILT extends AppCompatActivity {

    private static String TAG = appsearchactivity_ILT.class.getSimpleName();

    private RelativeLayout loutRoot, loutList, adsContainerView;
    private EditTextClearable edtSearch;
    private TextView txtCancel;
    private IndexFastScrollRecyclerView rvFastScroll;

    private ILT_FastSearchAdap adapterILTFastSearchAdap;
    private ItemHeaderDecoration sectionItemDecoration;
    private utilsapp_ILT iosUtilsappILT;

    /**
     * This is a separate copy of the shared app list, so sorting it here does not reorder
     * utilsapp_ILT.arrAppsList; the adapter and the header callbacks both read this copy.
     */
    private List<modelinfoapp_ILT> arrSearchList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsearchactivity_ilt);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, behind the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        iosUtilsappILT = new utilsapp_ILT();
        // The views must be looked up before init, which uses loutList, loutRoot, edtSearch,
        // txtCancel and rvFastScroll.
        FindViewById();
        init();
    }

    private void FindViewById() {
        loutRoot = findViewById(R.id.loutRoot);
        edtSearch = findViewById(R.id.edtSearch);
        txtCancel = findViewById(R.id.txtCancel);
        loutList = findViewById(R.id.loutList);
        rvFastScroll = findViewById(R.id.rvFastScroll);
        adsContainerView = findViewById(R.id.adsContainerView);

    }


    private void init() {
        iosUtilsappILT.setStatusBarHeight(this, loutList);
        utilsapp_ILT.setBackgroundWallpaper(this, loutRoot, true, true);

        arrSearchList.addAll(utilsapp_ILT.arrAppsList);
        // Upper-cased names are compared so that case does not split the order: "apple", "Banana"
        // and "cherry" stay in that order, while a plain compareTo would put "Banana" first.
        Collections.sort(arrSearchList, new Comparator<modelinfoapp_ILT>() {
            @Override
            public int compare(modelinfoapp_ILT modelinfoappILT, modelinfoapp_ILT modelinfoappILT1) {
                return modelinfoappILT.appName.toUpperCase().compareTo(modelinfoappILT1.appName.toUpperCase());
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke first calls cancelTimer on the adapter, which setUpAdapter
                // creates at the end of init, before the user can type.
                adapterILTFastSearchAdap.cancelTimer();
                // The clear icon shows only while the field has focus and holds at least one
                // character.
                if (edtSearch.isFocused()) {
                    edtSearch.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no apps loaded, the query is ignored and the index bar and headers stay as
                // they are.
                if (arrSearchList.size() != 0) {
                    adapterILTFastSearchAdap.searchAppList(s.toString());
                    // An empty query restores the full-list view, showing the index bar and adding
                    // the section headers again; any other text hides both.
                    if (utilsapp_ILT.isEmptyVal(s.toString())) {
                        rvFastScroll.setIndexBarVisibility(true);
                        rvFastScroll.addItemDecoration(sectionItemDecoration);
                    } else {
                        rvFastScroll.setIndexBarVisibility(false);
                        rvFastScroll.removeItemDecoration(sectionItemDecoration);
                    }
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel acts exactly like the back key and closes the screen with its exit
                // transition.
                onBackPressed();
            }
        });


        setUpAdapter();

    }

    private void setUpAdapter() {
        try {

            adapterILTFastSearchAdap = new ILT_FastSearchAdap(this, arrSearchList);
            rvFastScroll.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvFastScroll.setAdapter(adapterILTFastSearchAdap);
            // The index bar is drawn almost transparent, with a margin of 20 and a text size of
            // 12, and its preview is turned off.
            rvFastScroll.setIndexBarTransparentValue((float) 0.1);
            rvFastScroll.setIndexbarMargin(20);
            rvFastScroll.setIndexTextSize(12);
            rvFastScroll.setPreviewVisibility(false);


            // The header height comes from the _35sdp dimension resource.
            sectionItemDecoration =
                    new ItemHeaderDecoration(getResources().getDimensionPixelSize(R.dimen._35sdp), true, new ItemHeaderDecoration.SectionCallback() {
                        @Override
                        public boolean isSection(int position) {
                            // A row starts a section when it is the first row or when its
                            // upper-cased first letter differs from the row above; for "Camera",
                            // "chrome", "Drive", headers fall at rows 0 (C) and 2 (D).
                            return position == 0
                                    || arrSearchList.get(position).appName.toUpperCase().charAt(0)
                                    != arrSearchList.get(position - 1).appName.toUpperCase().charAt(0);
                        }

                        @Override
                        public CharSequence getSectionHeader(int position) {
                            // The header text is the first character of the upper-cased name, so
                            // "chrome" gives "C".
                            return arrSearchList.get(position).appName.toUpperCase()
                                    .subSequence(0, 1);
                        }
                    });
            rvFastScroll.addItemDecoration(sectionItemDecoration);

        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so the activity stays open with
            // only the setup that finished before it.
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the IronSource mediation SDK to keep it in step with
        // this activity's lifecycle.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAfterTransition plays any exit transition before
        // the activity closes.
        ActivityCompat.finishAfterTransition(this);
    }
}
