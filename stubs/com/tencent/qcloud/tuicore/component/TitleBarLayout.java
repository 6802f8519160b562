// Stand-in for Tencent IM TUICore 6.x TitleBarLayout (com.tencent.qcloud.tuicore.component), not served here: an empty bar.
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBarLayout extends LinearLayout {
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
