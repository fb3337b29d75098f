package com.zentetro.solarpanco;

/**
 * Marker interface for views used with MvpPresenter.
 */
public interface MvpView {
}
