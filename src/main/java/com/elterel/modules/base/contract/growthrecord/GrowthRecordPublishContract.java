/*
 * MVP contract of publishing a growth record. The presenter loads the tags, the classes and
 * children to choose from, and the students of one class. The view receives each of these lists,
 * plus the result of a file upload and the records created by publishing.
 */
package com.elterel.modules.base.contract.growthrecord;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.model.bean.GrowthRecordStuBean;
import com.elterel.modules.model.bean.TagBean;

import java.util.List;

public interface GrowthRecordPublishContract {

    interface View extends BaseView {
        void onPublishSucess(List<GrowthRecordListBean.ResultBean> resultBeen);

        void setSelectList(List<ClassAndStuBean> classBeanList, List<ClassAndStuBean> childList);

        /**
         * One uploaded file is reported by its local path, its url on the server and a length,
         * which is passed as a String.
         */
        void uploadFileSuccess(String filePath, String picUrl, String voiceLength);

        void onGetTagList(List<TagBean> tagBeanList);

        void onGetStuList(List<GrowthRecordStuBean> stuBeanList);

        void onGetClassByChild(List<ClassAndStuBean> classAndStuList);
    }

    interface Presenter extends BasePresenter<View> {
        void getTagList();

        void getClassAndChildList();

        /**
         * Takes the school and class names as well as their ids.
         */
        void getStuByCla(String schSerId, String classId, String schName, String subClassName);
    }
}
