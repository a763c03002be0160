/*
 * Sets out the recipe publishing contract: the presenter loads week time data, uploads picked
 * media and publishes. The View gets the times, the uploaded files and the publish result.
 */
package com.elterel.modules.base.contract.recipes;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface RecipesPublishContract {

    interface View extends BaseView {
        void uploadFileSuccess(List<InfoUploadFile> data);

        void onSetWeekTime(RecipeTimeBean recipeTimes);

        void onPublishSucess(String result);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Dates, year, term and files all travel as strings.
         */
        void publish(String serId, String week, String startDate, String endDate, String schYear, String schTerm, String files);

        void uploadFile(List<LocalMedia> files);

        void getWeekTimeData();
    }

}
