/*
 * Collects the content and options in fields, builds the PopupWindow from them in apply(), and
 * places it with showAsDropDown. The offsets are worked out from the sizes of the anchor and the
 * content. setContentView must come first, and the setters must come before apply, which reads
 * them once. Background dimming adds a black drawable to the activity's root overlay on show and
 * removes it when the window is dismissed.
 */
package com.mivobex.lailiao.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow builder: set the content and options, apply(), then showAtAnchorView.
 * Vertical gravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom of the anchor.
 * Horizontal gravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right of the anchor.
 */
public class EasyPopup {

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ColorDrawable dimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        // Inflated with no parent, so the layout's root size attributes are dropped; the window
        // size comes from width and height.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        // Focus and outside touch share one flag.
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, from code or an outside touch, removes the dim overlay.
        popupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measured without limits to learn the content's natural size before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int xOff = x;
        int yOff = y;
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left, so yOff moves it
        // up from there; vertical 2 and unknown values keep it right below.
        switch (vertGravity) {
            // E.g. anchor 200×100 and content 80×40: yOff -= 70 puts the popup's top 30 below the
            // anchor's top, so both centres line up. Horizontally, (200 − 80) / 2 adds 60.
            case 0: yOff -= (anchor.getHeight() + h) / 2; break;
            case 1: yOff -= anchor.getHeight() + h; break;
            case 3: yOff -= anchor.getHeight(); break;
            case 4: yOff -= h; break;
            default: break;
        }
        // Horizontal 3 and unknown values keep the left edges aligned.
        switch (horizGravity) {
            case 0: xOff += (anchor.getWidth() - w) / 2; break;
            case 1: xOff -= w; break;
            case 2: xOff += anchor.getWidth(); break;
            case 4: xOff += anchor.getWidth() - w; break;
            default: break;
        }
        popupWindow.showAsDropDown(anchor, xOff, yOff, Gravity.NO_GRAVITY);
        if (backgroundDimEnable && context instanceof Activity) {
            dimDrawable = new ColorDrawable(Color.BLACK);
            View root = ((Activity) context).getWindow().getDecorView().getRootView();
            dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
            // A dimValue of 0.7 gives alpha 178; the bounds use the root's size at show time.
            dimDrawable.setAlpha((int) (255 * dimValue));
            root.getOverlay().add(dimDrawable);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void clearDim() {
        if (dimDrawable != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getRootView().getOverlay().remove(dimDrawable);
            dimDrawable = null;
        }
    }
}
