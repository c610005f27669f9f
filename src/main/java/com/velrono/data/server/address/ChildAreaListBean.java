/*
 * Models one node of an area tree whose children are nodes of this same type, so a list can nest
 * to any depth.
 */
package com.velrono.data.server.address;

import java.util.List;

public class ChildAreaListBean {

    private List<ChildAreaListBean> childAreaList;
    private int id;
    private String name;

    public List<ChildAreaListBean> getChildAreaList() {
        return childAreaList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only when the first child itself has at least one child; later children are not
     * checked, and a null or empty list gives false.
     */
    public boolean isThreeLevel() {
        return childAreaList != null
                && childAreaList.size() > 0
                && childAreaList.get(0).getChildAreaList() != null
                && childAreaList.get(0).getChildAreaList().size() > 0;
    }

    public void setChildAreaList(List<ChildAreaListBean> childAreaList) {
        this.childAreaList = childAreaList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
