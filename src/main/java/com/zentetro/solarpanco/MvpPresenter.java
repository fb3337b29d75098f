package com.zentetro.solarpanco;

/**
 * Presenter that attaches to, and detaches from, a view of type V.
 */
public interface MvpPresenter<V extends MvpView> {

  void attachView(V view);

  void detachView(boolean retainInstance);
}
