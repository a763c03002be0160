/*
 * Declares the cache operations the model layer uses, mostly as put, get and remove groups for one
 * stored item each. The groups cover the parent home list keyed by child id, class, school and
 * grade student trees each held in two independent slots, a class circle edit entry, an EZ token
 * and the work search history. ImplCacheHelper backs every group with its own fixed key in ACache.
 */
package com.elterel.modules.model.cache;

import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.EZBean;
import com.elterel.modules.model.bean.GradeAndStuListBean;

import java.util.LinkedList;

/**
 * 缓存帮助类
 */

public interface CacheHelper {
    //首页列表的缓存
    void putParentHomeListCache(Object data, int childId);

    /**
     * Returns the value as it was put, so the caller casts it to the type it stored there
     * (HomePageListBean or a list of HomeTodoNoticeBean).
     */
    Object getParentHomeListCache(int childId);

    /**
     * Removes only the entry for this childId; the home lists of other children stay cached.
     */
    void removeParentHomeListCache(int childId);
    //存储班级、学生树
    void putClassAndStuListCache(ClassAndStuListBean bean);

    /**
     * The second slot uses its own key, so storing here leaves the tree from
     * putClassAndStuListCache untouched.
     */
    void putClassAndStuListCache2(ClassAndStuListBean bean);

    ClassAndStuListBean getClassAndStuListCache();

    ClassAndStuListBean getClassAndStuListCache2();

    void removeClassAndStuListCache2();

    void removeClassAndStuListCache();

    void putSchAndStuListCache(ClassAndStuListBean bean);

    ClassAndStuListBean getSchAndStuListCache();

    void removeSchAndStuListCache();

    void putSchAndStuListCache2(ClassAndStuListBean bean);

    ClassAndStuListBean getSchAndStuListCache2();

    void removeSchAndStuListCache2();


    ClassCircleCacheBean getClassCircleEditCache();

    void putClassCircleEditCache(ClassCircleCacheBean bean);

    void removeClassCircleEditCache();

    void putGradeAndStuListCache(GradeAndStuListBean bean);

    GradeAndStuListBean getGradeAndStuListCache();

    void removeGradeAndStuListCache();

    void putGradeAndStuListCache2(GradeAndStuListBean bean);

    GradeAndStuListBean getGradeAndStuListCache2();

    void removeGradeAndStuListCache2();

    //缓存EZ token
    void putEzTokenCache(EZBean bean);

    EZBean getEzTokenCache();


    void putWorkSearchHistory(LinkedList<String> list);

    /**
     * Never returns null; when no history is stored the result is an empty list.
     */
    LinkedList<String> getWorkSearchHistory();

    void removeWorkSearchHistory();

}
