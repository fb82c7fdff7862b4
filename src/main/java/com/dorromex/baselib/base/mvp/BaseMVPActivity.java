/*
 * Ties a presenter's lifetime to the activity. The subclass supplies the presenter through
 * createPresenter, which runs once per onCreate after the base setup, and the view reference is
 * cleared before the activity is destroyed.
 */
package com.dorromex.baselib.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorromex.baselib.base.BaseActivity;

/**
 * MVP Activity 基类：onCreate 中创建 Presenter 并把自己作为界面交给它，onDestroy 中解除
 *
 * @param <P> Presenter
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter may return null, and then no view is attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
