/*
 * Links the class-circle publishing screen to a presenter typed on this View. The single publish
 * request takes receivers as ClassAndStuBean objects and attachments as separate strings.
 */
package com.elterel.modules.base.contract.classcircle;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleListBean;

import java.util.List;

public interface ClassCirclePublishContract {

    interface View extends BaseView {
        void onPublishSucess(List<ClassCircleListBean.ResultEntity> result);

        void onGetClassByChild(List<ClassAndStuBean> classAndStuBeen);

        void uploadFileSuccess(String ids, String names, String urls);

        /**
         * Takes two ClassAndStuBean lists in one call, so the screen receives both sets together.
         */
        void setSelectList(List<ClassAndStuBean> classAndStuBeen, List<ClassAndStuBean> classAndStuList);
    }

    interface Presenter extends BasePresenter<View> {
        void publish(List<ClassAndStuBean> receivers, String title, String content,
                     String fileids, String filenames, String fileurls, String filesizes);
    }

}
