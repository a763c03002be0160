/*
 * Contract for publishing a small task. The presenter takes title, content, a time range, tags and
 * files already serialized as JSON strings, and an undertaker id with its tag. The view gets tag
 * and selection lists, upload results, a cache hook and a success message.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoUploadFile;

import java.util.List;

public interface SmallTaskPublishContract {

    interface Presenter extends BasePresenter<View> {
        void publish(String title, String content, String startTime, String endTime, String jsonTags, String jsonFiles, int undertaker, String undertakerTag);
    }

    interface View extends BaseView {
        void setTagList(List<ClassCircleTagBean> tags);

        void setSelectList(List<ClassAndStuBean> cats,List<ClassAndStuBean> cas);

        void putOrClearCache();

        void uploadFileSuccess(List<InfoUploadFile> uploadFiles);

        void onPublishSucess(String msg);
    }
}
