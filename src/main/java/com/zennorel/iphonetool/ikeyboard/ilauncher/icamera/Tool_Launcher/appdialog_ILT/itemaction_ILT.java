package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT;

import android.graphics.drawable.Drawable;

/**
 * One row of menupopupapp_ILT: the id reported on click, its title and icon, and whether the row
 * is shown selected.
 */
public class itemaction_ILT {
    private int actionId;
    private String title;
    private Drawable icon;
    private boolean selected;

    public itemaction_ILT(int actionId, String title, Drawable icon, boolean selected) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }
}
