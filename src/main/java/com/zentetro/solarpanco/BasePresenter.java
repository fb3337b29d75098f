package com.zentetro.solarpanco;

/**
 * Presenter contract with a single start entry point.
 */
public interface BasePresenter {
    
    void start();
}
