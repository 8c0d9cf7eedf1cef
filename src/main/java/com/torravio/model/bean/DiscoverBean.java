/*
 * Pairs a category name and drawable id with a fragment class, on top of what it inherits from
 * RequestParams.
 */
package com.torravio.model.bean;

import com.torravio.api.RequestParams;
import com.torravio.base.BaseFragment;

public class DiscoverBean extends RequestParams {

    int drawableId;

    String categoryName;

    /**
     * Raw type: the setter limits it to BaseFragment subclasses, but code in this package can
     * assign the field directly.
     */
    Class baseFragmentClass;

    public String getCategoryName() { return categoryName; }

    public int getDrawableId() { return drawableId; }

    public Class getFragmentClass() { return baseFragmentClass; }

    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public void setDrawableId(int drawableId) { this.drawableId = drawableId; }

    public void setFragmentClass(Class<? extends BaseFragment> baseFragmentClass) {
        this.baseFragmentClass = baseFragmentClass;
    }

}
