/*
 * Checks the filter lists that ConditionManager builds from a login's profile, through its shared
 * instance. Each key, such as "group", "pick1", "pick4", "status", "plant" or "sorting", names a
 * list read with getConditionList. A list's selection is set by index with selectionItem and read
 * back with getName and getSelectionValue. In these tests one installer or manager filter acts at
 * a time, reported by getFilterType, and it narrows the plant list; a group choice rebuilds the
 * other lists and can drop or restore that filter. Each test logs in before reading the lists,
 * since they come from that login.
 */
package com.zentetro.solarpanco.condition;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;

public class ConditionManagerTest extends AppTestBase {

    @Test
    public void listsComeFromTheLoginWithAllEntriesAndTheDefaultInstaller() throws Exception {
        logIn("admin", "admin123");
        ConditionManager cm = manager();
        // The "All ..." entry leads group, pick1 and pick4 but not group_not_include_all, which
        // holds only the real groups.
        assertEquals(Arrays.asList("All groups", "North Co-op", "Central Power", "South Energy"), names(cm, "group"));
        assertEquals(Arrays.asList("North Co-op", "Central Power", "South Energy"), names(cm, "group_not_include_all"));
        assertEquals(Arrays.asList("All installers", "Sunrise Installations", "Central Solar Works",
                "Southern Sun Installers"), names(cm, "pick1"));
        assertEquals(Arrays.asList("All managers", "Lin Mei-hua", "Chen Wei", "Wu Chia-hao"), names(cm, "pick4"));
        // Only the count of the six status entries is fixed here; the filter test below selects
        // index 4 of them, the "status1" entry.
        assertEquals(6, cm.getConditionList("status").size());
        // The default installer is preselected and filters the plants.
        assertEquals("pick1", cm.getFilterType());
        // The preselected installer has value "inst_sun", shown as "Sunrise Installations", and
        // only three plants remain listed under it.
        assertEquals("inst_sun", cm.getSelectionValue("pick1"));
        assertEquals(Arrays.asList("Taoyuan Rooftop", "Hsinchu Science Park", "Hualien Valley"), names(cm, "plant"));
        // One getName per key, in the order given: group shows "All groups" while the list without
        // "all" shows its first group, North Co-op.
        assertEquals(Arrays.asList("All statuses", "All groups", "North Co-op", "Sunrise Installations",
                "All builders", "Taoyuan Rooftop", "Sort by generation"),
                selected(cm, "status", "group", "group_not_include_all", "pick1", "pick2", "plant", "sorting"));
    }

    @Test
    public void aDefaultInstallerNoneOfTheUsersPlantsHasSelectsNothing() throws Exception {
        // serveData alters the served data with the two texts given, so that south's default
        // installer is one none of south's plants has; no filter is then set and all five of
        // south's plants stay listed.
        serveData("\"def_install\": \"inst_south\"", "\"def_install\": \"mgr_wu\"");
        logIn("south", "south123");
        ConditionManager cm = manager();
        assertEquals("", cm.getFilterType());
        // South's groups give only Central Power and South Energy after the "all" entry.
        assertEquals(Arrays.asList("All groups", "Central Power", "South Energy"), names(cm, "group"));
        assertEquals(Arrays.asList("Taichung Harbor", "Changhua Fishery", "Tainan Salt Field", "Kaohsiung Port",
                "Pingtung Farm"), names(cm, "plant"));
        assertEquals("All installers", cm.getName("pick1"));
    }

    @Test
    public void aFilterKeepsThePlantsOfItsAccountAndNamesTheChoice() throws Exception {
        // Hsinchu Science Park stands in two groups and is listed once.
        serveData("\"create_time\": \"2018-06-01\", \"group\": [\"G1\"]", "\"create_time\": \"2018-06-01\", \"group\": [\"G1\", \"G2\"]");
        logIn("admin", "admin123");
        ConditionManager cm = manager();
        // Index 0 is "All installers", which lifts the installer filter: all eight plants show,
        // and Hsinchu Science Park only once despite its two groups.
        cm.selectionItem("pick1", 0);
        assertEquals(Arrays.asList("Taoyuan Rooftop", "Hsinchu Science Park", "Taichung Harbor", "Changhua Fishery",
                "Tainan Salt Field", "Kaohsiung Port", "Pingtung Farm", "Hualien Valley"), names(cm, "plant"));
        assertEquals("All installers", cm.getName("pick1"));

        // Only one filter acts: the managers' choice replaces the installers' one.
        cm.selectionItem("pick4", 2);
        // Index 2 of All managers, Lin Mei-hua, Chen Wei, Wu Chia-hao is Chen Wei, value mgr_chen;
        // the installer selection falls back to its "All" entry and the plant selection to the
        // first of Chen Wei's three plants.
        assertEquals("pick4", cm.getFilterType());
        assertEquals("mgr_chen", cm.getSelectionValue("pick4"));
        assertEquals(Arrays.asList("Hsinchu Science Park", "Taichung Harbor", "Changhua Fishery"), names(cm, "plant"));
        assertEquals(Arrays.asList("Chen Wei", "All installers", "Hsinchu Science Park"), selected(cm, "pick4", "pick1", "plant"));

        // Index 4 of the six status entries has value "status1" and the name checked below; index
        // 0 of sorting has value "A1".
        cm.selectionItem("status", 4);
        assertEquals("status1", cm.getSelectionValue("status"));
        assertEquals("Green, yellow, red, gray", cm.getName("status"));
        cm.selectionItem("sorting", 0);
        assertEquals("A1", cm.getSelectionValue("sorting"));

        // selectorWithPlant selects by name, and getAidForPlant returns that plant's id: Changhua
        // Fishery is P004, while index 1 of the filtered plant list is Taichung Harbor, P003.
        cm.selectorWithPlant("Changhua Fishery");
        assertEquals("P004", cm.getAidForPlant());
        cm.selectionItem("plant", 1);
        assertEquals(Arrays.asList("P003", "Taichung Harbor"), Arrays.asList(cm.getAidForPlant(), cm.getName("plant")));
    }

    @Test
    public void groupsRebuildTheListsAndDropOrRestoreTheFilter() throws Exception {
        logIn("admin", "admin123");
        ConditionManager cm = manager();
        // The Chen Wei filter is set first, so the group changes below can be seen to drop it and
        // then restore it.
        cm.selectionItem("pick4", 2);

        // South Energy has no plant of Chen Wei: the filter lapses and the lists shrink to the group.
        cm.selectionItem("group", 3);
        // Index 3 is South Energy; Chen Wei has no plant there, so the filter type clears and the
        // manager list keeps only Wu Chia-hao after its "All" entry.
        assertEquals("", cm.getFilterType());
        assertEquals(Arrays.asList("All managers", "Wu Chia-hao"), names(cm, "pick4"));
        assertEquals(Arrays.asList("Tainan Salt Field", "Kaohsiung Port", "Pingtung Farm"), names(cm, "plant"));
        // Both group lists follow the choice, and the manager selection falls back to "All
        // managers".
        assertEquals(Arrays.asList("South Energy", "South Energy", "All managers"),
                selected(cm, "group", "group_not_include_all", "pick4"));

        // Back to all groups: the list without "all" falls back to its first group, the filter returns.
        cm.selectionItem("group", 0);
        // Index 0 is "All groups": the Chen Wei filter is back in force with its three plants.
        assertEquals("pick4", cm.getFilterType());
        assertEquals(Arrays.asList("Hsinchu Science Park", "Taichung Harbor", "Changhua Fishery"), names(cm, "plant"));
        assertEquals(Arrays.asList("All groups", "North Co-op", "Chen Wei"),
                selected(cm, "group", "group_not_include_all", "pick4"));

        // The profile's group list (without "all") moves the group too.
        cm.selectionItem("group_not_include_all", 1);
        // Index 1 of North Co-op, Central Power, South Energy is Central Power, and the list with
        // "all" follows it; two of Chen Wei's plants lie in that group.
        assertEquals(Arrays.asList("Central Power", "Central Power"), selected(cm, "group", "group_not_include_all"));
        assertEquals(Arrays.asList("Taichung Harbor", "Changhua Fishery"), names(cm, "plant"));

        // checkGroup rebuilds for the "all" group when the two selections differ.
        cm.selectionItem("group", 0);
        // After "All groups" is chosen again, group_not_include_all is back on North Co-op, so
        // checkGroupNotIncludeAll narrows Chen Wei's plants to the one in that group.
        cm.checkGroupNotIncludeAll();
        assertEquals(Arrays.asList("Hsinchu Science Park"), names(cm, "plant"));
        // checkGroup then rebuilds for "All groups", bringing back all three of Chen Wei's plants.
        cm.checkGroup();
        assertEquals(Arrays.asList("Hsinchu Science Park", "Taichung Harbor", "Changhua Fishery"), names(cm, "plant"));
    }

    private static ConditionManager manager() {
        // Each test reads the same getInstance result, and the lists it holds come from the last
        // login.
        return ConditionManager.getInstance(MyApplication.getAppContext());
    }

    private static List<String> names(ConditionManager cm, String key) {
        List<String> names = new ArrayList<>();
        // Names are kept in list order, so the assertions fix the order of entries as well as
        // their content.
        for (ProfileByCommon item : cm.getConditionList(key)) names.add(item.getName());
        return names;
    }

    private static List<String> selected(ConditionManager cm, String... keys) {
        List<String> names = new ArrayList<>();
        // One selected name per key, in the order the keys are given.
        for (String key : keys) names.add(cm.getName(key));
        return names;
    }

}
