/*
 * Callback that receives toolbar button clicks as MyToolbar codes.
 */
package com.zentetro.solarpanco.main;

public interface MyToolbarListener {

    void onClickToolbarButton(@MyToolbar.BtnType int btnType);
}
