/*
 * Holds a view between attachView and detachView; isViewAttached tells whether the view can still
 * be reached.
 */
package com.galdefen.ielts.business.words.vocabulary;

public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
