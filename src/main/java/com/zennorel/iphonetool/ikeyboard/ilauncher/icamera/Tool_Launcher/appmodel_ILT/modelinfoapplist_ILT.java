/*
 * Groups a list of app records under one category name and makes the pair Parcelable. The name is
 * written first and then the list. The typed-list calls hand each element to modelinfoapp_ILT's
 * own parcel code, so the element format depends on that class's field order.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class modelinfoapplist_ILT implements Parcelable {

    public String strCategoryName;
    public List<modelinfoapp_ILT> arrIosModelinfoappILTList;

    public modelinfoapplist_ILT() {
    }

    protected modelinfoapplist_ILT(Parcel in) {
        strCategoryName = in.readString();
        // createTypedArrayList rebuilds each element through modelinfoapp_ILT.CREATOR. A null list
        // written by writeTypedList reads back as null, not as an empty list.
        arrIosModelinfoappILTList = in.createTypedArrayList(modelinfoapp_ILT.CREATOR);
    }

    public static final Creator<modelinfoapplist_ILT> CREATOR = new Creator<modelinfoapplist_ILT>() {
        @Override
        public modelinfoapplist_ILT createFromParcel(Parcel in) {
            return new modelinfoapplist_ILT(in);
        }

        @Override
        public modelinfoapplist_ILT[] newArray(int size) {
            return new modelinfoapplist_ILT[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCategoryName);
        dest.writeTypedList(arrIosModelinfoappILTList);
    }

    /**
     * Repopulates an existing instance in the same order as the Parcel constructor: the category
     * name first, then the list.
     */
    public void readFromParcel(Parcel appsInfo) {
        strCategoryName = appsInfo.readString();
        arrIosModelinfoappILTList = appsInfo.createTypedArrayList(modelinfoapp_ILT.CREATOR);
    }
}
