/*
 * Describes one installed app for the launcher: its name, package, version, launch Intent,
 * category, default-app role, hidden flag and notification count. It implements Parcelable so
 * single records and lists of them can travel in Intents and Bundles. The String fields start as
 * "" rather than null, but reading from a Parcel can set them to null if null was written. The
 * Parcel constructor, readFromParcel and writeToParcel must all handle the fields in the same
 * order. Adding a field means changing all three in step, or every later value will be read into
 * the wrong field.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class modelinfoapp_ILT implements Parcelable {
    public String appName = "";
    public String pName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Intent launchActivity;
    public int isExtraAppList = 0;
    public String category = "";
    public String defaultAppType = "";        // call, camera ,calendar, gallery etc
    public boolean hidden = false;
    public int notyCount=0; // notification count


    /**
     * Android calls CREATOR to rebuild instances when unparceling. modelinfoapplist_ILT also
     * passes it to createTypedArrayList to rebuild each element of its list.
     */
    public static final Creator<modelinfoapp_ILT> CREATOR = new Creator<modelinfoapp_ILT>() {
        @Override
        public modelinfoapp_ILT createFromParcel(Parcel in) {
            return new modelinfoapp_ILT(in);
        }

        @Override
        public modelinfoapp_ILT[] newArray(int size) {
            return new modelinfoapp_ILT[size];
        }
    };


    public modelinfoapp_ILT() {
    }

    @Override
    public String toString() {
        // launchActivity and hidden are left out of this text, so two records that print the same
        // can still differ in those two fields.
        return "modelinfoapp_ILT{" +
                "appname='" + appName + '\'' +
                ", pname='" + pName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", isExtraAppList=" + isExtraAppList +
                ", category=" + category +
                ", defaultAppType=" + defaultAppType +
                ", notyCount=" + notyCount +
                '}';
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Swapping two reads of the same
     * type, such as two Strings, would not fail; it would silently swap their values.
     */
    protected modelinfoapp_ILT(Parcel in) {
        appName = in.readString();
        pName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        // readParcelable returns null when writeParcelable was given null, so an app without a
        // launch Intent round-trips as null.
        launchActivity = in.readParcelable(Intent.class.getClassLoader());
        isExtraAppList = in.readInt();
        category = in.readString();
        defaultAppType = in.readString();
        // Parcel has no boolean method here, so the flag travels as a byte: 1 for true, 0 for
        // false, matching the write below. Any nonzero byte reads back as true.
        hidden = in.readByte() != 0;
        notyCount = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(pName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeParcelable(launchActivity, flags);
        dest.writeInt(isExtraAppList);
        dest.writeString(category);
        dest.writeString(defaultAppType);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeInt(notyCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills an existing instance from the Parcel using the same order as the Parcel constructor.
     * It replaces every field, including the "" defaults.
     */
    public void readFromParcel(Parcel appsInfoo) {
        appName = appsInfoo.readString();
        pName = appsInfoo.readString();
        versionName = appsInfoo.readString();
        versionCode = appsInfoo.readInt();
        launchActivity = appsInfoo.readParcelable(Intent.class.getClassLoader());
        isExtraAppList = appsInfoo.readInt();
        category = appsInfoo.readString();
        defaultAppType = appsInfoo.readString();
        hidden = appsInfoo.readByte() != 0;
        notyCount = appsInfoo.readInt();
    }
}
