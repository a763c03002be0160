/*
 * The presenter loads the grade and student choices and pages the notice list, filtered by user,
 * school, grade, keyword and type. It also deletes a notice, marks one as read, and asks whether
 * the user may publish, which the view learns through showPublish.
 */
package com.elterel.modules.base.contract.schsysinfo;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.SchSysInfoListBean;

import java.util.List;

/**
 * MVP contract of the school and system notice list.
 */
public interface SchSysInfoListContract {

    interface View extends BaseView {
        void showSelect(GradeAndStuListBean.TeaBean tea, List<GradeAndStuListBean.FamBean> fam);

        /**
         * The row count and the page size arrive together, so the view can compare them to tell
         * the last page.
         */
        void showContent(List<SchSysInfoListBean.ResultBean> list, int size, int pageSize);

        void showMoreContent(List<SchSysInfoListBean.ResultBean> list, int size, int pageSize);

        /**
         * Deletion is reported by list position, so the view removes that row without reloading.
         */
        void onDelete(int position);

        void showPublish(boolean isShow);
    }

    interface Presenter extends BasePresenter<View> {
        void getGradeAndStuList();

        void getListData(int userType, String userId, String schSerId, String gradeId, String keyword, String type, boolean isRefresh);

        void deleteGradeInform(String serId, int position);

        void addSchSysInformRead(String serId, String type);

        void getReplyAnthority(String userId, String type);
    }
}
