/*
 * onCreate sets the layout first, so views exist when initViews runs. initViews gets the saved
 * state, which is null on a fresh start, and initData runs last.
 */
package com.hcsd.eight.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain screen: sets the layout from getLayoutId(), then runs initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void initView() {
    }

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
    }
}
