/*
 * Builder writes straight into a single KKTDialog instance, and the fragment lifecycle then reads
 * those fields in order. onCreateView sets up the dialog window and inflates the layout, and
 * onViewCreated wires the click ids and calls the bind listener. onStart sizes and dims the
 * window, and onDismiss forwards to the dismiss listener. show() hands the dialog to the
 * FragmentManager given to the builder.
 */
package com.mivobex.lailiao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A DialogFragment built from a layout by {@link Builder}. The bind listener fills the views once
 * they exist; clicks on the ids given to addOnClickListener go to the view-click listener.
 */
public class KKTDialog extends DialogFragment {

    public interface OnBindViewListener {
        void bindView(BindViewHolder viewHolder, KKTDialog dialog);
    }

    public interface OnViewClickListener {
        void onViewClick(BindViewHolder viewHolder, View view, KKTDialog dialog);
    }

    /**
     * Set only by the Builder's constructor; show() uses it.
     */
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.2f;
    private boolean cancelableOutside = true;
    /**
     * Ids whose clicks go to onViewClickListener; empty by default, so nothing is wired.
     */
    private int[] ids = new int[0];
    private OnBindViewListener onBindViewListener;
    private OnViewClickListener onViewClickListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogInterface.OnDismissListener onDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs here because the title bar must be removed before DialogFragment sets the
            // returned view as the dialog's content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(cancelableOutside);
            dialog.setOnKeyListener(onKeyListener);
            if (dialog.getWindow() != null) {
                // A transparent window background means only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Inflated without attaching. If setLayoutRes was never called, layoutRes is 0 and
        // inflation fails.
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder viewHolder = new BindViewHolder(view);
        // Click listeners are set before bindView, so the bind listener can still replace one of
        // them; ids not found in the layout are skipped.
        for (int id : ids) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    // The listener is read at click time, and the same holder is shared with
                    // bindView.
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(viewHolder, v, KKTDialog.this);
                    }
                });
            }
        }
        if (onBindViewListener != null) {
            onBindViewListener.bindView(viewHolder, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Applied on every start. Width is WRAP_CONTENT or the builder's screen fraction,
            // height always wraps the content, and FLAG_DIM_BEHIND is added so dimAmount takes
            // effect.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The parent's dismiss handling runs before the caller's listener.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Shows this dialog on the builder's FragmentManager and returns it.
     */
    public KKTDialog show() {
        // DialogFragment.show commits a fragment transaction, so the views don't exist yet when
        // this returns.
        show(fragmentManager, "KKTDialog");
        return this;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, so setters called after create still change
         * the dialog it returned.
         */
        private final KKTDialog dialog = new KKTDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /**
         * The dialog is aspect times the screen width wide.
         */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            // E.g. widthPixels 1080 and aspect 0.8 give 864 px; the value is fixed when this is
            // called, not when the dialog shows.
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.onBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Each call replaces the earlier ids rather than adding to them.
            dialog.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.onKeyListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.onDismissListener = listener;
            return this;
        }

        public KKTDialog create() {
            return dialog;
        }
    }
}
