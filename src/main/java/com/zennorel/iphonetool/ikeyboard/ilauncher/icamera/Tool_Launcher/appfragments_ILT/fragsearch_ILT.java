/*
 * Shows a search screen over the installed apps. It takes a snapshot of utilsapp_ILT.arrAppsList,
 * sorts it by name ignoring case, and shows it in a fast-scroll list with an alphabet index bar
 * and one letter header per section. Typing passes the query to the adapter's searchAppList. An
 * empty query brings back the index bar and headers, and any other text hides both. setUpAdapter
 * runs last in init and creates the adapter and header decoration that the text watcher uses.
 * Cancel hands back navigation to the host activity.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_FastSearchAdap;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.EditTextClearable;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.ItemHeaderDecoration;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class fragsearch_ILT extends Fragment{
    private static String TAG = fragsearch_ILT.class.getSimpleName();
    private View rootView;
    private RelativeLayout loutRoot, loutList;
    private EditTextClearable edtSearch;
    private IndexFastScrollRecyclerView rvFastScroll;
    private TextView txtCancel;
    /**
     * Filled once in init with a copy of the global app list. The sort and the section headers
     * both work on this list.
     */
    private List<modelinfoapp_ILT> arrSearchList = new ArrayList<>();
    private utilsapp_ILT iosUtilsappILT;
    private ILT_FastSearchAdap adapterILTFastSearchAdap;
    private ItemHeaderDecoration sectionItemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragsearch_ilt, container, false);
        iosUtilsappILT = new utilsapp_ILT();
        FindViewById();
        init();
        return rootView;
    }



    private void FindViewById() {
        loutRoot = rootView.findViewById(R.id.loutRoot);
        edtSearch = rootView.findViewById(R.id.edtSearch);
        txtCancel = rootView.findViewById(R.id.txtCancel);
        loutList = rootView.findViewById(R.id.loutList);
        rvFastScroll = rootView.findViewById(R.id.rvFastScroll);
    }

    private void init() {
        utilsapp_ILT.setBackgroundWallpaper(getActivity(), loutRoot, true, true);
        // The apps are copied into a list of this class's own, so sorting it does not reorder the
        // shared utilsapp_ILT.arrAppsList.
        arrSearchList.addAll(utilsapp_ILT.arrAppsList);

        Collections.sort(arrSearchList, new Comparator<modelinfoapp_ILT>() {
            @Override
            public int compare(modelinfoapp_ILT o1, modelinfoapp_ILT o2) {
                // Both names are upper-cased before comparing. For example, a plain compare puts
                // "Zoom" before "apple" because 'Z' (90) is less than 'a' (97), while here APPLE
                // sorts before ZOOM.
                return o1.appName.toUpperCase().compareTo(o2.appName.toUpperCase());
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the adapter's pending timer before the new text is
                // handled.
                adapterILTFastSearchAdap.cancelTimer();
                // The clear icon is managed only while the field has focus, and it shows whenever
                // the text is not empty.
                if(edtSearch.isFocused()){
                    edtSearch.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no apps loaded, nothing is searched and the decoration is left unchanged.
                if(arrSearchList.size() == 0){
                    return;
                }
                adapterILTFastSearchAdap.searchAppList(editable.toString());
                // The header decoration works out sections from arrSearchList positions, so it is
                // attached only when the query is empty, and it is removed while filtering.
                if(iosUtilsappILT.isEmptyVal(editable.toString())){
                    rvFastScroll.setIndexBarVisibility(true);
                    rvFastScroll.removeItemDecoration(sectionItemDecoration); // never attached twice
                    rvFastScroll.addItemDecoration(sectionItemDecoration);
                }else{
                    rvFastScroll.setIndexBarVisibility(false);
                    rvFastScroll.removeItemDecoration(sectionItemDecoration);
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnBackPress();
            }
        });

        setUpAdapter();
    }

    private void setUpAdapter () {
        try {

            adapterILTFastSearchAdap = new ILT_FastSearchAdap(getActivity(), arrSearchList);
            rvFastScroll.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvFastScroll.setAdapter(adapterILTFastSearchAdap);
            // Index bar styling: 0.1 transparency, a margin of 20, text size 12, and no enlarged
            // preview letter while scrolling.
            rvFastScroll.setIndexBarTransparentValue((float) 0.1);
            rvFastScroll.setIndexbarMargin(20);
            rvFastScroll.setIndexTextSize(12);
            rvFastScroll.setPreviewVisibility(false);


            // Header height comes from the _35sdp dimension resource.
            sectionItemDecoration =
                    new ItemHeaderDecoration(
                            getResources().getDimensionPixelSize(R.dimen._35sdp),
                            true,
                            new ItemHeaderDecoration.SectionCallback() {
                                @Override
                                public boolean isSection(int position) {
                                    // A new section starts at position 0, or wherever the
                                    // upper-cased first letter differs from the item before it.
                                    // For example, the sorted names Apple, atlas, Books get
                                    // headers at 0 (A) and 2 (B).
                                    return position == 0
                                            || arrSearchList.get(position).appName.toUpperCase().charAt(0)
                                            != arrSearchList.get(position - 1).appName.toUpperCase().charAt(0);
                                }

                                @Override
                                public CharSequence getSectionHeader(int position) {
                                    // The header text is the first character upper-cased, so
                                    // "maps" gives "M".
                                    return arrSearchList.get(position).appName.toUpperCase().subSequence(0, 1);
                                }
                            });

            rvFastScroll.addItemDecoration(sectionItemDecoration);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForInterstitialAdsLoad() {
        // Goes back unless getRandomNumber(1,5) returns exactly 1.
        int randomNumber = utilsapp_ILT.getRandomNumber(1,5);
        if(randomNumber != 1){
            callOnBackPress();
        }
    }

    /**
     * Casts the host to mainlauncheractivity_ILT and lets it handle back navigation. Cancel uses
     * this to leave the search.
     */
    public void callOnBackPress(){
        ((mainlauncheractivity_ILT)getActivity()).onBackPressed();
    }
}
