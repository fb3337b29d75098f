/*
 * Builds and holds the filter choices for a plant list: setupCondition stores the full list for
 * each key (group, four account picks, status, sorting, plants), puts an "all" entry first in each
 * group and pick list, resets the selections, then narrows by group. updateConditionWithGroup
 * keeps the plants in the chosen group and derives the four pick lists from those plants'
 * accounts. updateConditionWithFilter then narrows the plants by the account of the active pick.
 * selectionItem records a choice by index into the list that getConditionList returns for the same
 * key, and getName, getSelectionValue and getAidForPlant read the selections back. setupCondition
 * must run first, because the other calls read the mOriginalMap entries it creates.
 */
package com.zentetro.solarpanco.condition;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.utils.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConditionManager {

    private static final String TAG = "ConditionManager";

    /**
     * Separator for the comma-joined account strings in each plant's install, construction,
     * maintenance and manager fields.
     */
    private final String SPLIT = ",";

    private Context mContext;
    /**
     * Full lists per key, as passed to setupCondition, plus the built-in status and sorting lists;
     * only setupCondition replaces them.
     */
    private HashMap<String, List<ProfileByCommon>> mOriginalMap;
    /**
     * Lists narrowed by the current group and filter, keyed "plant" and "pick1" to "pick4";
     * getConditionList serves those keys from here.
     */
    private HashMap<String, List<ProfileByCommon>> mConditionMap;

    // 目前選定群組內的電廠
    private List<ProfileByCommon> mPlantList;

    // 每個項目已選定的值 (account 或 aid)
    private Map<String, String> mSelectedKeyMap;

    /**
     * aid of the selected group; "" means the "all" entry at index 0 of the group list, which
     * keeps every plant.
     */
    private String mGroupAid;
    /**
     * aid selected in the group list that has no "all" entry; after a reset it is the first real
     * group.
     */
    private String mGroupNotIncludeAllAid;
    /**
     * Key of the pick that currently narrows the plant list, or "" when no pick does.
     */
    private String mFilterType;
    /**
     * Last pick key chosen by the user or by the default install; checkFilterType tests it to
     * restore mFilterType after a group change.
     */
    private String mLastFilterType;
    /**
     * Account last applied by updateConditionWithFilter.
     */
    private String mLastFilterAccount;

    private static ConditionManager INSTANCE;

    /**
     * Creates the single instance lazily; only the context passed on the first call is kept, and
     * later arguments are ignored.
     */
    public static ConditionManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ConditionManager(context);
        }
        return INSTANCE;
    }

    private ConditionManager(Context context) {
        mOriginalMap = new HashMap<>();
        mConditionMap = new HashMap<>();
        mPlantList = new ArrayList<>();
        mSelectedKeyMap = new HashMap<>();
        mGroupAid = "";
        mGroupNotIncludeAllAid = "";
        mFilterType = "";
        mLastFilterType = "";
        mLastFilterAccount = "";
        // The context is used only to read string resources.
        mContext = context;
    }

    /**
     * Inserts an "all" entry at index 0 of each group and pick list passed in, so the caller's
     * list objects are changed. commonList is stored as given and must not be null, because
     * updateConditionWithGroup iterates it.
     */
    public void setupCondition(List<ProfileByCommon> commonList,
                               List<ProfileByCommon> groupList,
                               List<ProfileByCommon> installList,
                               List<ProfileByCommon> constructionList,
                               List<ProfileByCommon> maintenanceList,
                               List<ProfileByCommon> managerList) {

        Resources resources = mContext.getResources();
        String allGroup = resources.getString(R.string.all_group);
        String allInstall = resources.getString(R.string.all_install);
        String allConstruction = resources.getString(R.string.all_construction);
        String allMaintenance = resources.getString(R.string.all_maintenance);
        String allManager = resources.getString(R.string.all_manager);

        if (groupList == null) {
            groupList = new ArrayList<>();
        }

        // Copied before the "all" entry is inserted, so this list holds only real groups and its
        // indexes are one lower than in "group". Example: groups [A, B] give group [all, A, B] and
        // group_not_include_all [A, B].
        List<ProfileByCommon> groupNotIncludeAllList = new ArrayList<>(groupList);
        // The "all" entry has an empty aid and account; an empty group aid makes
        // updateConditionWithGroup keep every plant.
        groupList.add(0, new ProfileByCommon("", "", allGroup));

        if (installList == null) {
            installList = new ArrayList<>();
        }
        installList.add(0, new ProfileByCommon("", "", allInstall));

        if (constructionList == null) {
            constructionList = new ArrayList<>();
        }
        constructionList.add(0, new ProfileByCommon("", "", allConstruction));

        if (maintenanceList == null) {
            maintenanceList = new ArrayList<>();
        }
        maintenanceList.add(0, new ProfileByCommon("", "", allMaintenance));

        if (managerList == null) {
            managerList = new ArrayList<>();
        }
        managerList.add(0, new ProfileByCommon("", "", allManager));

        mOriginalMap.clear();
        mOriginalMap.put("plant", commonList);
        mOriginalMap.put("pick1", installList);
        mOriginalMap.put("pick2", constructionList);
        mOriginalMap.put("pick3", maintenanceList);
        mOriginalMap.put("pick4", managerList);
        mOriginalMap.put("group", groupList);
        mOriginalMap.put("status", getStatusList());
        mOriginalMap.put("sorting", getSortingList());
        mOriginalMap.put("group_not_include_all", groupNotIncludeAllList);

        // resetRecord must come before setupInstall, because it clears the pick1 selection and
        // mFilterType that setupInstall writes. updateConditionWithGroup runs last, with the group
        // selection reset to "", so it starts from all plants.
        resetRecord();
        setupInstall();
        updateConditionWithGroup("group", mSelectedKeyMap.get("group"));
    }

    /**
     * The first status entry is "all" with an empty account; each of the others carries a fixed
     * key that becomes the selected status value.
     */
    private List<ProfileByCommon> getStatusList() {
        Resources res = mContext.getResources();
        String allStatus = res.getString(R.string.all_status);
        String pac = res.getString(R.string.pac);
        String kwp = res.getString(R.string.kwp);
        String edaykwp = res.getString(R.string.edaykwp);
        String gyrg = res.getString(R.string.gyrg);
        String rygg = res.getString(R.string.rygg);

        List<ProfileByCommon> list = new ArrayList<>();
        list.add(new ProfileByCommon("", "", allStatus));
        list.add(new ProfileByCommon("pac", "", pac));
        list.add(new ProfileByCommon("kwp", "", kwp));
        list.add(new ProfileByCommon("edaykwp", "", edaykwp));
        list.add(new ProfileByCommon("status1", "", gyrg));
        list.add(new ProfileByCommon("status2", "", rygg));
        return list;
    }

    /**
     * Sorting has no "all" entry; resetRecord selects "A2" by default.
     */
    private List<ProfileByCommon> getSortingList() {

        Resources resources = mContext.getResources();
        String a1 = resources.getString(R.string.sorting_a1);
        String a2 = resources.getString(R.string.sorting_a2);
        String a3 = resources.getString(R.string.sorting_a3);

        List<ProfileByCommon> list = new ArrayList<>();
        list.add(new ProfileByCommon("A1", "", a1));
        list.add(new ProfileByCommon("A2", "", a2));
        list.add(new ProfileByCommon("A3", "", a3));
        return list;
    }

    /**
     * Clears the narrowed lists and the filter state and sets the group back to "" (all). The
     * group without an "all" entry moves to the first real group only when one exists; otherwise
     * it keeps its previous value.
     */
    private void resetRecord() {
        mConditionMap.clear();
        mPlantList.clear();
        mFilterType = "";
        mLastFilterType = "";
        mLastFilterAccount = "";
        mGroupAid = "";

        if (mOriginalMap.get("group_not_include_all").size() != 0) {
            mGroupNotIncludeAllAid = mOriginalMap.get("group_not_include_all").get(0).getAid();
        }

        mSelectedKeyMap.put("pick1", "");
        mSelectedKeyMap.put("pick2", "");
        mSelectedKeyMap.put("pick3", "");
        mSelectedKeyMap.put("pick4", "");
        mSelectedKeyMap.put("status", "");
        mSelectedKeyMap.put("sorting", "A2");
        mSelectedKeyMap.put("plant", "");
        mSelectedKeyMap.put("group", mGroupAid);
        mSelectedKeyMap.put("group_not_include_all", mGroupNotIncludeAllAid);
    }

    /**
     * 取得預設的設置者帳號，若存在於 pick1 列表中，則設為 pick1 的選定值並作為目前的篩選項目
     *
     * mFilterType 用於記錄目前哪個篩選項目正在作用中
     */
    private void setupInstall() {
        // Default install account from UserProfileManager; when it is empty, nothing is
        // preselected.
        String install = UserProfileManager.getInstance().getDefInstall();
        if (TextUtils.isEmpty(install)) {
            return;
        }

        List<ProfileByCommon> list = mOriginalMap.get("pick1");
        int size = list.size();

        boolean hasInstall = false;
        // The install is known to be non-empty here, so it cannot match the "all" entry's empty
        // account, only a real account.
        for (int i = 0; i < size; i++) {
            String account = list.get(i).getAccount();
            if (TextUtils.equals(install, account)) {
                hasInstall = true;
                break;
            }
        }

        // Only a matching install becomes the active filter; otherwise mFilterType stays "".
        if (hasInstall) {
            mSelectedKeyMap.put("pick1", install);

            mFilterType = "pick1";
            mLastFilterType = "pick1";
        }
    }

    /**
     * Keeps every plant from the full plant list whose group array contains groupAid, or every
     * plant when groupAid is "". Each kept plant's comma-separated accounts for each role are
     * matched against the full pick lists to build the narrowed pick lists. The active filter is
     * then checked and applied again. The key argument is not read.
     */
    public void updateConditionWithGroup(String key, String groupAid) {

        List<ProfileByCommon> parentList = mOriginalMap.get("plant");
        mPlantList.clear();

        // LinkedHashSet keeps first-seen order and drops an account shared by several plants. The
        // "all" entry (empty account) is added on the first match, so it stays first.
        Set<ProfileByCommon> tmpPick1 = new LinkedHashSet<>();
        Set<ProfileByCommon> tmpPick2 = new LinkedHashSet<>();
        Set<ProfileByCommon> tmpPick3 = new LinkedHashSet<>();
        Set<ProfileByCommon> tmpPick4 = new LinkedHashSet<>();

        for (int i = 0, size = parentList.size(); i < size; i++) {
            ProfileByCommon pc = parentList.get(i);

            String[] groups = pc.getGroupArray();
            for (int j = 0, size1 = groups.length; j < size1; j++) {
                String group = groups[j];
                // Skips groups that do not match unless no group is selected.
                if (!TextUtils.equals("", groupAid) && !TextUtils.equals(groupAid, group)) {
                    continue;
                }

                mPlantList.add(pc);

                String pick1 = pc.getInstall();
                String pick2 = pc.getConstruction();
                String pick3 = pc.getMaintenance();
                String pick4 = pc.getManager();

                KLog.e(TAG, "install = " + pick1);
                KLog.e(TAG, "construction = " + pick2);
                KLog.e(TAG, "maintenance = " + pick3);
                KLog.e(TAG, "manager = " + pick4);

                if (!TextUtils.isEmpty(pick1)) {
                    tmpPick1 = getList(tmpPick1, mOriginalMap.get("pick1"), pick1.split(SPLIT));
                }

                if (!TextUtils.isEmpty(pick2)) {
                    tmpPick2 = getList(tmpPick2, mOriginalMap.get("pick2"), pick2.split(SPLIT));
                }

                if (!TextUtils.isEmpty(pick3)) {
                    tmpPick3 = getList(tmpPick3, mOriginalMap.get("pick3"), pick3.split(SPLIT));
                }

                if (!TextUtils.isEmpty(pick4)) {
                    tmpPick4 = getList(tmpPick4, mOriginalMap.get("pick4"), pick4.split(SPLIT));
                }
                // Stops at the first matching group, so a plant that belongs to several groups is
                // added only once.
                break;
            }
        }

        // The first kept plant becomes the selected plant; when no plant is kept, the previous
        // plant aid stays.
        if (mPlantList.size() > 0) {
            String aid = mPlantList.get(0).getAid();
            mSelectedKeyMap.put("plant", aid);
        }

        // If no kept plant has accounts for a role, that role's list is empty and does not even
        // hold the "all" entry.
        List<ProfileByCommon> finalPick1List = new ArrayList<>(tmpPick1);
        List<ProfileByCommon> finalPick2List = new ArrayList<>(tmpPick2);
        List<ProfileByCommon> finalPick3List = new ArrayList<>(tmpPick3);
        List<ProfileByCommon> finalPick4List = new ArrayList<>(tmpPick4);

        mConditionMap.put("plant", mPlantList);
        mConditionMap.put("pick1", finalPick1List);
        mConditionMap.put("pick2", finalPick2List);
        mConditionMap.put("pick3", finalPick3List);
        mConditionMap.put("pick4", finalPick4List);

        // checkFilterType must run before the filter is applied again. If the filtered account is
        // missing from the new pick list, it drops the filter and the group's full plant list
        // stays.
        checkFilterType();
        updateConditionWithFilter(mFilterType, mSelectedKeyMap.get(mFilterType));

        logList("設置者", finalPick1List);
        logList("施工者", finalPick2List);
        logList("維運者", finalPick3List);
        logList("管理者", finalPick4List);
        logList("電廠", mPlantList);
    }

    // 檢查「以下電廠」的 i、f、t、m 有篩選值，但是改變「群組」後，其他的 i、f、t、m重新被建置，缺少了「上一次篩選的項目」，所改回預設的「全部」
    private void checkFilterType() {
        // When mLastFilterType is "", mConditionMap has no such key, the list is null and
        // mFilterType is left unchanged. Example: last pick1 is "u1" and the new pick1 list lacks
        // u1, so mFilterType becomes "". A selected "all" entry (empty account) stays active
        // whenever that entry is in the list.
        String account = mSelectedKeyMap.get(mLastFilterType);
        List<ProfileByCommon> list = mConditionMap.get(mLastFilterType);
        if (list == null) {
            return;
        }

        boolean have = false;
        for (int i = 0; i < list.size(); i++) {
            String acc = list.get(i).getAccount();
            if (TextUtils.equals(account, acc)) {
                have = true;
                break;
            }
        }

        if (!have) {
            mFilterType = "";
        } else {
            mFilterType = mLastFilterType;
        }
    }

    /**
     * Adds every entry of list whose account is "" or appears in accArray to set, and returns the
     * same set; an empty list leaves set unchanged. Example: accArray [u1, u2] with list [all(""),
     * u1, u3] adds all and u1.
     */
    private Set<ProfileByCommon> getList(Set<ProfileByCommon> set, List<ProfileByCommon> list, String[] accArray) {
        int size = list.size();
        if (size == 0) {
            return set;
        }

        for (int i = 0, len = accArray.length; i < len; i++) {
            String acc = accArray[i];

            for (int j = 0; j < size; j++) {
                ProfileByCommon pc = list.get(j);
                String account = pc.getAccount();

                if (TextUtils.equals("", account) || TextUtils.equals(acc, account)) {
                    set.add(pc);
                }
            }

        }

        return set;
    }

    /**
     * Keeps the plants whose field for this type contains the account; an empty account (the "all"
     * entry) keeps every plant. Nothing changes while mFilterType is "". The result replaces
     * "plant" in mConditionMap, but mPlantList keeps the group's full list, so the next filter
     * starts from the whole group rather than from this result.
     */
    private void updateConditionWithFilter(String type, String account) {

        if (TextUtils.equals("", mFilterType)) {
            return;
        }

        mFilterType = type;
        mLastFilterType = type;
        mLastFilterAccount = account;
        List<ProfileByCommon> plantList = new ArrayList<>();

        for (int i = 0; i < mPlantList.size(); i++) {

            String[] accounts = null;
            if (TextUtils.equals("pick1", type)) {
                accounts = mPlantList.get(i).getInstall().split(SPLIT);
            } else if (TextUtils.equals("pick2", type)) {
                accounts = mPlantList.get(i).getConstruction().split(SPLIT);
            } else if (TextUtils.equals("pick3", type)) {
                accounts = mPlantList.get(i).getMaintenance().split(SPLIT);
            } else if (TextUtils.equals("pick4", type)) {
                accounts = mPlantList.get(i).getManager().split(SPLIT);
            }

            // The break adds each plant at most once, even if its field repeats the account.
            for (int j = 0; j < accounts.length; j++) {
                String acc = accounts[j];

                if (TextUtils.equals("", account) || TextUtils.equals(acc, account)) {
                    plantList.add(mPlantList.get(i));
                    break;
                }
            }
        }

        KLog.e("kay", "filterType => " + mFilterType);
        KLog.e("kay", "account => " + mLastFilterAccount);
        KLog.e("kay", "plantList size => " + plantList.size());
        mConditionMap.put("plant", plantList);

        // If no plant passes, the previous plant selection stays.
        if (plantList.size() > 0) {
            String aid = plantList.get(0).getAid();
            mSelectedKeyMap.put("plant", aid);
        }
    }

    /**
     * Pick and plant lists come from the narrowed map, the others from the full lists, and an
     * unknown key gives null. The stored list itself is returned, so the index a caller picks from
     * it matches selectionItem.
     */
    public List<ProfileByCommon> getConditionList(String key) {

        List<ProfileByCommon> finalList;
        switch (key) {
            case "pick1":
            case "pick2":
            case "pick3":
            case "pick4":
            case "plant":
                finalList = mConditionMap.get(key);
                break;
            case "group":
            case "group_not_include_all":
            case "status":
            case "sorting":
                finalList = mOriginalMap.get(key);
                break;
            default:
                finalList = null;
                break;
        }
        return finalList;
    }

    /**
     * "" when no pick narrows the plant list.
     */
    public String getFilterType() {
        return mFilterType;
    }

    /**
     * Logs a category heading followed by one line per entry name.
     */
    private void logList(String category, List<ProfileByCommon> list) {
        KLog.e(TAG, "\n[" + category + "]");
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            KLog.e(TAG, name);
        }
    }

    /**
     * Only logs; the instance and its state are kept.
     */
    public void destroy() {
        KLog.i(TAG, "== destroy ==");
    }

    /**
     * Rebuilds with mGroupAid only when the two group selections differ. Example: choosing "all"
     * ("") while the other list holds the first real group.
     */
    public void checkGroup() {
        if (!TextUtils.equals(mGroupAid, mGroupNotIncludeAllAid)) {
            updateConditionWithGroup("group", mGroupAid);
        }
    }

    /**
     * Same test as checkGroup, but rebuilds with the group chosen in the list without "all".
     */
    public void checkGroupNotIncludeAll() {
        if (!TextUtils.equals(mGroupAid, mGroupNotIncludeAllAid)) {
            updateConditionWithGroup("group_not_include_all", mGroupNotIncludeAllAid);
        }
    }

    public String getSelectionValue(String key) {
        return mSelectedKeyMap.get(key);
    }

    // 每次點選都想取出其 aid 以更新 selectionMap，等到要顯示在 UI 上時，改用 selectionMap 查看取出 aid 找到對應的 pc 再取出要顯示的值
    public void selectionItem(String key, final int whichOne) {

        // whichOne indexes the list that getConditionList returns for the same key; unknown keys
        // are ignored.
        switch (key) {
            case "status":
            case "sorting":
                selectorWithStatusAndSorting(key, whichOne);
                break;
            case "pick1":
            case "pick2":
            case "pick3":
            case "pick4":
                selectorWithFilter(key, whichOne);
                break;
            case "group":
                selectorWithGroup(whichOne);
                break;
            case "group_not_include_all":
                selectorWithGroupNotIncludeAll(whichOne);
                break;
            case "plant":
                selectorWithPlant(whichOne);
                break;
            default:
                break;
        }
    }

    private void selectorWithStatusAndSorting(String key, int whichOne) {
        List<ProfileByCommon> list = mOriginalMap.get(key);
        if (list == null) {
            return;
        }

        // Stores the entry's account, the value that getNameForStatusItemAndSortingItem looks up.
        String account = list.get(whichOne).getAccount();
        mSelectedKeyMap.put(key, account);
    }

    private void selectorWithGroup(int whichOne) {
        List<ProfileByCommon> groupList = mOriginalMap.get("group");
        if (groupList == null) {
            return;
        }

        String aid = groupList.get(whichOne).getAid();
        // Choosing the current group again does nothing, so the plant selection is not rebuilt.
        if (TextUtils.equals(aid, mGroupAid)) {
            return;
        }

        mGroupAid = aid;

        // Keeps the list without "all" in step with this one. Index 0 ("all") maps to the first
        // real group; any other index maps to the same aid. Example: with [all, A, B], index 2
        // selects B in both lists, while index 0 selects "" here and A there.
        if (mOriginalMap.get("group_not_include_all").size() > 0) {
            if (whichOne == 0) {
                String notAllAid = mOriginalMap.get("group_not_include_all").get(0).getAid();
                mSelectedKeyMap.put("group_not_include_all", notAllAid);
                mGroupNotIncludeAllAid = notAllAid;
            } else {
                mSelectedKeyMap.put("group_not_include_all", aid);
                mGroupNotIncludeAllAid = aid;
            }
        }

        mSelectedKeyMap.put("group", aid);
        updateConditionWithGroup("group", aid);
    }

    /**
     * 選定不含「全部」的群組，若索引在群組列表範圍內，同步更新群組的選定值
     */
    private void selectorWithGroupNotIncludeAll(int whichOne) {
        List<ProfileByCommon> selectedList = mOriginalMap.get("group_not_include_all");
        if (selectedList == null) {
            return;
        }

        String aid = selectedList.get(whichOne).getAid();
        if (TextUtils.equals(aid, mGroupNotIncludeAllAid)) {
            return;
        }

        mGroupNotIncludeAllAid = aid;
        // "group" has one more entry than this list. Example: groups [A, B] give lastIndex 2, so
        // indexes 0 and 1 both move the group selection as well.
        int lastIndex = mOriginalMap.get("group").size() - 1;

        if (lastIndex > 0) {
            if (whichOne < lastIndex) {
                mSelectedKeyMap.put("group", aid);
                mGroupAid = aid;
            }
        }

        mSelectedKeyMap.put("group_not_include_all", aid);
        updateConditionWithGroup("group_not_include_all", aid);
    }

    private void selectorWithPlant(int whichOne) {
        // Indexes the narrowed plant list, after group and filter, the same list that
        // getConditionList("plant") returns.
        String aid = mConditionMap.get("plant").get(whichOne).getAid();
        mSelectedKeyMap.put("plant", aid);
    }

    /**
     * Selects a plant by title. When several plants share the title, the last one wins; when none
     * matches, the selection stays unchanged.
     */
    public void selectorWithPlant(String title) {
        List<ProfileByCommon> plantList = mConditionMap.get("plant");
        if (plantList == null) {
            return;
        }

        int size = plantList.size();
        for (int i = 0; i < size; i++) {
            ProfileByCommon pc = plantList.get(i);
            String name = pc.getTitle();

            if (TextUtils.equals(title, name)) {
                mSelectedKeyMap.put("plant", pc.getAid());
            }
        }
    }

    /**
     * The chosen pick becomes the only active filter, replacing any other pick. Choosing its "all"
     * entry (empty account) keeps the filter active but keeps every plant in the group.
     */
    private void selectorWithFilter(String key, final int whichOne) {

        List<ProfileByCommon> accountList = mConditionMap.get(key);
        if (accountList == null) {
            return;
        }

        mFilterType = key;
        mLastFilterType = key;

        String account = accountList.get(whichOne).getAccount();
        mSelectedKeyMap.put(key, account);

        updateConditionWithFilter(key, account);
    }

    /**
     * Display name of the current selection for the key; "" for an unknown key or an empty list.
     */
    public String getName(String key) {
        String name = "";
        switch (key) {
            case "group":
            case "group_not_include_all":
                name = getNameForGroupItemAndGroupNotIncludeAllItem(key);
                break;
            case "plant":
                name = getNameForPlantItem();
                break;
            case "pick1":
            case "pick2":
            case "pick3":
            case "pick4":
                name = getNameForFilterItem(key);
                break;
            case "status":
            case "sorting":
                name = getNameForStatusItemAndSortingItem(key);
                break;
            default:
                break;
        }

        return name;
    }

    private String getNameForStatusItemAndSortingItem(String key) {
        List<ProfileByCommon> pickList = mOriginalMap.get(key);

        if (pickList == null) {
            return "";
        }

        if (pickList.size() == 0) {
            return "";
        }

        String selectedAccount = mSelectedKeyMap.get(key);
        for (int i = 0; i < pickList.size(); i++) {
            ProfileByCommon pc = pickList.get(i);
            String account = pc.getAccount();

            if (TextUtils.equals(selectedAccount, account)) {
                return pc.getName();
            }
        }

        // Falls back to the first entry when the stored value is in no entry.
        return pickList.get(0).getName();
    }

    private String getNameForPlantItem() {
        List<ProfileByCommon> pickList = mConditionMap.get("plant");

        if (pickList == null) {
            return "";
        }

        if (pickList.size() == 0) {
            return "";
        }

        // Plants are matched by aid in the narrowed list.
        String aid = mSelectedKeyMap.get("plant");
        for (int i = 0; i < pickList.size(); i++) {
            ProfileByCommon pc = pickList.get(i);
            String pcAid = pc.getAid();

            if (TextUtils.equals(aid, pcAid)) {
                return pc.getName();
            }
        }

        // Falls back to the first plant when the stored aid is not in the narrowed list.
        return pickList.get(0).getName();
    }

    private String getNameForGroupItemAndGroupNotIncludeAllItem(String key) {
        List<ProfileByCommon> pickList = mOriginalMap.get(key);

        if (pickList == null) {
            return "";
        }

        if (pickList.size() == 0) {
            return "";
        }

        String aid = mSelectedKeyMap.get(key);
        for (int i = 0; i < pickList.size(); i++) {
            ProfileByCommon pc = pickList.get(i);
            String pcAid = pc.getAid();

            if (TextUtils.equals(aid, pcAid)) {
                return pc.getName();
            }
        }

        return pickList.get(0).getName();
    }

    private String getNameForFilterItem(String key) {
        List<ProfileByCommon> pickList = mConditionMap.get(key);

        if (pickList == null) {
            return "";
        }

        if (pickList.size() == 0) {
            return "";
        }

        // Only the pick that last filtered shows its stored account. Other picks show their first
        // entry, normally "all", because only one pick narrows at a time.
        if (TextUtils.equals(key, mLastFilterType)) {
            String selectedAccount = mSelectedKeyMap.get(key);
            for (int i = 0; i < pickList.size(); i++) {
                ProfileByCommon pc = pickList.get(i);
                String account = pc.getAccount();

                if (TextUtils.equals(selectedAccount, account)) {
                    return pc.getName();
                }
            }
        }

        return pickList.get(0).getName();
    }

    /**
     * aid of the selected plant; "" after a reset until a kept plant sets it.
     */
    public String getAidForPlant() {
        return mSelectedKeyMap.get("plant");
    }
}
