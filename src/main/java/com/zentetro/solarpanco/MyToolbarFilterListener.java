package com.zentetro.solarpanco;

/**
 * Callbacks for a toolbar filter: a button click and the chosen aid values.
 */
public interface MyToolbarFilterListener {
    
    void onClickConditionBtn2();

    void onUpdateAid(int aidNo, String aidDesc, String capacity);
}
