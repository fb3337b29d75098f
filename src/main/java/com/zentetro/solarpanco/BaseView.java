package com.zentetro.solarpanco;

/**
 * View contract that receives its presenter of type T.
 */
public interface BaseView<T> {
    
    void setPresenter(T presenter);
}
