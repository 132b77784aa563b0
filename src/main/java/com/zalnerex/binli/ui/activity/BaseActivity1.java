/*
 * Base activity whose onCreate calls the subclass's initView, then initData, then the optional
 * initLinster hook, in that fixed order.
 */
package com.zalnerex.binli.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initLinster();
    }

    /**
     * Empty by default; subclasses override it to attach listeners after views and data are set
     * up.
     */
    public void initLinster() {

    }

    protected abstract void initData();

    protected abstract void initView();
}
