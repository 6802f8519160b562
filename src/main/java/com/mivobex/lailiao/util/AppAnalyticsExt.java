/*
 * Exposes event key constants and a shared instance whose clickAction writes the given key to the
 * error log. Nothing is sent or counted.
 */
package com.mivobex.lailiao.util;

import com.caldalor.library.utils.LogUtils;

/**
 * Analytics actions. No analytics service is linked here, so an action is only logged.
 */
public class AppAnalyticsExt {

    public static final String START_PAGE_IN_SECOND = "START_PAGE_IN_SECOND";
    public static final String LOGIN_PAGE_IN_SECOND = "LOGIN_PAGE_IN_SECOND";
    public static final String GOLDCOIN_IN_SECOND = "GOLDCOIN_IN_SECOND";
    public static final String GOLDCOIN_CLICK_SECOND = "GOLDCOIN_CLICK_SECOND";
    public static final String GOLDCOIN_CLICK_SUCCESS_SECOND = "GOLDCOIN_CLICK_SUCCESS_SECOND";

    /**
     * The field is public and getInstance also returns it, so both access paths share one object.
     */
    public static final AppAnalyticsExt instance = new AppAnalyticsExt();

    public static AppAnalyticsExt getInstance() {
        return instance;
    }

    public void clickAction(String key) {
        LogUtils.e("analytics: " + key);
    }
}
