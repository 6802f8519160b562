// Stand-in for DachshundTabLayout (com.kekstudio.dachshundtablayout), not served here: a plain material TabLayout.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class DachshundTabLayout extends TabLayout {
    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
