/*
 * Declares the class-circle publishing contract in this package: the presenter, typed on this
 * View, takes one publish request. The View gets tags, receiver lists, uploaded files, the publish
 * result and a cache hook.
 */
package com.elterel.modules.base.contract.classcircle2;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoUploadFile;

import java.util.List;

public interface ClassCirclePublishContract {

    interface View extends BaseView {
        void onPublishSucess(String result);

        void setTagList(List<ClassCircleTagBean> tagList);

        void setSelectList(List<ClassAndStuBean> classAndStuBeen, List<ClassAndStuBean> classAndStuList);

        void uploadFileSuccess(List<InfoUploadFile> files);

        void putOrClearCache();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the classcircle package's contract of the same name, receivers arrive as one
         * string, not a list of ClassAndStuBean.
         */
        void publish(String receivers,String title, String content,
                     String fileids, String filenames, String fileurls, String filesizes);
    }

}
