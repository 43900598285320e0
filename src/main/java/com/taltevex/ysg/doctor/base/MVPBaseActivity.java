/*
 * Creates the presenter and view, then links them with setValue before the base onCreate runs. The
 * presenter is cleared after the base onDestroy.
 */
package com.taltevex.ysg.doctor.base;

import android.os.Bundle;

import app.activity.ValueHolder;

public abstract class MVPBaseActivity<V, P extends ValueHolder<V>> extends BaseActivity {


    public P presenter;
    public V view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are ready before super.onCreate, so the base setup hooks can use them.
        presenter = createPresenter();
        view = createView();
        presenter.setValue(view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    public abstract P createPresenter();

    public abstract V createView();

}
