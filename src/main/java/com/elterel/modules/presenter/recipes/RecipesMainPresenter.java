/*
 * Holds an injected DataManager for the recipes main screen and adds no methods of its own, so its
 * behavior is whatever RxPresenter provides.
 */
package com.elterel.modules.presenter.recipes;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.recipes.RecipesMainContract;
import com.elterel.modules.model.DataManager;

import javax.inject.Inject;

public class RecipesMainPresenter extends RxPresenter<RecipesMainContract.View> implements RecipesMainContract.Presenter {

    private DataManager mDataManager;
    private String mType;

    @Inject
    public RecipesMainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


}
