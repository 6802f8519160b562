/*
 * Wraps a dialog's root view and finds children by id on each call; every setter returns the
 * holder, so calls chain.
 */
package com.mivobex.lailiao.view.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Looks up and fills the views of a KKTDialog's layout.
 */
public class BindViewHolder {

    private final View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }

    /**
     * The cast is unchecked: T comes from the caller, and a mismatch only throws
     * ClassCastException where the result is used as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) bindView.findViewById(viewId);
    }

    public BindViewHolder setText(int viewId, CharSequence value) {
        // An id missing from the layout yields null here, and the next call then throws
        // NullPointerException; the same holds for the other setters.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * visible true shows the view, false makes it GONE.
     */
    public BindViewHolder setGone(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * visible true shows the view, false makes it INVISIBLE (it keeps its space).
     */
    public BindViewHolder setVisible(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public BindViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * A resId of 0 clears the background.
     */
    public BindViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }
}
