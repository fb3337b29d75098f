package com.zentetro.solarpanco;

/**
 * Callbacks for a toolbar sort control: a button click, then the chosen id and label pairs.
 */
public interface MyToolbarSortingListener {
    
    void onClickConditionBtn1();

    void onUpdateSorting(int levelId, String level, int quantityId, String quantity,
                         int idxId, String idx, int dateStartId, String dateStart, int dateEndId);

}
