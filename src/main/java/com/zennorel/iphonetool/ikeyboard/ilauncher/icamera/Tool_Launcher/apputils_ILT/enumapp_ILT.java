/*
 * Groups the launcher's enums as nested types. They cover password and security dialog modes, list
 * section kinds, pages, navigation targets and buttons, control-center triggers, audio modes and
 * default-app roles. DefaultAppType is the only one with behaviour: a lookup from a constant's
 * name.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

public class enumapp_ILT {
    public enum PasswordDialogType {
        SET_PASSWORD,
        VERIFY_PASSWORD,
        CHANGE_PASSWORD,
        VERIFY_PASSWORD_FOR_CHANGE,
        FORGOT_PASSWORD_FOR_CHANGE
    }

    public enum SetSecurityType {
        SET_SECURITY,
        VERIFY_SECURITY
    }

    public enum SectionType {
        HEADER,
        CUSTOM_HEADER,
        ITEM
    }

    public enum PageType {
        MAIN_PAGE,
        APP_LIBRARY_PAGE,
        SEARCH_PAGE
    }

    public enum NavigationType {
        SETTINGS_HOME,
        HIDDEN_LIST,
        MAIN_SCREEN,
        VIEW_APP_CATEGORY,
        SEARCH_APPS
    }

    public enum NavigationBtnType {
        NAV_BLANK,
        NAV_SLIDER,
        NAV_BACK
    }

    public enum ControlCenterType {
        LOCK_SCREEN,
        SWIPE_LEFT,
        SWIPE_STATUS_BAR
    }

    public enum AudioType {
        NORMAL_MODE,
        SILENT_MODE,
        VIBRATE_MODe
    }

    public enum DefaultAppType {
        BROWSER,
        CALL,
        MARKET,
        CAMERA,
        CALENDAR,
        GALLERY,
        MAIL,
        MESSAGES,
        MAPS,
        WEATHER,
        NOTES,
        MUSIC,
        CALCULATOR,
        CONTACTS,
        FILE_MANAGER,
        TIMER,
        QR_CODE_SCANNER,
        SETTINGS,
        APP_SETTINGS,
        ADS_APP;

        /**
         * valueOf needs the exact, case-sensitive constant name. For example, "CAMERA" returns
         * CAMERA, while "camera" throws IllegalArgumentException. That exception, or the
         * NullPointerException from a null argument, is caught, its stack trace printed, and null
         * returned, so callers must check the result for null.
         */
        public static DefaultAppType getStringToAppEnum(String appName) {
            try {
                return DefaultAppType.valueOf(appName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
