/*
 * Implements CacheHelper on one ACache obtained from the Application, so every method builds a key
 * and delegates to it. Each key is a fixed name passed through MyUtil.getCacheKey, with the child
 * id appended for the home list, and a get returns what the matching put stored under the same
 * key. The class, school and grade trees are put with a saveTime of 60*5, while the home list,
 * class circle entry and EZ token are put without one. Search history is stored as one
 * comma-separated string rather than as an object.
 */
package com.elterel.modules.model.cache;

import android.app.Application;
import android.text.TextUtils;

import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.EZBean;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.util.ACache;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * 缓存帮助类实现逻辑
 */

public class ImplCacheHelper implements CacheHelper {
    /**
     * Shared by every method; all entries live in this one cache, kept apart only by their keys.
     */
    private final ACache mACache;

    @Inject
    public ImplCacheHelper(Application application) {
        mACache = ACache.get(application);
    }

    @Override
    public void putParentHomeListCache(Object data, int childId) {
        // The child id is appended before getCacheKey; for example, childId 7 gives "parenthome7".
        // Each child therefore has a separate entry, and get and remove must rebuild the key the
        // same way.
        mACache.put(MyUtil.getCacheKey("parenthome"+childId), data);
    }

    @Override
    public Object getParentHomeListCache(int childId) {
        // The stored value is returned as stored: a HomePageListBean for the feed, a list of
        // HomeTodoNoticeBean for the to-do and notice tabs; each presenter casts its own.
        return mACache.getAsObject(MyUtil.getCacheKey("parenthome"+childId));
    }

    @Override
    public void removeParentHomeListCache(int childId) {
        mACache.remove(MyUtil.getCacheKey("parenthome"+childId));
    }

    @Override
    public void putClassAndStuListCache(ClassAndStuListBean bean) {
        // 60*5 = 300 is passed as ACache's saveTime; once it passes, the tree is no longer
        // returned and callers must load it again.
        mACache.put(MyUtil.getCacheKey("classandstulist"), bean, 60*5);

    }

    @Override
    public void putClassAndStuListCache2(ClassAndStuListBean bean) {
        mACache.put(MyUtil.getCacheKey("classandstulist2"), bean, 60*5);

    }

    @Override
    public ClassAndStuListBean getClassAndStuListCache() {
        // The cast assumes only putClassAndStuListCache writes this key; any other type stored
        // under it would throw ClassCastException here.
        return (ClassAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("classandstulist"));
    }

    @Override
    public ClassAndStuListBean getClassAndStuListCache2() {
        return (ClassAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("classandstulist2"));

    }

    @Override
    public void removeClassAndStuListCache2() {
        mACache.remove(MyUtil.getCacheKey("classandstulist2"));

    }

    @Override
    public void removeClassAndStuListCache() {
        mACache.remove(MyUtil.getCacheKey("classandstulist"));
    }

    @Override
    public void putSchAndStuListCache(ClassAndStuListBean bean) {
        mACache.put(MyUtil.getCacheKey("schoolandstulist"), bean, 60*5);
    }

    @Override
    public ClassAndStuListBean getSchAndStuListCache() {
        return (ClassAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("schoolandstulist"));
    }

    @Override
    public void removeSchAndStuListCache() {
        mACache.remove(MyUtil.getCacheKey("schoolandstulist"));
    }

    @Override
    public void putSchAndStuListCache2(ClassAndStuListBean bean) {
        mACache.put(MyUtil.getCacheKey("schoolandstulist2"), bean, 60*5);

    }

    @Override
    public ClassAndStuListBean getSchAndStuListCache2() {
        return (ClassAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("schoolandstulist2"));
    }

    @Override
    public ClassCircleCacheBean getClassCircleEditCache() {
        return (ClassCircleCacheBean)mACache.getAsObject(MyUtil.getCacheKey("classcirclebean_edit"));
    }

    @Override
    public void removeClassCircleEditCache() {
        mACache.remove(MyUtil.getCacheKey("classcirclebean_edit"));

    }

    @Override
    public void putClassCircleEditCache(ClassCircleCacheBean bean) {
        System.out.println(bean);
        // Stored with no saveTime, unlike the student trees, so this entry does not lapse on a
        // timer.
        mACache.put(MyUtil.getCacheKey("classcirclebean_edit"),bean);
    }

    @Override
    public void removeSchAndStuListCache2() {
        mACache.remove(MyUtil.getCacheKey("schoolandstulist2"));

    }

    @Override
    public void putGradeAndStuListCache(GradeAndStuListBean bean) {
        mACache.put(MyUtil.getCacheKey("gradeandstulist"), bean, 60*5);
    }

    @Override
    public GradeAndStuListBean getGradeAndStuListCache() {
        return (GradeAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("gradeandstulist"));
    }

    @Override
    public void removeGradeAndStuListCache() {
        mACache.remove(MyUtil.getCacheKey("gradeandstulist"));
    }

    @Override
    public void putGradeAndStuListCache2(GradeAndStuListBean bean) {
        mACache.put(MyUtil.getCacheKey("gradeandstulist2"), bean, 60*5);
    }

    @Override
    public GradeAndStuListBean getGradeAndStuListCache2() {
        return (GradeAndStuListBean) mACache.getAsObject(MyUtil.getCacheKey("gradeandstulist2"));
    }

    @Override
    public void removeGradeAndStuListCache2() {
        mACache.remove(MyUtil.getCacheKey("gradeandstulist2"));
    }

    @Override
    public void putEzTokenCache(EZBean bean) {
        mACache.put(MyUtil.getCacheKey("eztoken"), bean);

    }

    @Override
    public EZBean getEzTokenCache() {
        // The token is put without a saveTime, and nothing here checks whether the token inside
        // the bean is still valid.
        return (EZBean) mACache.getAsObject(MyUtil.getCacheKey("eztoken"));
    }

    @Override
    public void putWorkSearchHistory(LinkedList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s:list) {
            // Terms are joined through StringUtils.addStringWithDivision with "," as the divider,
            // and only this joined string is stored.
            StringUtils.addStringWithDivision(sb,",",s);
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        mACache.put(MyUtil.getCacheKey("work_search_history"),sb.toString());

    }

    @Override
    public LinkedList<String> getWorkSearchHistory() {
        LinkedList<String> resultList = new LinkedList<String>();
        String cacheString = mACache.getAsString(MyUtil.getCacheKey("work_search_history"));
        // TextUtils.isEmpty covers both a missing (null) and an empty string, so with no stored
        // history the method returns an empty list.
        if(!TextUtils.isEmpty(cacheString)){
            // Splitting restores the terms; for example, "math,art" gives [math, art]. A term that
            // itself contains a comma comes back as two entries, and String.split drops trailing
            // empty pieces.
            Collections.addAll(resultList, cacheString.split(","));
        }
        return resultList;
    }

    @Override
    public void removeWorkSearchHistory() {
        mACache.remove(MyUtil.getCacheKey("work_search_history"));
    }
}
