/*
 * Models a category response made of a list of category groups and a map from string keys to lists
 * of normal categories. Each normal category carries units whose names are prepared for a two-line
 * label. A name reaches a unit either straight from parsed fields or through setName, which cuts
 * the name after five characters into categoryName1 and categoryName2. getDisplayName then joins
 * those two parts with a newline.
 */
package com.velrono.data.server.response;

import android.text.TextUtils;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;
import java.util.Map;

public class CategoryGroupRes
        extends BaseRes {
    /**
     * Public and without accessors, so callers read the parsed payload directly; it is null when
     * the response has no data.
     */
    public CategoryGroupDataBean data;

    public static class CategoryGroupDataBean {

        private List<GroupCategoryBean> groupCategoryList;

        /**
         * Has no setter, unlike groupCategoryList, so in the shown code only reflective parsing,
         * such as JSON deserialization, fills it.
         */
        private Map<String, List<NormalCategoryListBean>> normalCategoryList;

        public List<GroupCategoryBean> getGroupCategoryList() {
            return groupCategoryList;
        }

        public Map<String, List<NormalCategoryListBean>> getNormalCategoryList() {
            return normalCategoryList;
        }

        public void setGroupCategoryList(List<GroupCategoryBean> groupCategoryList) {
            this.groupCategoryList = groupCategoryList;
        }

        public static class GroupCategoryBean {

            private int groupId;
            private String groupName;

            public int getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        public static class NormalCategoryListBean {

            private int id;
            private String name;
            private List<UnitListBean> unitList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<UnitListBean> getUnitList() {
                return unitList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnitList(List<UnitListBean> unitList) {
                this.unitList = unitList;
            }

            public static class UnitListBean {
                private String categoryName1;
                private String categoryName2;
                private int categoryId;
                private int groupId;
                private String categoryName;

                public int getCategoryId() {
                    return categoryId;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public String getCategoryName1() {
                    return categoryName1;
                }

                public String getCategoryName2() {
                    return categoryName2;
                }

                /**
                 * Returns categoryName1 alone when categoryName2 is null or empty, and otherwise
                 * both parts on two lines. After setName("Accounting") this gives "Accou\nnting".
                 * After setName("Math") it gives just "Math", provided categoryName2 was never
                 * set.
                 */
                public String getDisplayName() {
                    if (TextUtils.isEmpty(categoryName2)) {
                        return categoryName1;
                    } else {
                        return categoryName1 + "\n" + categoryName2;
                    }

                }

                public int getGroupId() {
                    return groupId;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public void setCategoryName1(String categoryName1) {
                    this.categoryName1 = categoryName1;
                }

                public void setCategoryName2(String categoryName2) {
                    this.categoryName2 = categoryName2;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                /**
                 * Keeps the full name in categoryName and splits it after five characters. A
                 * longer name such as "Literature" (10 characters) becomes "Liter" and "ature". A
                 * name of five or fewer characters goes whole into categoryName1 and leaves
                 * categoryName2 as it was. The name must not be null, since its length is read.
                 */
                public void setName(String name) {
                    this.categoryName = name;
                    int nameLength = 5;
                    if (name.length() > nameLength) {
                        this.categoryName1 = name.substring(0, nameLength);
                        this.categoryName2 = name.substring(nameLength, name.length());
                    } else {
                        this.categoryName1 = name;
                    }
                }
            }
        }
    }
}
