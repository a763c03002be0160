/*
 * Pairs a task publishing screen with its presenter: the presenter is typed on this View, takes
 * one publish request, and reports file uploads, the publish result, SMS visibility and the file
 * list back through the View methods.
 */
package com.elterel.modules.base.contract.activitytask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;

import java.util.List;

public interface ActivityTaskPublishContract {

    interface View extends BaseView {
        void setSmsVisibility(boolean visibilily);

        void uploadFileSuccess(String ids, String names, String urls);

        void onPublishSucess(List<ActivityTaskListBean.ResultBean> result);

        void setSelectFileList(List<ClassAndStuBean> classAndStuBeen);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Attachments arrive as separate strings for ids, names, urls and sizes, which is the
         * three strings uploadFileSuccess hands the View plus a sizes string.
         */
        void publish(boolean isSms, List<ClassAndStuBean> receivers, String title,
                     String content, String deadline, String actrange,
                     String fileids, String filenames, String fileurls, String filesizes, String nums);
    }

}
