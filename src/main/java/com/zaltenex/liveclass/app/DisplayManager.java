/*
 * Tracks which app type occupies the Main, Second and Third slots as a three-entry list, with None
 * marking a free entry. Course is never stored and is always reported in FixedMain. addApp,
 * removeApp and swapApps keep the occupied entries packed at the front, so removing an app moves
 * each app after it up one slot. getShownCount and getSlotAssignments read this list to drive
 * AppControl's layouts.
 */
package com.zaltenex.liveclass.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayManager {
    /**
     * Index 0 is Main, 1 is Second and 2 is Third; the size stays at 3 because every insert is
     * paired with a removal.
     */
    private List<AppType> slotTypes = new ArrayList<>();

    public DisplayManager() {
        slotTypes.add(AppType.None);
        slotTypes.add(AppType.None);
        slotTypes.add(AppType.None);
    }

    public AppType getAppTypeInSlot(AppSlot slot) {
        if (slot == AppSlot.Main) {
            return slotTypes.get(0);
        } else if (slot == AppSlot.Second) {
            return slotTypes.get(1);
        } else if (slot == AppSlot.Third) {
            return slotTypes.get(2);
        } else if (slot == AppSlot.FixedMain) {
            return AppType.Course;
        }
        return AppType.None;
    }

    /**
     * Course answers FixedMain without a lookup; a type not in the list gives None.
     */
    public AppSlot getSlotOfApp(AppType appType) {
        if (appType == AppType.Course) {
            return AppSlot.FixedMain;
        }
        if (appType == AppType.None) {
            return AppSlot.None;
        }

        int selectIndex = -1;
        for (int index = 0; index < slotTypes.size(); index++) {
            if (appType == slotTypes.get(index)) {
                selectIndex = index;
                break;
            }
        }

        switch (selectIndex) {
            case 0:
                return AppSlot.Main;
            case 1:
                return AppSlot.Second;
            case 2:
                return AppSlot.Third;
            default:
                return AppSlot.None;
        }
    }

    public boolean addApp(AppType targetAppType) {
        if (targetAppType == AppType.None || targetAppType == AppType.Course) {
            return false;
        }

        int selectedIndex = -1;
        // Scanning from the end overwrites selectedIndex at each None, so it ends on the lowest
        // free index. Finding the type at any position fails the add at once.
        for (int index = slotTypes.size() - 1; index >= 0; index--) {
            AppType sourceAppType = slotTypes.get(index);
            if (targetAppType == sourceAppType) {
                // 如果要添加的应用类型已经存在，直接返回失败
                return false;
            }
            if (sourceAppType == AppType.None) {
                // 展示列表中的第一个空位
                selectedIndex = index;
            }
        }

        if (selectedIndex >= 0) {
            // Inserting and then dropping the last entry keeps three entries. The dropped entry is
            // None because free entries sit at the end; for example, adding Student to [Teacher,
            // None, None] gives [Teacher, Student, None].
            slotTypes.add(selectedIndex, targetAppType);
            slotTypes.remove(slotTypes.size() - 1);

            return true;
        } else {
            // 没有空位，添加失败
            return false;
        }
    }

    public boolean removeApp(AppType targetAppType) {
        if (targetAppType == AppType.None || targetAppType == AppType.Course) {
            return false;
        }
        int selectedIndex = -1;
        for (int index = 0; index < slotTypes.size(); index++) {
            AppType sourceAppType = slotTypes.get(index);
            if (targetAppType == sourceAppType) {
                selectedIndex = index;
                break;
            }
        }
        if (selectedIndex >= 0) {
            // Removing the entry and appending None shifts later apps forward. For example,
            // removing Teacher from [Teacher, Student, Other] gives [Student, Other, None], so
            // Student moves from Second to Main.
            slotTypes.remove(selectedIndex);
            slotTypes.add(AppType.None);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Fails for None, Course, two identical types, or a type not in the list, so swapping with an
     * empty Main does nothing.
     */
    public boolean swapApps(AppType appType1, AppType appType2) {
        if (appType1 == appType2 || appType1 == AppType.None || appType1 == AppType.Course || appType2 == AppType.None || appType2 == AppType.Course) {
            return false;
        }
        int index1 = slotTypes.indexOf(appType1);
        int index2 = slotTypes.indexOf(appType2);
        if (index1 >= 0 && index2 >= 0 && index1 != index2) {
            Collections.swap(slotTypes, index1, index2);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new HashMap on each call, so its iteration order, which sets the order of
     * relayouts, is not fixed. Course is always present as FixedMain, and free entries are left
     * out.
     */
    public Map<AppType, AppSlot> getSlotAssignments() {
        Map<AppType, AppSlot> map = new HashMap<>();
        map.put(AppType.Course, AppSlot.FixedMain);
        for (int index = 0; index < slotTypes.size(); index++) {
            AppType appType = slotTypes.get(index);
            if (appType == AppType.None) {
                continue;
            }
            AppSlot appSlot = AppSlot.None;
            switch (index) {
                case 0:
                    appSlot = AppSlot.Main;
                    break;
                case 1:
                    appSlot = AppSlot.Second;
                    break;
                case 2:
                    appSlot = AppSlot.Third;
                    break;
            }
            if (appSlot != AppSlot.None) {
                map.put(appType, appSlot);
            }
        }
        return map;
    }

    /**
     * Counts the occupied entries, excluding Course, and returns at least 1. With no apps placed,
     * the layouts therefore use their single-app shapes, such as a full-screen Main in landscape.
     */
    public int getShownCount() {
        int count = 0;
        for (AppType type : slotTypes) {
            if (type != AppType.None) {
                count++;
            }
        }
        if (count <= 0) {
            count = 1;
        }
        return count;
    }
}
