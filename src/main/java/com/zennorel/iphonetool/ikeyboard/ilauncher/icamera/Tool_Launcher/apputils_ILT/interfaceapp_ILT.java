/*
 * Collects the callback interfaces that launcher components use to hand results to one another.
 * These include app list and category results, app removal, battery changes, default-launcher
 * prompts, category and notification clicks, and password and security outcomes.
 * OnDefaultLauncherClick and OnPasswordAdded give their second method an empty default body, so
 * implementers only need to write the main callback.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelappnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;

import java.util.List;

public class interfaceapp_ILT {

    public interface OnAppCategoryFetchInterface {
        void onAppCategoryFetch(List<modelinfoapp_ILT> list);
    }

    public interface OnAppRemoveHideInterface {
        void onAppRemove(modelinfoapp_ILT modelApp);
    }

    public interface OnAppListFetchInterface{
        void onAppListFetch(List<modelinfoapp_ILT> list);
    }

    public interface OnAppsReceiver {
        void onAppsReceiver(List<modelinfoapp_ILT> appList);
    }

    public interface OnBatteryPercentageReceiver {
        /**
         * Reports the battery level as a float together with the charging state in a single call.
         */
        void onBatteryChangeReceiver(float batteryPercentage, boolean isCharging);
    }

    public interface OnDefaultLauncherClick {
        void onDefaultLauncher();

        /**
         * Has an empty default body, so implementers that do nothing on dismissal can leave it
         * out.
         */
        default void onDismissDialog() {
        }
    }

    public interface OnMainCategoryClick {
        /**
         * Passes the tapped category record together with the RecyclerView it came from.
         */
        void onMainCategoryClick(modelinfoapplist_ILT iosModelinfoapplistILT, RecyclerView recyclerView);
    }

    public interface OnNotificationItemClick {
        void OnNotificationItem(modelappnotification_ILT notification);
    }

    public interface OnPasswordAdded {
        void onPasswordCorrect(enumapp_ILT.PasswordDialogType passwordDialogType);

        /**
         * Has an empty default body, so listeners that only care about the password result can
         * ignore security-question outcomes.
         */
        default void onSecurityQuestionCorrect(enumapp_ILT.SetSecurityType setSecurityType) {
        }
    }

    public interface OnPasswordAddedAfterActionInterface {
        void onPasswordAddedAfterAction();
    }
    /**
     * A single static listener shared across the whole process. It is null until something assigns
     * it, so check for null before invoking it. A new assignment replaces the previous listener,
     * and the held listener stays reachable until the field is cleared.
     */
    public static OnPasswordAddedAfterActionInterface onPasswordAddedAfterActionInterface;


    public interface OnSecurityAdded {
        void onSecurityAdded();
    }

}
