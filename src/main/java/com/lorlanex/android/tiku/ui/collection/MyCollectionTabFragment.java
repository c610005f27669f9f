/*
 * Favorites-by-category tab page. The base category fragment supplies each question box, and this
 * class builds a favorites fragment keyed by that box's category id.
 */
package com.lorlanex.android.tiku.ui.collection;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class MyCollectionTabFragment extends BaseCategoryTabFragment {

    public static MyCollectionTabFragment newInstance() {
        return new MyCollectionTabFragment();
    }

    @Override
    protected AppBaseFragment createCategoryFragment(QuestionBox questionBoxes) {
        return CategoryFavoriteFragment.newInstance(questionBoxes.getCategory_id());
    }

    @Override
    protected String getTitle() {
        return "收藏分类";
    }
}
