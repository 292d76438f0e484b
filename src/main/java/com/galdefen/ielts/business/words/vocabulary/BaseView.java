/*
 * Callbacks a presenter uses to show loading and report errors.
 */
package com.galdefen.ielts.business.words.vocabulary;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable error);
}
