/*
 * Base for screens backed by a presenter. A subclass names the presenter class, onCreate builds it
 * by reflection, and the screen acts as its loading view: the IBaseLoading methods show a shared
 * loading dialog and turn errors into toasts. Each screen also keeps one PageInfo for paged lists.
 */
package com.mivobex.lailiao.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.caldalor.library.base.BaseActivity;
import com.caldalor.library.mvp.contract.IBaseLoading;
import com.caldalor.library.mvp.contract.IPresenterContract;
import com.caldalor.library.utils.ToastUtils;
import com.mivobex.lailiao.util.LoadingUtils;

import java.lang.reflect.Constructor;

/**
 * A screen with a presenter. The presenter class comes from registerPresenter(); it is built with
 * this screen as its view before the layout and initView/initData run, and dropped when the screen
 * is destroyed. Bus events (isHasBus/onEvent) come from the library BaseActivity.
 */
public abstract class BaseMvpActivity<P extends IPresenterContract> extends BaseActivity implements IBaseLoading {

    private P mPresenter;

    private final PageInfo pageInfo = new PageInfo();

    protected abstract Class<? extends P> registerPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must stay ahead of super.onCreate; moved after it, getPresenter() would still be
        // null inside initView and initData.
        mPresenter = createPresenter(registerPresenter(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so getPresenter() returns null from here on.
        mPresenter = null;
    }

    /**
     * Builds the presenter through its constructor that takes the view.
     */
    public static <T> T createPresenter(Class<? extends T> presenterClass, Object view) {
        // A null class gives a null presenter rather than an error.
        if (presenterClass == null) {
            return null;
        }
        try {
            // Only public constructors are checked. A constructor that takes IBaseLoading matches,
            // because every such screen implements it; the first match wins.
            for (Constructor<?> constructor : presenterClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(view)) {
                    return presenterClass.cast(constructor.newInstance(view));
                }
            }
            // With no one-argument constructor that fits the view, a public no-argument one is
            // used; if that is missing too, its error is rethrown as the IllegalStateException
            // below.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + presenterClass.getName(), e);
        }
    }

    @NonNull
    public P getPresenter() {
        return mPresenter;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public void showLoading() {
        LoadingUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.hideLoading();
    }

    @Override
    public void showErrorMsg(@NonNull String msg) {
        ToastUtils.showInfo(this, msg);
    }

    /**
     * Paging of a list screen: pages count from 1.
     */
    public static class PageInfo {
        private static final int FIRST_PAGE = 1;

        private int page = FIRST_PAGE;

        public int getPage() {
            return page;
        }

        public boolean isFirstPage() {
            return page == FIRST_PAGE;
        }

        /** The next request loads the first page again. */
        public void reset() {
            page = FIRST_PAGE;
        }

        /** Called after a page arrived. */
        public void nextPage() {
            // For example, reset gives 1; after the first page arrives, nextPage makes it 2 and
            // isFirstPage turns false.
            page++;
        }
    }
}
