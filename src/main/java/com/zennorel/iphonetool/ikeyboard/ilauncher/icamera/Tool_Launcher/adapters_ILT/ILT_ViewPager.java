/*
 * Supplies the pages of a ViewPager2 whose page count is fixed when it is built. Every position
 * before the last gets a list fragment holding the slice of the shared utilsapp_ILT.arrAppsList
 * that getAppListFromPos picks for that position, and the last position gets the library fragment.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.libraryappfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.listappfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.ArrayList;
import java.util.List;

public class ILT_ViewPager extends FragmentStateAdapter {
    private List<modelinfoapp_ILT> arrIosModelinfoappILT = new ArrayList<>();
    private int itemCount;

    public ILT_ViewPager(FragmentActivity fragmentActivity, List<modelinfoapp_ILT> arrIosModelinfoappILT, int itemCount) {
        super(fragmentActivity);
        this.arrIosModelinfoappILT = arrIosModelinfoappILT;
        this.itemCount = itemCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // With itemCount 4, positions 0 to 2 get list pages and position 3 gets the library page;
        // with itemCount 1 the only page is the library.
        if (position == itemCount - 1) {
            return new libraryappfrag_ILT();
        }
        return listappfrag_ILT.newInstance(stringapp_ILT.APP_LIST_FRAG, utilsapp_ILT.getAppListFromPos(utilsapp_ILT.arrAppsList, position), position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


}
