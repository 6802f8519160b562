// Stand-in for NetEase one-tap login's UnifyUiConfig (com.netease.nis.quicklogin.helper), not served here: no authorisation page is drawn.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {

    private UnifyUiConfig() {
    }

    public static class Builder {
        public UnifyUiConfig build(Context context) {
            // Builds a config with no UI settings at all, while NetEase's Builder carries the
            // authorisation page's look from its many setters into the config.
            return new UnifyUiConfig();
        }
    }
}
