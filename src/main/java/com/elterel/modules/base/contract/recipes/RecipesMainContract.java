/*
 * Declares a recipes screen contract whose View and Presenter add no methods to BaseView and
 * BasePresenter.
 */
package com.elterel.modules.base.contract.recipes;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;

public interface RecipesMainContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }

}
