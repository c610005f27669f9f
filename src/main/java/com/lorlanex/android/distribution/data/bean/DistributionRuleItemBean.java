/*
 * One rule entry, usable in a list adapter that works with Visitable items.
 */
package com.lorlanex.android.distribution.data.bean;

import com.lorlanex.android.platform.model.Visitable;

/**
 * One rule of the ambassador programme: a title and its description.
 */
public class DistributionRuleItemBean implements Visitable {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int type() {
        return 0;
    }
}
