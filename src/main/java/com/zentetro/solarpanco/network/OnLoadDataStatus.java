/*
 * Callback that reports a load's failure with its Throwable, or its success with an untyped value.
 */
package com.zentetro.solarpanco.network;

public interface OnLoadDataStatus {
    void onError(Throwable e);

    void onSuccess(Object value);
}
