/*
 * The lifecycle fixes the order: onCreate builds the presenter and may register for bus events,
 * and onCreateView inflates the layout. onViewCreated runs initView then initData. onStart applies
 * the cancel-on-outside-touch and bottom placement settings. onDestroy unregisters and drops the
 * presenter. Both settings are read only in onStart, so set them before showing the dialog.
 */
package com.hcsd.eight.base;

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

import com.caldalor.library.base.BaseEventMap;
import com.caldalor.library.mvp.contract.IPresenterContract;
import com.caldalor.library.utils.RxBusTools;
import com.mivobex.lailiao.base.BaseMvpActivity;

/**
 * A dialog with a presenter. The presenter is built with this dialog as its view; the layout comes
 * from getLayoutId(), and initView then initData run once the view exists. With isHasBus() the
 * dialog receives bus events in onEvent while it lives.
 */
public abstract class BaseDialogMvpFragment<P extends IPresenterContract> extends DialogFragment {

    /**
     * Null until onCreate and again after onDestroy.
     */
    private P mPresenter;

    /**
     * False by default, so the window keeps its own gravity and width.
     */
    private boolean showBottom;

    /**
     * True by default: a touch outside the dialog cancels it.
     */
    private boolean outCancel = true;

    protected abstract int getLayoutId();

    /**
     * The class returned is handed to BaseMvpActivity.createPresenter together with this dialog.
     */
    protected abstract Class<? extends P> registerPresenter();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Checked once, in onCreate; a different answer later has no effect.
     */
    public boolean isHasBus() {
        return false;
    }

    public void onEvent(BaseEventMap.BaseEvent event) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = BaseMvpActivity.createPresenter(registerPresenter(), this);
        if (isHasBus()) {
            // Events arrive on the main thread, since RxBusTools observes them there.
            RxBusTools.getDefault().register(this, this::onEvent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A DialogFragment used as an ordinary fragment has no dialog, so the window settings are
        // skipped.
        if (getDialog() == null) {
            return;
        }
        // Reapplied on every start, so a changed outCancel counts from the next start on.
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        // With showBottom false the window attributes are left as they are.
        if (window != null && showBottom) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Full screen width with bottom gravity pins the dialog to the bottom edge.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroy() {
        // Called even if the dialog never registered; in that case it does nothing.
        RxBusTools.getDefault().unregister(this);
        super.onDestroy();
        // After this, getPresenter returns null.
        mPresenter = null;
    }

    @NonNull
    public P getPresenter() {
        return mPresenter;
    }

    public boolean getShowBottom() {
        return showBottom;
    }

    /** Shows the dialog at the bottom of the screen. */
    public void setShowBottom(boolean showBottom) {
        // Read only in onStart, so a change made while showing waits for the next start.
        this.showBottom = showBottom;
    }

    /** Whether a touch outside the dialog cancels it. */
    public void setOutCancel(boolean outCancel) {
        // Read only in onStart, like showBottom.
        this.outCancel = outCancel;
    }
}
