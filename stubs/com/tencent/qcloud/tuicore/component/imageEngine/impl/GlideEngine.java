// Stand-in for Tencent IM TUICore 6.x GlideEngine (com.tencent.qcloud.tuicore.component.imageEngine.impl), not served here: hands on to Glide.
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {
    public static void loadImage(ImageView imageView, String uri) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
