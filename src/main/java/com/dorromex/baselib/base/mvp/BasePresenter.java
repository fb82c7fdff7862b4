/*
 * Holds the view from attachView until detachView clears it, so subclasses must check it for null
 * before use.
 */
package com.dorromex.baselib.base.mvp;

/**
 * Presenter 基类，持有界面
 *
 * @param <V> 界面
 */
public class BasePresenter<V> {

    /**
     * 界面；onDestroy 之后为 null
     */
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
