/*
 * Routes each call made on one object to one of the helpers it was built with. Preference reads
 * and writes go to the preferences helper, and cache puts, gets and removes go to the cache
 * helper. Network requests go to the HTTP helper. Each method passes its arguments on in the same
 * order and returns that helper's result exactly as received. The class keeps no state beyond the
 * four references set in the constructor, so threading, retention, persistence and error handling
 * are whatever those helpers do. Every network method but one returns an RxJava Flowable of a
 * MyHttpResponse; getEZKeyAndToken emits its bean directly.
 */
package com.elterel.modules.model;

import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ActivityTaskReplyListBean;
import com.elterel.modules.model.bean.ActivityTaskStatisticsBean;
import com.elterel.modules.model.bean.AlarmBean;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.bean.BindFamListBean;
import com.elterel.modules.model.bean.BindManageListBean;
import com.elterel.modules.model.bean.BindStuListBean;
import com.elterel.modules.model.bean.CallFamBean;
import com.elterel.modules.model.bean.CircleBgBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.ClassInformListBean;
import com.elterel.modules.model.bean.ClassInformReadBean;
import com.elterel.modules.model.bean.ClassscheduleBean;
import com.elterel.modules.model.bean.ClassscheduleBean2;
import com.elterel.modules.model.bean.ClassscheduleCheckBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.model.bean.EZBean;
import com.elterel.modules.model.bean.FamContactBean;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.GradeAndStuListBean2;
import com.elterel.modules.model.bean.GradeBean;
import com.elterel.modules.model.bean.GrowthRecordBillboardBean;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.model.bean.GrowthRecordStuBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.model.bean.HomeWorkDetailsListBean;
import com.elterel.modules.model.bean.HomeWorkListBean;
import com.elterel.modules.model.bean.HomeWorkReplyAnthorityBean;
import com.elterel.modules.model.bean.InfoAddPemissionBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoReadStaBean;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoSelectObjectBean;
import com.elterel.modules.model.bean.InfoTabNumBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.LeaveMessageBean;
import com.elterel.modules.model.bean.MessageClassStuBean;
import com.elterel.modules.model.bean.MessageListBean;
import com.elterel.modules.model.bean.MessageTopBean;
import com.elterel.modules.model.bean.NewClassAndStuBean;
import com.elterel.modules.model.bean.OtherTeacherBean;
import com.elterel.modules.model.bean.ReadDetailsBean;
import com.elterel.modules.model.bean.RecipesListBean;
import com.elterel.modules.model.bean.SchInfoReadDetailsBean;
import com.elterel.modules.model.bean.SchSysInfoListBean;
import com.elterel.modules.model.bean.ServiceTelBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.model.bean.SmallTaskStaBean;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.model.bean.SubjectBean;
import com.elterel.modules.model.bean.TagBean;
import com.elterel.modules.model.bean.TeaOfClassBean;
import com.elterel.modules.model.bean.TeaSubjectBean;
import com.elterel.modules.model.bean.UserContactBean;
import com.elterel.modules.model.bean.VacateItemsBean;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.model.bean.WorkCommentBean;
import com.elterel.modules.model.bean.WorkCorrectComment;
import com.elterel.modules.model.bean.WorkCorrectDetailBean;
import com.elterel.modules.model.bean.WorkListBean;
import com.elterel.modules.model.bean.WorkPlanListBean;
import com.elterel.modules.model.bean.WorkPlanMainBean;
import com.elterel.modules.model.bean.WorkPlanSelectPersonBean;
import com.elterel.modules.model.bean.WorkPraiseBean;
import com.elterel.modules.model.bean.WorkRemindBean;
import com.elterel.modules.model.bean.WorkStuDetailBean;
import com.elterel.modules.model.bean.WorkStuPublishBean;
import com.elterel.modules.model.bean.WorkTeaBean;
import com.elterel.modules.model.bean.WorkTeaDetailBean;
import com.elterel.modules.model.bean.WorkTimeLineBean;
import com.elterel.modules.model.cache.CacheHelper;
import com.elterel.modules.model.db.DBHelper;
import com.elterel.modules.model.http.HttpHelper;
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.model.prefs.PreferencesHelper;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;

import io.reactivex.Flowable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

/**
 * Implementing all four helper interfaces lets one instance be handed to any code that expects one
 * of those types. Each override forwards without wrapping, retrying, caching or subscribing, so
 * behaviour seen through this object is the delegate's behaviour.
 */
public class DataManager implements HttpHelper,DBHelper,PreferencesHelper,CacheHelper {

    /**
     * Receives every network call below. The constructor is the only code here that assigns it,
     * but the field is neither final nor private, so other code in the same package could replace
     * it after construction.
     */
    HttpHelper   mHttpHelper;
    /**
     * Set once by the constructor from its second argument, like the other three references.
     */
    DBHelper     mDbHelper;
    /**
     * Target of the track-id and face-activation calls. DataManager keeps no copy of either value,
     * so a setter's effect is visible to a later getter only as far as this helper retains it.
     */
    PreferencesHelper mPreferencesHelper;
    /**
     * Target of each put, get and remove for cached class, school and grade lists, the class
     * circle edit draft, the EZ token and the work search history.
     */
    CacheHelper mCacheHelper;

    /**
     * Stores the four references as given, with no null check. A null helper therefore does not
     * fail here but throws NullPointerException at the first delegated call that uses it. No
     * helper method is invoked during construction, so the order of the assignments does not
     * matter.
     */
    public DataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper, CacheHelper cacheHelper) {
        mHttpHelper = httpHelper;
        mDbHelper = dbHelper;
        mPreferencesHelper = preferencesHelper;
        mCacheHelper = cacheHelper;
    }

    /*
     * ------------------PreferencesHelper-------------
     */

    @Override
    public int getTrackIdSP() {
        // Returns whatever int the preferences helper reports. The value seen before any
        // setTrackIdSP call is decided by that helper, not by this class.
        return mPreferencesHelper.getTrackIdSP();
    }

    /**
     * Writes straight through with no local copy, so a following getTrackIdSP on this object reads
     * back through the same helper rather than from a field here.
     */
    @Override
    public void setTrackIdSP(int trackId) {
        mPreferencesHelper.setTrackIdSP(trackId);
    }

    /**
     * Read side of the face-activation flag. It pairs with setIsFaceActivateSP below, and both
     * reach the same helper, so the flag survives a restart only if that helper persists it.
     */
    @Override
    public boolean getIsFaceActivateSP() {
        return mPreferencesHelper.getIsFaceActivateSP();
    }

    @Override
    public void setIsFaceActivateSP(boolean isActivate) {
        mPreferencesHelper.setIsFaceActivateSP(isActivate);
    }

    /*
     * ------------------CacheHelper-------------
     */
    @Override
    public void putParentHomeListCache(Object data, int type) {
        // The int type selects which home list entry is addressed, so the same type must be passed
        // to getParentHomeListCache and removeParentHomeListCache to reach this value. The data is
        // accepted as Object, so any type can be stored under a key.
        mCacheHelper.putParentHomeListCache(data,type);
    }

    @Override
    public Object getParentHomeListCache(int type) {
        // Returns Object, so the caller casts back to the type it stored under this key. A
        // mismatched type fails at the cast in the caller rather than here; a null result casts
        // without error.
        return mCacheHelper.getParentHomeListCache(type);
    }

    @Override
    public void removeParentHomeListCache(int type) {
        mCacheHelper.removeParentHomeListCache(type);
    }

    /**
     * The plain class list and its 2 variant are separate slots. Each has its own put, get and
     * remove method, and each forwards to a different helper method, so writing or clearing one
     * does not call the other's helper method.
     */
    @Override
    public void putClassAndStuListCache(ClassAndStuListBean bean) {
        mCacheHelper.putClassAndStuListCache(bean);
    }

    @Override
    public ClassAndStuListBean getClassAndStuListCache() {
        return mCacheHelper.getClassAndStuListCache();
    }

    /**
     * Takes ClassAndStuListBean, the same type as the plain slot. fetchClassAndStuList2 emits a
     * List of ClassAndStuBean instead, so its payload cannot be stored here without first being
     * wrapped or converted.
     */
    @Override
    public void putClassAndStuListCache2(ClassAndStuListBean bean) {
        mCacheHelper.putClassAndStuListCache2(bean);
    }

    @Override
    public ClassAndStuListBean getClassAndStuListCache2() {
        return mCacheHelper.getClassAndStuListCache2();
    }

    /**
     * Forwards only to removeClassAndStuListCache. A caller that wants both class lists gone must
     * also call removeClassAndStuListCache2.
     */
    @Override
    public void removeClassAndStuListCache() {
        mCacheHelper.removeClassAndStuListCache();
    }

    @Override
    public void removeClassAndStuListCache2() {
        mCacheHelper.removeClassAndStuListCache2();
    }

    /**
     * School-level lists reuse ClassAndStuListBean, so the compiler cannot stop a class list being
     * stored in a school slot or the reverse. The method name is the only thing that keeps the
     * slots apart.
     */
    @Override
    public void putSchAndStuListCache(ClassAndStuListBean bean) {
        mCacheHelper.putSchAndStuListCache(bean);
    }

    @Override
    public ClassAndStuListBean getSchAndStuListCache() {
        return mCacheHelper.getSchAndStuListCache();
    }

    /**
     * Clears the plain school slot only. The 2 slot has its own remove method further down, after
     * the edit-draft methods.
     */
    @Override
    public void removeSchAndStuListCache() {
        mCacheHelper.removeSchAndStuListCache();
    }

    @Override
    public void putSchAndStuListCache2(ClassAndStuListBean bean) {
        mCacheHelper.putSchAndStuListCache2(bean);
    }

    @Override
    public ClassAndStuListBean getSchAndStuListCache2() {
        return mCacheHelper.getSchAndStuListCache2();
    }

    /**
     * Returns the ClassCircleCacheBean draft held by the cache helper. What comes back when
     * nothing has been put is decided by that helper.
     */
    @Override
    public ClassCircleCacheBean getClassCircleEditCache() {
        return mCacheHelper.getClassCircleEditCache();
    }

    @Override
    public void removeClassCircleEditCache() {
        mCacheHelper.removeClassCircleEditCache();
    }

    /**
     * Stores the edit draft through the cache helper. The draft has a single slot with no key, so
     * a second put goes to the same helper call as the first.
     */
    @Override
    public void putClassCircleEditCache(ClassCircleCacheBean bean) {
        mCacheHelper.putClassCircleEditCache(bean);
    }

    /**
     * Belongs to the school list 2 slot even though it sits after the edit-draft methods. It pairs
     * with putSchAndStuListCache2 and getSchAndStuListCache2 above.
     */
    @Override
    public void removeSchAndStuListCache2() {
        mCacheHelper.removeSchAndStuListCache2();
    }

    /**
     * Grade lists use their own bean type, GradeAndStuListBean. They also come in a plain slot and
     * a 2 slot, with separate put, get and remove forwards.
     */
    @Override
    public void putGradeAndStuListCache(GradeAndStuListBean bean) {
        mCacheHelper.putGradeAndStuListCache(bean);
    }

    @Override
    public GradeAndStuListBean getGradeAndStuListCache() {
        return mCacheHelper.getGradeAndStuListCache();
    }

    @Override
    public void removeGradeAndStuListCache() {
        mCacheHelper.removeGradeAndStuListCache();
    }

    /**
     * The 2 slot still takes GradeAndStuListBean, while the network method getGradeAndStuList2
     * emits GradeAndStuListBean2. The fetched payload therefore does not match this parameter type
     * and cannot be passed in unchanged.
     */
    @Override
    public void putGradeAndStuListCache2(GradeAndStuListBean bean) {
        mCacheHelper.putGradeAndStuListCache2(bean);
    }

    @Override
    public GradeAndStuListBean getGradeAndStuListCache2() {
        return mCacheHelper.getGradeAndStuListCache2();
    }

    @Override
    public void removeGradeAndStuListCache2() {
        mCacheHelper.removeGradeAndStuListCache2();
    }

    /**
     * Takes an EZBean, the same type that getEZKeyAndToken emits without a MyHttpResponse wrapper.
     * A fetched token can therefore be handed here with no unwrapping step.
     */
    @Override
    public void putEzTokenCache(EZBean bean) {
        mCacheHelper.putEzTokenCache(bean);
    }

    @Override
    public EZBean getEzTokenCache() {
        return mCacheHelper.getEzTokenCache();
    }

    @Override
    public void putWorkSearchHistory(LinkedList<String> searchHistory) {
        // Passes the caller's LinkedList reference on; this method makes no copy. Whether the
        // cached history is a snapshot depends on the helper, so a caller that keeps mutating its
        // list should not assume the stored contents are fixed.
        mCacheHelper.putWorkSearchHistory(searchHistory);
    }

    @Override
    public LinkedList<String> getWorkSearchHistory() {
        return mCacheHelper.getWorkSearchHistory();
    }

    /**
     * Clears the search history through the helper. There is no per-entry removal here, so
     * dropping one term means putting a shortened list back.
     */
    @Override
    public void removeWorkSearchHistory() {
        mCacheHelper.removeWorkSearchHistory();
    }

    /**
     * Network delegation starts here even though no section header marks it. From this point each
     * method returns mHttpHelper's Flowable as received and never subscribes, so scheduling and
     * subscription are left to the caller. Query maps are forwarded without any check of their
     * keys or values.
     */
    @Override
    public Flowable<MyHttpResponse<ClassCircleListBean>> fetchClassCircleListInfo(Map<String, String> maps) {
        return mHttpHelper.fetchClassCircleListInfo(maps);
    }

    /**
     * Responds with a list of ClassCircleListBean.ResultEntity. That is the element type nested in
     * fetchClassCircleListInfo's bean, so returned items share a type with the loaded list.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity>>> appendClassCircle(Map<String, String> maps) {
        return mHttpHelper.appendClassCircle(maps);
    }

    /**
     * classId comes first and the multipart parts second, matching the helper's parameter order.
     * The part list is passed on as the same List object.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> uploadFile(String classId, List<MultipartBody.Part> fileList) {
        return mHttpHelper.uploadFile(classId, fileList);
    }

    /**
     * Praise and comment creation reuse the PraiseEntity and CommentEntity types nested in
     * ClassCircleListBean. Their results therefore have the same types as the nested lists of a
     * fetched post.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassCircle(Map<String, String> maps) {
        return mHttpHelper.praiseClassCircle(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassCircle(Map<String, String> maps) {
        return mHttpHelper.deleteClassCircle(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> classCircleCommentCreate(Map<String, String> maps) {
        return mHttpHelper.classCircleCommentCreate(maps);
    }

    /**
     * Deleting a comment yields a List of String, while deleteClassCircle yields a bare String.
     * Callers must read the two payloads differently.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment(Map<String, String> maps) {
        return mHttpHelper.deleteClassCircleComment(maps);
    }

    /**
     * The three class list fetches differ in shape. This one emits a single ClassAndStuListBean,
     * while fetchClassAndStuList2 and fetchStuClassList emit a List of ClassAndStuBean. Only this
     * one's payload matches the type that putClassAndStuListCache accepts.
     */
    @Override
    public Flowable<MyHttpResponse<ClassAndStuListBean>> fetchClassAndStuList() {
        return mHttpHelper.fetchClassAndStuList();
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchClassAndStuList2() {
        return mHttpHelper.fetchClassAndStuList2();
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchStuClassList() {
        return mHttpHelper.fetchStuClassList();
    }

    /**
     * Despite the get prefix this is a network request, not a cache read. getSchAndStuListCache is
     * the cached counterpart, and its payload type matches this one's.
     */
    @Override
    public Flowable<MyHttpResponse<ClassAndStuListBean>> getSchAndStuList() {
        return mHttpHelper.getSchAndStuList();
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> getSchAndStuList2() {
        return mHttpHelper.getSchAndStuList2();
    }

    @Override
    public Flowable<MyHttpResponse<GradeAndStuListBean>> getGradeAndStuList() {
        return mHttpHelper.getGradeAndStuList();
    }

    /**
     * Emits GradeAndStuListBean2, a different type from the GradeAndStuListBean used by both grade
     * cache slots.
     */
    @Override
    public Flowable<MyHttpResponse<GradeAndStuListBean2>> getGradeAndStuList2() {
        return mHttpHelper.getGradeAndStuList2();
    }

    @Override
    public Flowable<MyHttpResponse<List<CircleBgBean>>> getCircleBg() {
        return mHttpHelper.getCircleBg();
    }

    /**
     * Arguments go in the order sourceType, description, image URL. The last two are both String,
     * so swapping them at a call site still compiles and sends each value in the wrong field.
     */
    @Override
    public Flowable<MyHttpResponse<List<CircleBgBean>>> addCircleBg(int sourceType, String backgroudDescribe, String imgUrl) {
        return mHttpHelper.addCircleBg(sourceType,backgroudDescribe,imgUrl);
    }

    @Override
    public Flowable<MyHttpResponse<ClassInformListBean>> getClassInformList(Map<String, String> maps) {
        return mHttpHelper.getClassInformList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassInform(Map<String, String> maps) {
        return mHttpHelper.deleteClassInform(maps);
    }

    /**
     * fileId is a separate argument from the form map, and the helper receives it first.
     * addHomeWork and addHomeWorkReply below take the same pair in the same order.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInform(String fileId, Map<String, String> maps) {
        return mHttpHelper.addClassInform(fileId,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInformRead(Map<String, String> maps) {
        return mHttpHelper.addClassInformRead(maps);
    }

    /**
     * informId precedes informType here and in the next two methods. Both are String, so the
     * compiler does not catch a swapped pair.
     */
    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassInformReadDetails(String informId, String informType) {
        return mHttpHelper.getClassInformReadDetails(informId,informType);
    }

    @Override
    public Flowable<MyHttpResponse<ClassInformReadBean>> getClassInformSignReadDetails(String informId, String informType) {
        return mHttpHelper.getClassInformSignReadDetails(informId,informType);
    }

    /**
     * Adds a third String, informRange, after the same id and type pair. Here too only position
     * tells the three strings apart.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> getClassInformDetails(String informId, String informType, String informRange) {
        return mHttpHelper.getClassInformDetails(informId,informType,informRange);
    }

    /**
     * Four Strings are forwarded by position as informId, proId, proType and signType. Any
     * reordering at a call site compiles and sends the wrong values.
     */
    @Override
    public Flowable<MyHttpResponse<String>> classInfomSign(String informId, String proId, String proType, String signType) {
        return mHttpHelper.classInfomSign(informId,proId,proType,signType);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addClassInformRemind(Map<String, String> maps) {
        return mHttpHelper.addClassInformRemind(maps);
    }

    /**
     * The count arrives boxed as Integer. Unboxing a null payload into an int throws
     * NullPointerException, so the value must be checked before it is used as a primitive.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadNoticeNum(Map<String, String> maps) {
        return mHttpHelper.getUnreadNoticeNum(maps);
    }

    /**
     * classIds is one String, so the format for several ids is settled between the caller and the
     * helper. This method passes it through untouched.
     */
    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadNotice(String classIds) {
        return mHttpHelper.clearUnreadNotice(classIds);
    }

    @Override
    public Flowable<MyHttpResponse<GrowthRecordListBean>> getGrowthRecordList(Map<String, String> maps) {
        return mHttpHelper.getGrowthRecordList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteGrowthRecord(Map<String, String> maps) {
        return mHttpHelper.deleteGrowthRecord(maps);
    }

    /**
     * Growth record praise and comment creation return the PraiseBean and CommentBean types nested
     * in GrowthRecordListBean.ResultBean. These are distinct from the class circle entity types,
     * even though the two calls are alike in shape.
     */
    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.PraiseBean>>> createGrowthRecordPraise(Map<String, String> maps) {
        return mHttpHelper.createGrowthRecordPraise(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.CommentBean>>> createGrowthRecordComment(Map<String, String> maps) {
        return mHttpHelper.createGrowthRecordComment(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean>>> addGrowthRecord(Map<String, String> maps) {
        return mHttpHelper.addGrowthRecord(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordBillboardBean>>> getGrowthRecordBillboard(String classId) {
        return mHttpHelper.getGrowthRecordBillboard(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> createGrowthRecordRemind(Map<String, String> maps) {
        return mHttpHelper.createGrowthRecordRemind(maps);
    }

    /**
     * Comment deletion returns a List of String, like the class circle comment delete. The parent
     * record delete above it returns a bare String.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteGrowthRecordComment(Map<String, String> maps) {
        return mHttpHelper.deleteGrowthRecordComment(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordStuBean>>> getStuByCla(Map<String, String> maps) {
        return mHttpHelper.getStuByCla(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<TagBean>>> getTagList() {
        return mHttpHelper.getTagList();
    }

    @Override
    public Flowable<MyHttpResponse<HomeWorkListBean>> getHomeWorkList(Map<String, String> maps) {
        return mHttpHelper.getHomeWorkList(maps);
    }

    /**
     * Homework deletion takes an okhttp RequestBody instead of a String, so the caller must build
     * the body before calling. deleteHomeWorkReply and deleteHomeWorkReplyComment follow the same
     * rule, while most other deletes take strings, ints or maps.
     */
    @Override
    public Flowable<MyHttpResponse<String>> deleteHomeWork(RequestBody workId) {
        return mHttpHelper.deleteHomeWork(workId);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWorkRead(Map<String, String> maps) {
        return mHttpHelper.addHomeWorkRead(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWork(String fileId, Map<String, String> maps) {
        return mHttpHelper.addHomeWork(fileId,maps);
    }

    /**
     * Detail lookup emits a list of HomeWorkListBean.ResultBean, the same type as addHomeWork,
     * addHomeWorkRead and updateHomeWork. A detail result can therefore stand in for an entry of a
     * fetched homework list.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> getHomeWorkDetail(Map<String, String> maps) {
        return mHttpHelper.getHomeWorkDetail(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<SubjectBean>>> getSubject(String classId) {
        return mHttpHelper.getSubject(classId);
    }

    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getHomeWorkReadDetails(String workId, String classId) {
        return mHttpHelper.getHomeWorkReadDetails(workId,classId);
    }

    @Override
    public Flowable<MyHttpResponse<HomeWorkDetailsListBean>> getHomeWorkDetailsList(Map<String, String> maps) {
        return mHttpHelper.getHomeWorkDetailsList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean>>> addHomeWorkReply(String fileId, Map<String, String> maps) {
        return mHttpHelper.addHomeWorkReply(fileId,maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteHomeWorkReply(RequestBody replyId) {
        return mHttpHelper.deleteHomeWorkReply(replyId);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.PraiseBean>>> createHomeWorkReplyPraise(Map<String, String> maps) {
        return mHttpHelper.createHomeWorkReplyPraise(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.CommentBean>>> createHomeWorkReplyComment(Map<String, String> maps) {
        return mHttpHelper.createHomeWorkReplyComment(maps);
    }

    /**
     * Permission checks in this class come in different shapes. This one yields a
     * HomeWorkReplyAnthorityBean, while getHomeActivityReplyAnthority and getRecipesAddAnthority
     * yield a bare String, so each caller reads its own result type.
     */
    @Override
    public Flowable<MyHttpResponse<HomeWorkReplyAnthorityBean>> getHomeWorkReplyAnthority(Map<String, String> maps) {
        return mHttpHelper.getHomeWorkReplyAnthority(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteHomeWorkReplyComment(RequestBody commentId) {
        return mHttpHelper.deleteHomeWorkReplyComment(commentId);
    }

    /**
     * Returns the same list type as addHomeWork, so an updated entry has the same type as a newly
     * added one.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> updateHomeWork(Map<String, String> maps) {
        return mHttpHelper.updateHomeWork(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addHomeWorkRemind(Map<String, String> maps) {
        return mHttpHelper.addHomeWorkRemind(maps);
    }

    @Override
    public Flowable<MyHttpResponse<CourseTeacherListBean>> getCourseTeacherList(Map<String, String> maps) {
        return mHttpHelper.getCourseTeacherList(maps);
    }

    /**
     * Overloaded by arity. With a userId this emits BindStuListBean items, while the no-argument
     * getBindStuList further down emits BindManageListBean items, so the two results are not
     * interchangeable.
     */
    @Override
    public Flowable<MyHttpResponse<List<BindStuListBean>>> getBindStuList(String userId) {
        return mHttpHelper.getBindStuList(userId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> bindStu(Map<String, String> maps) {
        return mHttpHelper.bindStu(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ServiceTelBean>>> getServiceTel() {
        return mHttpHelper.getServiceTel();
    }

    @Override
    public Flowable<MyHttpResponse<List<BindManageListBean>>> getBindStuList() {
        return mHttpHelper.getBindStuList();
    }

    /**
     * cancelAttention responds with the same BindManageListBean list as the no-argument
     * getBindStuList. Its result therefore has the shape of that list rather than a plain status
     * string.
     */
    @Override
    public Flowable<MyHttpResponse<List<BindManageListBean>>> cancelAttention(Map<String, String> maps) {
        return mHttpHelper.cancelAttention(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<BindFamListBean>>> getStuAttentionRate(Map<String, String> maps) {
        return mHttpHelper.getStuAttentionRate(maps);
    }

    /**
     * Vacate requests use VacateListBean2. getVacationDetail below emits a list of that bean's
     * nested ResultBean, so list entries and detail results share one type.
     */
    @Override
    public Flowable<MyHttpResponse<VacateListBean2>> getVacateList(Map<String, String> maps) {
        return mHttpHelper.getVacateList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addVacateStu(Map<String, String> maps) {
        return mHttpHelper.addVacateStu(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<VacateItemsBean>>> getVacateItems() {
        return mHttpHelper.getVacateItems();
    }

    /**
     * VacaCheckPermission comes from the ui.vacatestu package rather than the bean package. It is
     * the only vacate type imported from there.
     */
    @Override
    public Flowable<MyHttpResponse<VacaCheckPermission>> getVacateCheckPermissions(Map<String, String> maps) {
        return mHttpHelper.getVacateCheckPermissions(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> vacaMultiApprove(Map<String, String> maps) {
        return mHttpHelper.vacaMultiApprove(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> checkVacateStu(Map<String, String> maps) {
        return mHttpHelper.checkVacateStu(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<VacateListBean2.ResultBean>>> getVacationDetail(Map<String, String> maps) {
        return mHttpHelper.getVacationDetail(maps);
    }

    /**
     * The two schedule fetches emit different types: a single ClassscheduleBean here, and a List
     * of ClassscheduleBean2 from the 2 variant. addClassschedule responds with ClassscheduleBean's
     * nested ResultBean, matching only this first form.
     */
    @Override
    public Flowable<MyHttpResponse<ClassscheduleBean>> getClassscheduleList(Map<String, String> maps) {
        return mHttpHelper.getClassscheduleList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleBean2>>> getClassscheduleList2(Map<String, String> maps) {
        return mHttpHelper.getClassscheduleList2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassSchedule(Map<String, String> maps) {
        return mHttpHelper.deleteClassSchedule(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>> addClassschedule(Map<String, String> maps) {
        return mHttpHelper.addClassschedule(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleCheckBean>>> getClassschedulePermissions(Map<String, String> maps) {
        return mHttpHelper.getClassschedulePermissions(maps);
    }

    /**
     * getMessageList2 and getMessageList take a Map of String to Object rather than String to
     * String. Numeric or other non-string values can therefore be put in directly. The leading
     * String (type here, key in getMessageList) is passed first.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeTodoNoticeBean>>> getMessageList2(String type, Map<String, Object> maps) {
        return mHttpHelper.getMessageList2(type,maps);
    }

    @Override
    public Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeTodoById(int messageId) {
        return mHttpHelper.findHomeTodoById(messageId);
    }

    @Override
    public Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeNoticeById(int messageId) {
        return mHttpHelper.findHomeNoticeById(messageId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> completeHomeTodoNotice(String messageId) {
        return mHttpHelper.completeHomeTodoNotice(messageId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> uploadSignPicture(List<MultipartBody.Part> parts) {
        return mHttpHelper.uploadSignPicture(parts);
    }

    /**
     * The home page tabs come back as MessageListBean items, while getMessageList below returns a
     * HomePageListBean. The tab list and the page content are two separate requests.
     */
    @Override
    public Flowable<MyHttpResponse<List<MessageListBean>>> getHomePageTabList() {
        return mHttpHelper.getHomePageTabList();
    }

    @Override
    public Flowable<MyHttpResponse<HomePageListBean>> getMessageList(String key, Map<String, Object> maps) {
        return mHttpHelper.getMessageList(key,maps);
    }

    /**
     * getRecipesList emits the bean-package RecipesListBean. getPublishedRecipes further down
     * emits the ui.recipes class of the same simple name, so the two payloads are different types.
     */
    @Override
    public Flowable<MyHttpResponse<List<RecipesListBean>>> getRecipesList(Map<String, String> maps) {
        return mHttpHelper.getRecipesList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addRecipes(Map<String, String> maps) {
        return mHttpHelper.addRecipes(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteRecipe(String recipeId) {
        return mHttpHelper.deleteRecipe(recipeId);
    }

    /**
     * RecipeTimeBean also comes from the ui.recipes package. It is forwarded exactly as the helper
     * returns it.
     */
    @Override
    public Flowable<MyHttpResponse<RecipeTimeBean>> getRecipeWeekTime() {
        return mHttpHelper.getRecipeWeekTime();
    }

    @Override
    public Flowable<MyHttpResponse<String>> getRecipesAddAnthority() {
        return mHttpHelper.getRecipesAddAnthority();
    }

    /**
     * The fully qualified return type is required. The simple name RecipesListBean already points
     * to com.elterel.modules.model.bean.RecipesListBean through the imports, and that is a
     * different class from the one in ui.recipes. If the qualifier is dropped, this method no
     * longer matches the interface signature and the class stops compiling.
     */
    @Override
    public Flowable<MyHttpResponse<com.elterel.modules.ui.recipes.RecipesListBean>> getPublishedRecipes(Map<String, String> maps) {
        return mHttpHelper.getPublishedRecipes(maps);
    }

    /**
     * The four statistics queries share one payload, a List of StatisticsDetailListBean, and
     * differ only in the helper method they reach. A screen can render any of them with the same
     * code.
     */
    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsSchList(Map<String, String> maps) {
        return mHttpHelper.getStatisticsSchList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsClassOrUserList(Map<String, String> maps) {
        return mHttpHelper.getStatisticsClassOrUserList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsLeaveList(Map<String, String> maps) {
        return mHttpHelper.getStatisticsLeaveList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsActivityTaskList(Map<String, String> maps) {
        return mHttpHelper.getStatisticsActivityTaskList(maps);
    }

    /**
     * type is passed ahead of the map, the same leading-string convention used by the class
     * activity methods that follow.
     */
    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getUserActivityTaskDetail(String type, Map<String, String> maps) {
        return mHttpHelper.getUserActivityTaskDetail(type,maps);
    }

    @Override
    public Flowable<MyHttpResponse<ActivityTaskListBean>> getClassActivityList(String act, Map<String, String> maps) {
        return mHttpHelper.getClassActivityList(act,maps);
    }

    /**
     * type and act are both String and are forwarded in that order. Swapping them at a call site
     * compiles silently.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivity(String type, String act, Map<String, String> maps) {
        return mHttpHelper.addClassActivity(type,act,maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassActivity(String act, Map<String, String> maps) {
        return mHttpHelper.deleteClassActivity(act,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivityRead(String actType, Map<String, String> maps) {
        return mHttpHelper.addClassActivityRead(actType,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassActivityReadDetails(Map<String, String> maps) {
        return mHttpHelper.getClassActivityReadDetails(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> getHomeActivityReplyAnthority(Map<String, String> maps) {
        return mHttpHelper.getHomeActivityReplyAnthority(maps);
    }

    @Override
    public Flowable<MyHttpResponse<ActivityTaskReplyListBean>> getClassActivityReplyList(String actType, Map<String, String> maps) {
        return mHttpHelper.getClassActivityReplyList(actType,maps);
    }

    /**
     * actType and actId are both String and come before the map. addClassActivityReply is the only
     * reply method here that takes the activity id as its own argument.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskReplyListBean.ResultBean>>> addClassActivityReply(String actType, String actId, Map<String, String> maps) {
        return mHttpHelper.addClassActivityReply(actType,actId,maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassActivityReply(String actType, Map<String, String> maps) {
        return mHttpHelper.deleteClassActivityReply(actType,maps);
    }

    /**
     * Activity reply praise and comments reuse the PraiseEntity and CommentEntity types from
     * ClassCircleListBean.ResultEntity. Their results therefore have the same types as class
     * circle praise and comments.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassActivityReply(String actType, Map<String, String> maps) {
        return mHttpHelper.praiseClassActivityReply(actType,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> createClassActivityReplyComment(String actType, Map<String, String> maps) {
        return mHttpHelper.createClassActivityReplyComment(actType,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteActivityReplyComment(String actType, Map<String, String> maps) {
        return mHttpHelper.deleteActivityReplyComment(actType,maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addClassActivityReplyRead(Map<String, String> maps) {
        return mHttpHelper.addClassActivityReplyRead(maps);
    }

    /**
     * The id parameter is named acivityId and is passed through as given, ahead of the map.
     */
    @Override
    public Flowable<MyHttpResponse<String>> addRate(String acivityId, Map<String, String> maps) {
        return mHttpHelper.addRate(acivityId,maps);
    }

    /**
     * id precedes role, and both are String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getClassActivityReadAnthority(String id, String role) {
        return mHttpHelper.getClassActivityReadAnthority(id,role);
    }

    /**
     * Activity and task statistics share the ActivityTaskStatisticsBean list type and differ only
     * in the helper method reached.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getActStats(Map<String, String> maps) {
        return mHttpHelper.getActStats(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getTaskStats(Map<String, String> maps) {
        return mHttpHelper.getTaskStats(maps);
    }

    /**
     * Unread activity and unread task counts each come as a boxed Integer keyed by a map. Their
     * clear methods take a single classId String instead, so counting and clearing use different
     * inputs.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadActivityNum(Map<String, String> maps) {
        return mHttpHelper.getUnreadActivityNum(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadActivity(String classId) {
        return mHttpHelper.clearUnreadActivity(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearReadCommentActivity(Map<String, String> maps) {
        return mHttpHelper.clearReadCommentActivity(maps);
    }

    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadTaskNum(Map<String, String> maps) {
        return mHttpHelper.getUnreadTaskNum(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadTask(String classId) {
        return mHttpHelper.clearUnreadTask(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearReadCommentTask(Map<String, String> maps) {
        return mHttpHelper.clearReadCommentTask(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> getClassActivityConDetails(String type, Map<String, String> maps) {
        return mHttpHelper.getClassActivityConDetails(type,maps);
    }

    /**
     * userId is passed separately before the map rather than inside it.
     */
    @Override
    public Flowable<MyHttpResponse<SchSysInfoListBean>> getSchoolSysInformList(String userId, Map<String, String> maps) {
        return mHttpHelper.getSchoolSysInformList(userId,maps);
    }

    /**
     * addOrDraft and adInform are both String and precede the map. Position alone distinguishes
     * them.
     */
    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> createSchoolSysInform(String addOrDraft, String adInform, Map<String, String> maps) {
        return mHttpHelper.createSchoolSysInform(addOrDraft,adInform,maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteSchoolSysInform(String adInformId) {
        return mHttpHelper.deleteSchoolSysInform(adInformId);
    }

    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> getSchoolSysInformDetail(String detailAnnounInform) {
        return mHttpHelper.getSchoolSysInformDetail(detailAnnounInform);
    }

    /**
     * index is declared final here only. A final parameter merely bars reassignment inside this
     * body and plays no part in matching the HttpHelper signature.
     */
    @Override
    public Flowable<MyHttpResponse<String>> checkSysInfoDetailAuth(String detailCheck, final int index) {
        return mHttpHelper.checkSysInfoDetailAuth(detailCheck,index);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addSchInformRemind(Map<String, String> maps) {
        return mHttpHelper.addSchInformRemind(maps);
    }

    /**
     * Read details for school notices come as a single SchInfoReadDetailsBean. Class notices use a
     * List of ReadDetailsBean instead.
     */
    @Override
    public Flowable<MyHttpResponse<SchInfoReadDetailsBean>> getSchoolInformReadDetails(Map<String, String> maps) {
        return mHttpHelper.getSchoolInformReadDetails(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> addSchoolSysRead(String adInformId, Map<String, String> maps) {
        return mHttpHelper.addSchoolSysRead(adInformId,maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<GradeBean>>> getGradeList() {
        return mHttpHelper.getGradeList();
    }

    @Override
    public Flowable<MyHttpResponse<String>> getSchoolSysAddAnthority(String eduBureauAnnounceInform) {
        return mHttpHelper.getSchoolSysAddAnthority(eduBureauAnnounceInform);
    }

    /**
     * Unlike every other network method here, this returns a Flowable of EZBean with no
     * MyHttpResponse wrapper. Callers read the bean directly instead of unwrapping a response. url
     * and params are forwarded as plain strings.
     */
    @Override
    public Flowable<EZBean> getEZKeyAndToken(String url, String params) {
        return mHttpHelper.getEZKeyAndToken(url,params);
    }

    /**
     * getFamContact is overloaded: this form takes stuId and classId as Strings, and the next
     * takes classId alone as an int. Java picks the overload at compile time from argument types,
     * so getFamContact(5) reaches the class-only form, while getFamContact("5", "7") reaches this
     * one.
     */
    @Override
    public Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(String stuId, String classId) {
        return mHttpHelper.getFamContact(stuId,classId);
    }

    @Override
    public Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(int classId) {
        return mHttpHelper.getFamContact(classId);
    }

    @Override
    public Flowable<MyHttpResponse<List<UserContactBean>>> getUserInfoContact(String classId) {
        return mHttpHelper.getUserInfoContact(classId);
    }

    /**
     * isOpenSms takes classId and userId. infoIsOpenSms further down takes only classId, and both
     * return a bare String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> isOpenSms(String classId, String userId) {
        return mHttpHelper.isOpenSms(classId,userId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> getShareUrl(Map<String, String> maps) {
        return mHttpHelper.getShareUrl(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<TeaOfClassBean>>> getTeaByClassId(Map<String, String> maps) {
        return mHttpHelper.getTeaByClassId(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> getShareInviteUrl() {
        return mHttpHelper.getShareInviteUrl();
    }

    /**
     * yearMonth is forwarded as the caller formats it. No parsing or checking happens here.
     */
    @Override
    public Flowable<MyHttpResponse<WorkPlanMainBean>> getWorkListByYearMonth(String yearMonth) {
        return mHttpHelper.getWorkListByYearMonth(yearMonth);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addWorkPlan(Map<String, String> maps) {
        return mHttpHelper.addWorkPlan(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteWorkPlanById(String workPlanId) {
        return mHttpHelper.deleteWorkPlanById(workPlanId);
    }

    @Override
    public Flowable<MyHttpResponse<WorkPlanListBean>> searchWorkPlanList(Map<String, String> maps) {
        return mHttpHelper.searchWorkPlanList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> updateWorkPlan(Map<String, String> maps) {
        return mHttpHelper.updateWorkPlan(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> getWorkPlanType() {
        return mHttpHelper.getWorkPlanType();
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkPlanSelectPersonBean>>> getGroupsAndUsers() {
        return mHttpHelper.getGroupsAndUsers();
    }

    /**
     * Work plan reminders are returned as AlarmBean items.
     */
    @Override
    public Flowable<MyHttpResponse<List<AlarmBean>>> getWorkPlanRemindList() {
        return mHttpHelper.getWorkPlanRemindList();
    }

    @Override
    public Flowable<MyHttpResponse<MessageTopBean>> getMessageClaStu() {
        return mHttpHelper.getMessageClaStu();
    }

    @Override
    public Flowable<MyHttpResponse<List<MessageClassStuBean>>> getClassStuList(String classId) {
        return mHttpHelper.getClassStuList(classId);
    }

    /**
     * All three parameters are ints, in the order type, page, pageSize. Swapping the last two
     * still compiles, so getLeaveMsgList(0, 20, 1) asks for page 20 with size 1, not page 1 with
     * size 20.
     */
    @Override
    public Flowable<MyHttpResponse<List<LeaveMessageBean>>> getLeaveMsgList(int type,int page,int pageSize) {
        return mHttpHelper.getLeaveMsgList(type,page,pageSize);
    }

    /**
     * The status is a String and the message id an int. The response carries a boxed Integer
     * rather than a String.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> updateLeaveMsgStatus(String status, int leaveMessageId) {
        return mHttpHelper.updateLeaveMsgStatus(status,leaveMessageId);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> getClassByStuId(String stuId) {
        return mHttpHelper.getClassByStuId(stuId);
    }

    /**
     * getTeaSubject and getStuSubject share the TeaSubjectBean list type. Only the student form
     * needs a stuId.
     */
    @Override
    public Flowable<MyHttpResponse<List<TeaSubjectBean>>> getTeaSubject() {
        return mHttpHelper.getTeaSubject();
    }

    @Override
    public Flowable<MyHttpResponse<List<TeaSubjectBean>>> getStuSubject(String stuId) {
        return mHttpHelper.getStuSubject(stuId);
    }

    /**
     * Teacher classes and a parent's children both come back as NewClassAndStuBean lists.
     */
    @Override
    public Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getTeaClasses() {
        return mHttpHelper.getTeaClasses();
    }

    @Override
    public Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getChild() {
        return mHttpHelper.getChild();
    }

    /**
     * Teacher and student work lists share the WorkListBean shape. Only the helper method called
     * differs.
     */
    @Override
    public Flowable<MyHttpResponse<WorkListBean>> getTeaWorkList(Map<String, String> maps) {
        return mHttpHelper.getTeaWorkList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<WorkListBean>> getStuWorkList(Map<String, String> maps) {
        return mHttpHelper.getStuWorkList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkTeaBean>>> getTeaOfChildList(String stuId) {
        return mHttpHelper.getTeaOfChildList(stuId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> publishTask(List<MultipartBody.Part> parts) {
        return mHttpHelper.publishTask(parts);
    }

    /**
     * The file id here is an int, whereas addHomeWork's fileId is a String. The two ids are not
     * passed in the same form.
     */
    @Override
    public Flowable<MyHttpResponse<String>> deleteWorkTaskFile(int fileId) {
        return mHttpHelper.deleteWorkTaskFile(fileId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteWork(int studyTaskId) {
        return mHttpHelper.deleteWork(studyTaskId);
    }

    @Override
    public Flowable<MyHttpResponse<WorkTeaDetailBean>> getWorkTeaTaskDetail(Map<String, String> maps) {
        return mHttpHelper.getWorkTeaTaskDetail(maps);
    }

    /**
     * The phone number is a String and the work id an int, so the compiler rejects swapped
     * arguments.
     */
    @Override
    public Flowable<MyHttpResponse<String>> remindWork(String phoneNumber, int remindWorkId) {
        return mHttpHelper.remindWork(phoneNumber,remindWorkId);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkRemindBean>>> getPhone(String stuId) {
        return mHttpHelper.getPhone(stuId);
    }

    /**
     * page and pageSize are both ints. As with getLeaveMsgList, passing them reversed compiles and
     * requests the wrong slice.
     */
    @Override
    public Flowable<MyHttpResponse<List<WorkTimeLineBean>>> getWorkStuRecord(int page, int pageSize) {
        return mHttpHelper.getWorkStuRecord(page,pageSize);
    }

    @Override
    public Flowable<MyHttpResponse<WorkStuDetailBean>> getWorkStuTaskDetail(Map<String, String> maps) {
        return mHttpHelper.getWorkStuTaskDetail(maps);
    }

    /**
     * publishTaskAnswer and publishTaskAnswerRevise have identical parameter and return types.
     * Calling the wrong one compiles, and only the name chooses the request.
     */
    @Override
    public Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswer(List<MultipartBody.Part> parts) {
        return mHttpHelper.publishTaskAnswer(parts);
    }

    @Override
    public Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswerRevise(List<MultipartBody.Part> parts) {
        return mHttpHelper.publishTaskAnswerRevise(parts);
    }

    /**
     * type and studyAnswerInformId are both int and are forwarded in that order.
     */
    @Override
    public Flowable<MyHttpResponse<WorkCorrectDetailBean>> getCorrectDetail(int type, int studyAnswerInformId) {
        return mHttpHelper.getCorrectDetail(type,studyAnswerInformId);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkCorrectDetailBean>>> getCorrectDetailSlide(Map<String, String> maps) {
        return mHttpHelper.getCorrectDetailSlide(maps);
    }

    /**
     * The correction calls that return MyHttpResponse of Object give the caller an untyped
     * payload, so any use of its contents needs a cast in the caller. The Again variants have the
     * same signatures as their first-pass forms.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> addCorrect(List<MultipartBody.Part> parts) {
        return mHttpHelper.addCorrect(parts);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> addCorrectAgain(List<MultipartBody.Part> parts) {
        return mHttpHelper.addCorrectAgain(parts);
    }

    /**
     * saveWorkExcellent, submitCorrect and submitCorrectAgain share the parameters int excellent,
     * int studyAnswerInformId. The method name alone picks the request, and because both are ints
     * their order cannot be checked by the compiler.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> saveWorkExcellent(int excellent, int studyAnswerInformId) {
        return mHttpHelper.saveWorkExcellent(excellent,studyAnswerInformId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> submitCorrect(int excellent, int studyAnswerInformId) {
        return mHttpHelper.submitCorrect(excellent,studyAnswerInformId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> submitCorrectAgain(int excellent, int studyAnswerInformId) {
        return mHttpHelper.submitCorrectAgain(excellent,studyAnswerInformId);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkCorrectComment>>> getCorrectQuickComment() {
        return mHttpHelper.getCorrectQuickComment();
    }

    /**
     * Adding a quick comment returns one WorkCorrectComment, the element type of
     * getCorrectQuickComment's list.
     */
    @Override
    public Flowable<MyHttpResponse<WorkCorrectComment>> addCorrectQuickComment(String comment) {
        return mHttpHelper.addCorrectQuickComment(comment);
    }

    /**
     * Quick comments are removed by int id.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectQuickComment(int quickCommentId) {
        return mHttpHelper.deleteCorrectQuickComment(quickCommentId);
    }

    @Override
    public Flowable<MyHttpResponse<WorkCommentBean>> addWorkComment(Map<String, String> maps) {
        return mHttpHelper.addWorkComment(maps);
    }

    @Override
    public Flowable<MyHttpResponse<WorkPraiseBean>> addWorkPraise(Map<String, String> map) {
        return mHttpHelper.addWorkPraise(map);
    }

    /**
     * Comment and praise deletes both return an Object payload.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkComment(Map<String, String> maps) {
        return mHttpHelper.deleteWorkComment(maps);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkPraise(Map<String, String> map) {
        return mHttpHelper.deleteWorkPraise(map);
    }

    /**
     * deleteCorrectComment and deleteCorrectCommentAgain take the same int teacherCommentId. Only
     * the chosen method decides which helper call runs.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectComment(int teacherCommentId) {
        return mHttpHelper.deleteCorrectComment(teacherCommentId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectCommentAgain(int teacherCommentId) {
        return mHttpHelper.deleteCorrectCommentAgain(teacherCommentId);
    }

    /**
     * The student file deletes take their identifiers in a map and, like the comment deletes, come
     * in a first-pass and an Again form with identical signatures.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkStuFile(Map<String, String> maps) {
        return mHttpHelper.deleteWorkStuFile(maps);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkStuFileAgain(Map<String, String> maps) {
        return mHttpHelper.deleteWorkStuFileAgain(maps);
    }

    /**
     * The information list arrives as one InfoListBean. getInfoDetail further down emits a single
     * nested ResultBean, so a detail result has the same type as a list entry.
     */
    @Override
    public Flowable<MyHttpResponse<InfoListBean>> getInformList(Map<String, String> maps) {
        return mHttpHelper.getInformList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoTabNumBean>>> getInfoTabNum() {
        return mHttpHelper.getInfoTabNum();
    }

    /**
     * clearUnreadInfo and clearInfoUnreadNotice are both argument-free and return a String. Only
     * the name decides which helper method runs.
     */
    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadInfo() {
        return mHttpHelper.clearUnreadInfo();
    }

    /**
     * The add-permission check yields an InfoAddPemissionBean, while the statistics-permission
     * check for one informId yields a bare String.
     */
    @Override
    public Flowable<MyHttpResponse<InfoAddPemissionBean>> checkInfoAddPermission() {
        return mHttpHelper.checkInfoAddPermission();
    }

    @Override
    public Flowable<MyHttpResponse<String>> checkInfoStaPermission(String informId) {
        return mHttpHelper.checkInfoStaPermission(informId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteInform(String informId) {
        return mHttpHelper.deleteInform(informId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addInfoRead(String informId) {
        return mHttpHelper.addInfoRead(informId);
    }

    /**
     * The selection tree and a class's users share the InfoSelectObjectBean list type.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getSelectObjectTree(String activityTaskUser) {
        return mHttpHelper.getSelectObjectTree(activityTaskUser);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getClassUsers(String classId) {
        return mHttpHelper.getClassUsers(classId);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoSelectClassBean>>> getUserCla() {
        return mHttpHelper.getUserCla();
    }

    /**
     * getAttachesList and getAttachesList2 have identical signatures and payload types. Nothing
     * but the name separates the two requests.
     */
    @Override
    public Flowable<MyHttpResponse<AttachesListBean>> getAttachesList(Map<String, String> maps) {
        return mHttpHelper.getAttachesList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<AttachesListBean>> getAttachesList2(Map<String, String> maps) {
        return mHttpHelper.getAttachesList2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> infoIsOpenSms(String classId) {
        return mHttpHelper.infoIsOpenSms(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> createInform(Map<String, String> maps) {
        return mHttpHelper.createInform(maps);
    }

    /**
     * File uploads return different payloads. This one, uploadClassCircleFile and
     * uploadSmallTaskFile emit a List of InfoUploadFile, while uploadSignFile and uploadFile emit
     * a List of String.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadInformFile(List<MultipartBody.Part> parts) {
        return mHttpHelper.uploadInformFile(parts);
    }

    @Override
    public Flowable<MyHttpResponse<InfoReadStaBean>> getInformReadDetails(Map<String, String> maps) {
        return mHttpHelper.getInformReadDetails(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> uploadSignFile(List<MultipartBody.Part> parts) {
        return mHttpHelper.uploadSignFile(parts);
    }

    @Override
    public Flowable<MyHttpResponse<String>> informSign(Map<String, String> maps) {
        return mHttpHelper.informSign(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addInformRemind(Map<String, String> maps) {
        return mHttpHelper.addInformRemind(maps);
    }

    /**
     * Family members for one student come back as CallFamBean items, a different type from the
     * FamContactBean lists returned by getFamContact.
     */
    @Override
    public Flowable<MyHttpResponse<List<CallFamBean>>> getFamByStuId(String stuId) {
        return mHttpHelper.getFamByStuId(stuId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearInfoUnreadNotice() {
        return mHttpHelper.clearInfoUnreadNotice();
    }

    @Override
    public Flowable<MyHttpResponse<List<OtherTeacherBean>>> getOtherTeacherList() {
        return mHttpHelper.getOtherTeacherList();
    }

    @Override
    public Flowable<MyHttpResponse<InfoListBean.ResultBean>> getInfoDetail(String informId) {
        return mHttpHelper.getInfoDetail(informId);
    }

    /**
     * The second class circle set uses ClassCircleListBean2 from the ui.classcircle2 package. Its
     * praise and comment types are nested in ClassCircleListBean2.ResultBean, so results from this
     * set and from the first set do not share entity types.
     */
    @Override
    public Flowable<MyHttpResponse<ClassCircleListBean2>> fetchClassCircleListInfo2(Map<String, String> maps) {
        return mHttpHelper.fetchClassCircleListInfo2(maps);
    }

    /**
     * appendClassCircle2 returns a bare String, whereas appendClassCircle returns the created
     * entity list.
     */
    @Override
    public Flowable<MyHttpResponse<String>> appendClassCircle2(Map<String, String> maps) {
        return mHttpHelper.appendClassCircle2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassCircle2(Map<String, String> maps) {
        return mHttpHelper.deleteClassCircle2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseClassCircle2(Map<String, String> maps) {
        return mHttpHelper.praiseClassCircle2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> classCircleCommentCreate2(Map<String, String> maps) {
        return mHttpHelper.classCircleCommentCreate2(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment2(Map<String, String> maps) {
        return mHttpHelper.deleteClassCircleComment2(maps);
    }

    /**
     * The method name is used as it stands in the interface. It returns ClassCircleTagBean items,
     * a different type from the TagBean list of getTagList.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleTagBean>>> getClassCiecleTag() {
        return mHttpHelper.getClassCiecleTag();
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadClassCircleFile(List<MultipartBody.Part> parts) {
        return mHttpHelper.uploadClassCircleFile(parts);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addShareRecord(Map<String, String> maps) {
        return mHttpHelper.addShareRecord(maps);
    }

    @Override
    public Flowable<MyHttpResponse<SmallTaskListBean>> getSmallTaskList(Map<String, String> maps) {
        return mHttpHelper.getSmallTaskList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> addSmallTask(Map<String, String> maps) {
        return mHttpHelper.addSmallTask(maps);
    }

    @Override
    public Flowable<MyHttpResponse<SmallTaskParticipateListBean>> getSmallTaskParticipateList(Map<String, String> maps) {
        return mHttpHelper.getSmallTaskParticipateList(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> getSmallTaskConDetails(Map<String, String> maps) {
        return mHttpHelper.getSmallTaskConDetails(maps);
    }

    /**
     * Small task praise and comment creation reuse the ClassCircleListBean2 nested types. Their
     * results therefore have the same types as second-set class circle praise and comments.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseSmallTask(Map<String, String> maps) {
        return mHttpHelper.praiseSmallTask(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addApprove(Map<String, String> maps) {
        return mHttpHelper.addApprove(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> smallTaskCommentCreate(Map<String, String> maps) {
        return mHttpHelper.smallTaskCommentCreate(maps);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteSmallTaskComment(Map<String, String> maps) {
        return mHttpHelper.deleteSmallTaskComment(maps);
    }

    @Override
    public Flowable<MyHttpResponse<String>> getSmallTaskParticipateAnthority(Map<String, String> maps) {
        return mHttpHelper.getSmallTaskParticipateAnthority(maps);
    }

    /**
     * Participating returns a single SmallTaskParticipateListBean.ResultBean rather than a list.
     */
    @Override
    public Flowable<MyHttpResponse<SmallTaskParticipateListBean.ResultBean>> addSmallTaskParicipate(Map<String, String> maps) {
        return mHttpHelper.addSmallTaskParicipate(maps);
    }

    @Override
    public Flowable<MyHttpResponse<SmallTaskStaBean>> getSmallTaskSta(Map<String, String> maps) {
        return mHttpHelper.getSmallTaskSta(maps);
    }

    /**
     * The Part annotation is why retrofit2.http.Part is imported. The list itself is handed to the
     * helper's method of the same name unchanged.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadSmallTaskFile(@Part List<MultipartBody.Part> parts) {
        return mHttpHelper.uploadSmallTaskFile(parts);
    }

}
