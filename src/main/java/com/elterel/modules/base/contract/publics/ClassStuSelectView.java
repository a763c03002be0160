package com.elterel.modules.base.contract.publics;

import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.model.bean.FamContactBean;

import java.util.List;

/**
 * What ClassStuSelectPresenter2 reports to its view: the class and child lists, an error (1 no
 * network, 2 load error), and the teacher or family contacts of a class.
 */
public interface ClassStuSelectView {

    void showSelect(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList);

    void showError(int errorCode);

    void showTeaContact(CourseTeacherListBean body);

    void showFamContact(List<FamContactBean> body);
}
