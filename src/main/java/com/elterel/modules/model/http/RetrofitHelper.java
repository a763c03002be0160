/*
 * Implements HttpHelper by forwarding each call to the injected MyApis instance, one method per
 * endpoint, and returning the Flowable that MyApis gives back unchanged. Arguments reach MyApis in
 * the same order and as the same objects: query or form maps, String or int ids, okhttp3
 * RequestBody objects and lists of MultipartBody.Part. The only state is the MyApis reference set
 * in the constructor. No method subscribes, switches threads, retries, caches or inspects
 * MyHttpResponse, so those concerns sit with whoever subscribes. Results are wrapped in
 * MyHttpResponse except in getEZKeyAndToken, and some methods call a MyApis method with a
 * different name, so a search by name alone can miss the link.
 */
package com.elterel.modules.model.http;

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
import com.elterel.modules.model.http.api.MyApis;
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no logic of its own. Each HttpHelper method maps to exactly one MyApis method, so a new
 * endpoint means declaring it in MyApis and HttpHelper and adding one forwarding method here with
 * the same parameter order and a matching return type.
 */
public class RetrofitHelper implements HttpHelper {
    /**
     * Written only by the constructor and read by every method, so all calls made through one
     * RetrofitHelper share the same MyApis instance; nothing in this class reassigns it.
     */
    private MyApis mMyApiService;

    /**
     * Constructor injection through javax.inject, so the injector supplies the MyApis object. No
     * method checks the field for null: if a null MyApis is passed in by hand, construction
     * succeeds but the first call throws NullPointerException.
     */
    @Inject
    public RetrofitHelper(MyApis myApis) {
        mMyApiService = myApis;
    }

    /**
     * Calls MyApis.getClassCircleList rather than a method of the same name. The map object is
     * handed on as given, without copying or validation, so an empty map reaches MyApis as an
     * empty map.
     */
    @Override
    public Flowable<MyHttpResponse<ClassCircleListBean>> fetchClassCircleListInfo(Map<String, String> map) {
        return mMyApiService.getClassCircleList(map);
    }

    /**
     * Calls addClassCircle. The result is a list of ClassCircleListBean.ResultEntity items, not
     * the ClassCircleListBean container that the list fetch returns.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity>>> appendClassCircle(Map<String, String> map) {
        return mMyApiService.addClassCircle(map);
    }

    /**
     * fileType is passed as its own argument ahead of the parts. The part list is the caller's own
     * list object, so every MultipartBody.Part must be built before this call.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> uploadFile(String fileType, List<MultipartBody.Part> multipartBodyParts) {
        return mMyApiService.uploadFile(fileType, multipartBodyParts);
    }

    /**
     * Praising a class-circle post yields PraiseEntity items. praiseClassActivityReply further
     * down reuses this same nested type.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassCircle(Map<String, String> map) {
        return mMyApiService.praiseClassCircle(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassCircle(Map<String, String> map) {
        return mMyApiService.deleteClassCircle(map);
    }

    /**
     * Creating a comment returns CommentEntity items, while deleteClassCircleComment returns a
     * list of plain strings; both pass the caller's map through unchanged.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> classCircleCommentCreate(Map<String, String> map) {
        return mMyApiService.classCircleCommentCreate(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment(Map<String, String> map) {
        return mMyApiService.deleteClassCircleComment(map);
    }

    /**
     * Calls getClassAndStuList, not a MyApis method named fetchClassAndStuList. It takes no
     * arguments, so nothing in the request is chosen by this class.
     */
    @Override
    public Flowable<MyHttpResponse<ClassAndStuListBean>> fetchClassAndStuList() {
        return mMyApiService.getClassAndStuList();
    }

    /**
     * Returns a flat List of ClassAndStuBean instead of the ClassAndStuListBean container, so
     * moving a caller from the first variant to this one changes how it reads the result.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchClassAndStuList2() {
        return mMyApiService.getClassAndStuList2();
    }

    /**
     * Shares its result type with fetchClassAndStuList2 and getSchAndStuList2, but each calls a
     * separate MyApis method.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchStuClassList() {
        return mMyApiService.fetchStuClassList();
    }

    /**
     * School and grade lookups come in pairs. The first method of each pair returns a container
     * bean, and the one with suffix 2 returns a different type: a ClassAndStuBean list for school,
     * and GradeAndStuListBean2 for grade.
     */
    @Override
    public Flowable<MyHttpResponse<ClassAndStuListBean>> getSchAndStuList() {
        return mMyApiService.getSchAndStuList();
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> getSchAndStuList2() {
        return mMyApiService.getSchAndStuList2();
    }

    @Override
    public Flowable<MyHttpResponse<GradeAndStuListBean>> getGradeAndStuList() {
        return mMyApiService.getGradeAndStuList();
    }

    @Override
    public Flowable<MyHttpResponse<GradeAndStuListBean2>> getGradeAndStuList2() {
        return mMyApiService.getGradeAndStuList2();
    }

    @Override
    public Flowable<MyHttpResponse<List<CircleBgBean>>> getCircleBg() {
        return mMyApiService.getCircleBg();
    }

    /**
     * Takes typed arguments instead of a map: userId as an int, then relaId and path as Strings,
     * in that order. Like getCircleBg, it answers with a CircleBgBean list.
     */
    @Override
    public Flowable<MyHttpResponse<List<CircleBgBean>>> addCircleBg(int userId, String relaId, String path) {
        return mMyApiService.addCircleBg(userId, relaId, path);
    }

    /**
     * Class notice calls start here. The list, add, read and detail calls return data built on
     * ClassInformListBean or its ResultBean.
     */
    @Override
    public Flowable<MyHttpResponse<ClassInformListBean>> getClassInformList(Map<String, String> map) {
        return mMyApiService.getClassInformList(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassInform(Map<String, String> map) {
        return mMyApiService.deleteClassInform(map);
    }

    /**
     * classId is passed as its own argument ahead of the map. addHomeWork, addHomeWorkReply and
     * several activity calls follow the same pattern.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInform(String classId, Map<String, String> map) {
        return mMyApiService.addClassInform(classId, map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInformRead(Map<String, String> map) {
        return mMyApiService.addClassInformRead(map);
    }

    /**
     * Takes informId then classId. getClassInformSignReadDetails takes the same two ids in the
     * same order but returns one ClassInformReadBean instead of a ReadDetailsBean list.
     */
    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassInformReadDetails(String informId, String classId) {
        return mMyApiService.getClassInformReadDetails(informId, classId);
    }

    /**
     * Three String ids in the order notice, class, user. Swapping them still compiles because all
     * three are String, so the order has to be kept by hand.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> getClassInformDetails(String classInformId, String classId, String userId) {
        return mMyApiService.getClassInformDetails(classInformId, classId, userId);
    }

    @Override
    public Flowable<MyHttpResponse<ClassInformReadBean>> getClassInformSignReadDetails(String informId, String classId) {
        return mMyApiService.getClassInformSignReadDetails(informId, classId);
    }

    /**
     * The same rule applies to four positional Strings: informId, classId, userId, userName.
     * Nothing here checks them.
     */
    @Override
    public Flowable<MyHttpResponse<String>> classInfomSign(String informId, String classId, String userId, String userName) {
        return mMyApiService.classInfomSign(informId, classId, userId, userName);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addClassInformRemind(Map<String, String> map) {
        return mMyApiService.addClassInformRemind(map);
    }

    /**
     * The unread count comes back as an Integer inside MyHttpResponse, and clearUnreadNotice needs
     * only a classId. Activities and tasks have the same count-and-clear pair.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadNoticeNum(Map<String, String> map) {
        return mMyApiService.getUnreadNoticeNum(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadNotice(String classId) {
        return mMyApiService.clearUnreadNotice(classId);
    }

    /**
     * Growth record calls pass a map, except getGrowthRecordBillboard, which takes only a classId,
     * and getTagList, which takes nothing.
     */
    @Override
    public Flowable<MyHttpResponse<GrowthRecordListBean>> getGrowthRecordList(Map<String, String> map) {
        return mMyApiService.getGrowthRecordList(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteGrowthRecord(Map<String, String> map) {
        return mMyApiService.deleteGrowthRecord(map);
    }

    /**
     * Praise and comment creation return lists of the nested PraiseBean and CommentBean types of
     * GrowthRecordListBean.ResultBean.
     */
    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.PraiseBean>>> createGrowthRecordPraise(Map<String, String> map) {
        return mMyApiService.createGrowthRecordPraise(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.CommentBean>>> createGrowthRecordComment(Map<String, String> map) {
        return mMyApiService.createGrowthRecordComment(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean>>> addGrowthRecord(Map<String, String> map) {
        return mMyApiService.addGrowthRecord(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordBillboardBean>>> getGrowthRecordBillboard(String classId) {
        return mMyApiService.getGrowthRecordBillboard(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> createGrowthRecordRemind(Map<String, String> map) {
        return mMyApiService.createGrowthRecordRemind(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteGrowthRecordComment(Map<String, String> map) {
        return mMyApiService.deleteGrowthRecordComment(map);
    }

    /**
     * Returns GrowthRecordStuBean entries for the class selected through the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<GrowthRecordStuBean>>> getStuByCla(Map<String, String> map) {
        return mMyApiService.getStuByCla(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<TagBean>>> getTagList() {
        return mMyApiService.getTagList();
    }

    /**
     * Homework calls mostly pass maps, but deleteHomeWork, deleteHomeWorkReply and
     * deleteHomeWorkReplyComment take an okhttp3 RequestBody instead.
     */
    @Override
    public Flowable<MyHttpResponse<HomeWorkListBean>> getHomeWorkList(Map<String, String> map) {
        return mMyApiService.getHomeWorkList(map);
    }

    /**
     * The RequestBody is forwarded as the same object, so its content and media type are set
     * entirely by the caller; this class encodes nothing.
     */
    @Override
    public Flowable<MyHttpResponse<String>> deleteHomeWork(RequestBody requestBody) {
        return mMyApiService.deleteHomeWork(requestBody);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWorkRead(Map<String, String> map) {
        return mMyApiService.addHomeWorkRead(map);
    }

    /**
     * classId first, then the map. The result is a list of HomeWorkListBean.ResultBean, the same
     * type that addHomeWorkRead, getHomeWorkDetail and updateHomeWork return.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWork(String classId, Map<String, String> map) {
        return mMyApiService.addHomeWork(classId, map);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> getHomeWorkDetail(Map<String, String> map) {
        return mMyApiService.getHomeWorkDetail(map);
    }

    /**
     * Keyed by deptId, passed as a String.
     */
    @Override
    public Flowable<MyHttpResponse<List<SubjectBean>>> getSubject(String deptId) {
        return mMyApiService.getSubject(deptId);
    }

    /**
     * homeWorkId then classId, both String, so swapping them compiles silently.
     */
    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getHomeWorkReadDetails(String homeWorkId, String classId) {
        return mMyApiService.getHomeWorkReadDetails(homeWorkId, classId);
    }

    @Override
    public Flowable<MyHttpResponse<HomeWorkDetailsListBean>> getHomeWorkDetailsList(Map<String, String> map) {
        return mMyApiService.getHomeWorkDetailsList(map);
    }

    /**
     * homeWorkId comes first and the reply fields follow in the map. The result holds
     * HomeWorkDetailsListBean.ResultBean items.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean>>> addHomeWorkReply(String homeWorkId, Map<String, String> map) {
        return mMyApiService.addHomeWorkReply(homeWorkId, map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteHomeWorkReply(RequestBody requestBody) {
        return mMyApiService.deleteHomeWorkReply(requestBody);
    }

    /**
     * Reply praise and reply comment return the nested PraiseBean and CommentBean lists of
     * HomeWorkDetailsListBean.ResultBean.
     */
    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.PraiseBean>>> createHomeWorkReplyPraise(Map<String, String> map) {
        return mMyApiService.createHomeWorkReplyPraise(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.CommentBean>>> createHomeWorkReplyComment(Map<String, String> map) {
        return mMyApiService.createHomeWorkReplyComment(map);
    }

    /**
     * Returns a HomeWorkReplyAnthorityBean, whereas getHomeActivityReplyAnthority and
     * getSmallTaskParticipateAnthority return MyHttpResponse<String>.
     */
    @Override
    public Flowable<MyHttpResponse<HomeWorkReplyAnthorityBean>> getHomeWorkReplyAnthority(Map<String, String> map) {
        return mMyApiService.getHomeWorkReplyAnthority(map);
    }

    /**
     * Also takes a RequestBody like deleteHomeWork, but answers with a list of strings rather than
     * one String.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteHomeWorkReplyComment(RequestBody requestBody) {
        return mMyApiService.deleteHomeWorkReplyComment(requestBody);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> updateHomeWork(Map<String, String> map) {
        return mMyApiService.updateHomeWork(map);
    }

    /**
     * Unlike updateHomeWork, which returns the homework items, the reminder call returns only a
     * String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> addHomeWorkRemind(Map<String, String> map) {
        return mMyApiService.addHomeWorkRemind(map);
    }

    @Override
    public Flowable<MyHttpResponse<CourseTeacherListBean>> getCourseTeacherList(Map<String, String> map) {
        return mMyApiService.getCourseTeacherList(map);
    }

    /**
     * getBindStuList is overloaded. With an identifycode String it returns BindStuListBean items;
     * with no argument it returns BindManageListBean items. For example, getBindStuList(code)
     * reaches MyApis.getBindStuList(String), while getBindStuList() reaches the no-argument
     * version.
     */
    @Override
    public Flowable<MyHttpResponse<List<BindStuListBean>>> getBindStuList(String identifycode) {
        return mMyApiService.getBindStuList(identifycode);
    }

    @Override
    public Flowable<MyHttpResponse<String>> bindStu(Map<String, String> map) {
        return mMyApiService.bindStu(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ServiceTelBean>>> getServiceTel() {
        return mMyApiService.getServiceTel();
    }

    @Override
    public Flowable<MyHttpResponse<List<BindManageListBean>>> getBindStuList() {
        return mMyApiService.getBindStuList();
    }

    /**
     * Answers with a BindManageListBean list, the same type as the no-argument getBindStuList.
     */
    @Override
    public Flowable<MyHttpResponse<List<BindManageListBean>>> cancelAttention(Map<String, String> map) {
        return mMyApiService.cancelAttention(map);
    }

    /**
     * Returns BindFamListBean entries, selected by the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<BindFamListBean>>> getStuAttentionRate(Map<String, String> map) {
        return mMyApiService.getStuAttentionRate(map);
    }

    /**
     * Leave requests: getVacateList returns the VacateListBean2 container, and getVacationDetail
     * returns a list of its ResultBean.
     */
    @Override
    public Flowable<MyHttpResponse<VacateListBean2>> getVacateList(Map<String, String> map) {
        return mMyApiService.getVacateList(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addVacateStu(Map<String, String> map) {
        return mMyApiService.addVacateStu(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<VacateItemsBean>>> getVacateItems() {
        return mMyApiService.getVacateItems();
    }

    /**
     * The result type VacaCheckPermission comes from the ui.vacatestu package, unlike most result
     * beans here, which come from model.bean.
     */
    @Override
    public Flowable<MyHttpResponse<VacaCheckPermission>> getVacateCheckPermissions(Map<String, String> map) {
        return mMyApiService.getVacateCheckPermissions(map);
    }

    /**
     * Both vacaMultiApprove and checkVacateStu pass their map unchanged and answer with a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> vacaMultiApprove(Map<String, String> map) {
        return mMyApiService.vacaMultiApprove(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> checkVacateStu(Map<String, String> map) {
        return mMyApiService.checkVacateStu(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<VacateListBean2.ResultBean>>> getVacationDetail(Map<String, String> map) {
        return mMyApiService.getVacationDetail(map);
    }

    /**
     * Class schedules come in two shapes: the ClassscheduleBean container here, and a list of
     * ClassscheduleBean2 from getClassscheduleList2. Both take a map.
     */
    @Override
    public Flowable<MyHttpResponse<ClassscheduleBean>> getClassscheduleList(Map<String, String> map) {
        return mMyApiService.getClassscheduleList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleBean2>>> getClassscheduleList2(Map<String, String> map) {
        return mMyApiService.getClassscheduleList2(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassSchedule(Map<String, String> map) {
        return mMyApiService.deleteClassSchedule(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>> addClassschedule(Map<String, String> map) {
        return mMyApiService.addClassschedule(map);
    }

    /**
     * The permission check returns a list of ClassscheduleCheckBean, not a single flag.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassscheduleCheckBean>>> getClassschedulePermissions(Map<String, String> map) {
        return mMyApiService.getClassschedulePermissions(map);
    }

    /**
     * getMessageList and getMessageList2 differ from the other map-based calls. Their map is
     * Map<String, Object>, so values need not be Strings, and realmPath comes before it.
     */
    @Override
    public Flowable<MyHttpResponse<HomePageListBean>> getMessageList(String realmPath, Map<String, Object> map) {
        return mMyApiService.getMessageList(realmPath,map);
    }

    @Override
    public Flowable<MyHttpResponse<List<HomeTodoNoticeBean>>> getMessageList2(String realmPath, Map<String, Object> map) {
        return mMyApiService.getMessageList2(realmPath,map);
    }

    @Override
    public Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeTodoById(int todoId) {
        return mMyApiService.findHomeTodoById(todoId);
    }

    @Override
    public Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeNoticeById(int noticeId) {
        return mMyApiService.findHomeNoticeById(noticeId);
    }

    /**
     * Sends a list of signature parts and answers with a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> uploadSignPicture(List<MultipartBody.Part> body) {
        return mMyApiService.uploadSignPicture(body);
    }

    @Override
    public Flowable<MyHttpResponse<String>> completeHomeTodoNotice(String todoId) {
        return mMyApiService.completeHomeTodoNotice(todoId);
    }

    @Override
    public Flowable<MyHttpResponse<List<MessageListBean>>> getHomePageTabList() {
        return mMyApiService.getHomePageTabList();
    }

    /**
     * Recipe calls. This method uses the imported model.bean.RecipesListBean, which is a different
     * class from the result type of getPublishedRecipes.
     */
    @Override
    public Flowable<MyHttpResponse<List<RecipesListBean>>> getRecipesList(Map<String, String> map) {
        return mMyApiService.getRecipesList(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addRecipes(Map<String, String> map) {
        return mMyApiService.addRecipes(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteRecipe(String recipeId) {
        return mMyApiService.deleteRecipe(recipeId);
    }

    /**
     * RecipeTimeBean also comes from the ui.recipes package. The call takes no arguments.
     */
    @Override
    public Flowable<MyHttpResponse<RecipeTimeBean>> getRecipeWeekTime() {
        return mMyApiService.getRecipeWeekTime();
    }

    @Override
    public Flowable<MyHttpResponse<String>> getRecipesAddAnthority() {
        return mMyApiService.getRecipesAddAnthority();
    }

    /**
     * The result type is written as com.elterel.modules.ui.recipes.RecipesListBean because the
     * simple name already refers to the imported model.bean class. Dropping the qualifier would
     * switch the return type to that other class.
     */
    @Override
    public Flowable<MyHttpResponse<com.elterel.modules.ui.recipes.RecipesListBean>> getPublishedRecipes(Map<String, String> map) {
        return mMyApiService.getPublishedRecipes(map);
    }

    /**
     * The four statistics calls share the StatisticsDetailListBean list type and differ only in
     * which MyApis method they call.
     */
    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsSchList(Map<String, String> map) {
        return mMyApiService.getStatisticsSchList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsClassOrUserList(Map<String, String> map) {
        return mMyApiService.getStatisticsClassOrUserList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsLeaveList(Map<String, String> map) {
        return mMyApiService.getStatisticsLeaveList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsActivityTaskList(Map<String, String> map) {
        return mMyApiService.getStatisticsActivityTaskList(map);
    }

    /**
     * userId is passed as its own argument before the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getUserActivityTaskDetail(String userId, Map<String, String> map) {
        return mMyApiService.getUserActivityTaskDetail(userId,map);
    }

    /**
     * Class activity calls. Many take an id first and the map after it. The compiler cannot tell
     * String ids apart, so their order must match MyApis exactly.
     */
    @Override
    public Flowable<MyHttpResponse<ActivityTaskListBean>> getClassActivityList(String classId, Map<String, String> map) {
        return mMyApiService.getClassActivityList(classId, map);
    }

    /**
     * Two leading Strings, classId then type, come before the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivity(String classId, String type, Map<String, String> map) {
        return mMyApiService.addClassActivity(classId,type,map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassActivity(String activityId, Map<String, String> map) {
        return mMyApiService.deleteClassActivity(activityId,map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivityRead(String activityId, Map<String, String> map) {
        return mMyApiService.addClassActivityRead(activityId,map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassActivityReadDetails(Map<String, String> map) {
        return mMyApiService.getClassActivityReadDetails(map);
    }

    /**
     * Returns MyHttpResponse<String>, unlike getHomeWorkReplyAnthority, which returns a bean.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getHomeActivityReplyAnthority(Map<String, String> map) {
        return mMyApiService.getHomeActivityReplyAnthority(map);
    }

    @Override
    public Flowable<MyHttpResponse<ActivityTaskReplyListBean>> getClassActivityReplyList(String activityId, Map<String, String> map) {
        return mMyApiService.getClassActivityReplyList(activityId,map);
    }

    /**
     * activityId then content, both String, then the map. Swapping them compiles but puts the
     * content where the id is expected.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskReplyListBean.ResultBean>>> addClassActivityReply(String activityId, String content, Map<String, String> map) {
        return mMyApiService.addClassActivityReply(activityId,content,map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassActivityReply(String replyId, Map<String, String> map) {
        return mMyApiService.deleteClassActivityReply(replyId,map);
    }

    /**
     * Activity replies reuse the class-circle praise and comment types from
     * ClassCircleListBean.ResultEntity for both praise and comment creation.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassActivityReply(String replyId, Map<String, String> map) {
        return mMyApiService.praiseClassActivityReply(replyId,map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> createClassActivityReplyComment(String replyId, Map<String, String> map) {
        return mMyApiService.createClassActivityReplyComment(replyId,map);
    }

    /**
     * Deleting a reply comment yields a list of strings, like the other comment-delete calls.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteActivityReplyComment(String replyCommentId, Map<String, String> map) {
        return mMyApiService.deleteActivityReplyComment(replyCommentId,map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addClassActivityReplyRead(Map<String, String> map) {
        return mMyApiService.addClassActivityReplyRead(map);
    }

    /**
     * stuId comes first, then the map; the answer is a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> addRate(String stuId, Map<String, String> map) {
        return mMyApiService.addRate(stuId,map);
    }

    /**
     * activityId then userId, both String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getClassActivityReadAnthority(String activityId, String userId) {
        return mMyApiService.getClassActivityReadAnthority(activityId,userId);
    }

    /**
     * Activity and task statistics share the ActivityTaskStatisticsBean list type and differ only
     * in the MyApis method they call.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getActStats(Map<String, String> map) {
        return mMyApiService.getActStats(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getTaskStats(Map<String, String> map) {
        return mMyApiService.getTaskStats(map);
    }

    /**
     * Activities and tasks each have the same trio: an unread count from a map as Integer, a clear
     * call keyed only by classId, and a map-based clearReadComment call.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadActivityNum(Map<String, String> map) {
        return mMyApiService.getUnreadActivityNum(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadActivity(String classId) {
        return mMyApiService.clearUnreadActivity(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearReadCommentActivity(Map<String, String> map) {
        return mMyApiService.clearReadCommentActivity(map);
    }

    @Override
    public Flowable<MyHttpResponse<Integer>> getUnreadTaskNum(Map<String, String> map) {
        return mMyApiService.getUnreadTaskNum(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadTask(String classId) {
        return mMyApiService.clearUnreadTask(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearReadCommentTask(Map<String, String> map) {
        return mMyApiService.clearReadCommentTask(map);
    }

    /**
     * id comes first, then the map. The result is a list of ActivityTaskListBean.ResultBean, not
     * one bean.
     */
    @Override
    public Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> getClassActivityConDetails(String id, Map<String, String> map) {
        return mMyApiService.getClassActivityConDetails(id,map);
    }

    /**
     * School system notices: states comes before the map.
     */
    @Override
    public Flowable<MyHttpResponse<SchSysInfoListBean>> getSchoolSysInformList(String states, Map<String, String> map) {
        return mMyApiService.getSchoolSysInformList(states,map);
    }

    /**
     * addRealm then noticeMode, both String, then the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> createSchoolSysInform(String addRealm, String noticeMode, Map<String, String> map) {
        return mMyApiService.createSchoolSysInform(addRealm,noticeMode,map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteSchoolSysInform(String id) {
        return mMyApiService.deleteSchoolSysInform(id);
    }

    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> getSchoolSysInformDetail(String id) {
        return mMyApiService.getSchoolSysInformDetail(id);
    }

    /**
     * deptId is an int here, whereas getSubject takes its deptId as a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> checkSysInfoDetailAuth(String id, int deptId) {
        return mMyApiService.checkSysInfoDetailAuth(id,deptId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addSchInformRemind(Map<String, String> map) {
        return mMyApiService.addSchInformRemind(map);
    }

    @Override
    public Flowable<MyHttpResponse<SchInfoReadDetailsBean>> getSchoolInformReadDetails(Map<String, String> map) {
        return mMyApiService.getSchoolInformReadDetails(map);
    }

    /**
     * informId comes first, then the map.
     */
    @Override
    public Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> addSchoolSysRead(String informId, Map<String, String> map) {
        return mMyApiService.addSchoolSysRead(informId,map);
    }

    @Override
    public Flowable<MyHttpResponse<List<GradeBean>>> getGradeList() {
        return mMyApiService.getGradeList();
    }

    /**
     * Takes a classId and answers with a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getSchoolSysAddAnthority(String classId) {
        return mMyApiService.getSchoolSysAddAnthority(classId);
    }

    /**
     * The only method whose Flowable carries a bare EZBean instead of MyHttpResponse, so any
     * handling that unwraps MyHttpResponse generically does not fit this result. EZMobile comes
     * before appKey.
     */
    @Override
    public Flowable<EZBean> getEZKeyAndToken(String EZMobile, String appKey) {
        return mMyApiService.getEZKeyAndToken(EZMobile,appKey);
    }

    /**
     * getFamContact is overloaded. Two Strings (class id, then student id) select one MyApis
     * method, and a single int class id selects the other. For example, getFamContact(3) resolves
     * to the int version, and getFamContact("3", "7") resolves to the String version with clazzId
     * "3" and stuId "7".
     */
    @Override
    public Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(String clazzId, String stuId) {
        return mMyApiService.getFamContact(clazzId,stuId);
    }

    @Override
    public Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(int clazzId) {
        return mMyApiService.getFamContact(clazzId);
    }

    @Override
    public Flowable<MyHttpResponse<List<UserContactBean>>> getUserInfoContact(String userId) {
        return mMyApiService.getUserInfoContact(userId);
    }

    /**
     * Takes classId and classCode, whereas infoIsOpenSms takes only classId.
     */
    @Override
    public Flowable<MyHttpResponse<String>> isOpenSms(String classId, String classCode) {
        return mMyApiService.isOpenSms(classId,classCode);
    }

    /**
     * getShareUrl takes a map and getShareInviteUrl takes nothing; both answer with a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getShareUrl(Map<String, String> map) {
        return mMyApiService.getShareUrl(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<TeaOfClassBean>>> getTeaByClassId(Map<String, String> map) {
        return mMyApiService.getTeaByClassId(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> getShareInviteUrl() {
        return mMyApiService.getShareInviteUrl();
    }

    /**
     * Work plan calls. time is forwarded exactly as the caller formatted it, with no parsing or
     * checking here.
     */
    @Override
    public Flowable<MyHttpResponse<WorkPlanMainBean>> getWorkListByYearMonth(String time) {
        return mMyApiService.getWorkListByYearMonth(time);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addWorkPlan(Map<String, String> map) {
        return mMyApiService.addWorkPlan(map);
    }

    /**
     * Deletion uses a String id, while addWorkPlan and updateWorkPlan take maps. All three return
     * a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> deleteWorkPlanById(String id) {
        return mMyApiService.deleteWorkPlanById(id);
    }

    @Override
    public Flowable<MyHttpResponse<WorkPlanListBean>> searchWorkPlanList(Map<String, String> map) {
        return mMyApiService.searchWorkPlanList(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> updateWorkPlan(Map<String, String> map) {
        return mMyApiService.updateWorkPlan(map);
    }

    /**
     * getWorkPlanType, getGroupsAndUsers and getWorkPlanRemindList take no arguments.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> getWorkPlanType() {
        return mMyApiService.getWorkPlanType();
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkPlanSelectPersonBean>>> getGroupsAndUsers() {
        return mMyApiService.getGroupsAndUsers();
    }

    @Override
    public Flowable<MyHttpResponse<List<AlarmBean>>> getWorkPlanRemindList() {
        return mMyApiService.getWorkPlanRemindList();
    }

    /**
     * Takes nothing and returns one MessageTopBean. getClassStuList narrows the result to one
     * classId.
     */
    @Override
    public Flowable<MyHttpResponse<MessageTopBean>> getMessageClaStu() {
        return mMyApiService.getMessageClaStu();
    }

    @Override
    public Flowable<MyHttpResponse<List<MessageClassStuBean>>> getClassStuList(String classId) {
        return mMyApiService.getClassStuList(classId);
    }

    /**
     * stuId, page and pageSize are all ints and are passed in that order; any bounds or starting
     * value for page are set outside this class.
     */
    @Override
    public Flowable<MyHttpResponse<List<LeaveMessageBean>>> getLeaveMsgList(int stuId, int page, int pageSize) {
        return mMyApiService.getLeaveMsgList(stuId,page,pageSize);
    }

    /**
     * state is an int, and the answer is an Integer rather than a String.
     */
    @Override
    public Flowable<MyHttpResponse<Integer>> updateLeaveMsgStatus(String messageId, int state) {
        return mMyApiService.updateLeaveMsgStatus(messageId,state);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassAndStuBean>>> getClassByStuId(String stuId) {
        return mMyApiService.getClassByStuId(stuId);
    }

    /**
     * Teacher subjects need no argument, while student subjects need a classId. Both return
     * TeaSubjectBean lists.
     */
    @Override
    public Flowable<MyHttpResponse<List<TeaSubjectBean>>> getTeaSubject() {
        return mMyApiService.getTeaSubject();
    }

    @Override
    public Flowable<MyHttpResponse<List<TeaSubjectBean>>> getStuSubject(String classId) {
        return mMyApiService.getStuSubject(classId);
    }

    /**
     * getTeaClasses and getChild take no argument and both return NewClassAndStuBean lists.
     */
    @Override
    public Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getTeaClasses() {
        return mMyApiService.getTeaClasses();
    }

    @Override
    public Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getChild() {
        return mMyApiService.getChild();
    }

    /**
     * Teacher and student work lists both return WorkListBean.
     */
    @Override
    public Flowable<MyHttpResponse<WorkListBean>> getTeaWorkList(Map<String, String> map) {
        return mMyApiService.getTeaWorkList(map);
    }

    @Override
    public Flowable<MyHttpResponse<WorkListBean>> getStuWorkList(Map<String, String> map) {
        return mMyApiService.getStuWorkList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkTeaBean>>> getTeaOfChildList(String stuId) {
        return mMyApiService.getTeaOfChildList(stuId);
    }

    /**
     * Publishing a work task sends a multipart part list. The deletions that follow take int ids.
     */
    @Override
    public Flowable<MyHttpResponse<String>> publishTask(List<MultipartBody.Part> body) {
        return mMyApiService.publishTask(body);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteWorkTaskFile(int fileId) {
        return mMyApiService.deleteWorkTaskFile(fileId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteWork(int workId) {
        return mMyApiService.deleteWork(workId);
    }

    @Override
    public Flowable<MyHttpResponse<WorkTeaDetailBean>> getWorkTeaTaskDetail(Map<String, String> map) {
        return mMyApiService.getWorkTeaTaskDetail(map);
    }

    /**
     * parentId is a String while workId is an int.
     */
    @Override
    public Flowable<MyHttpResponse<String>> remindWork(String parentId, int workId) {
        return mMyApiService.remindWork(parentId, workId);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkRemindBean>>> getPhone(String parentId) {
        return mMyApiService.getPhone(parentId);
    }

    /**
     * stuId first, then workId.
     */
    @Override
    public Flowable<MyHttpResponse<List<WorkTimeLineBean>>> getWorkStuRecord(int stuId, int workId) {
        return mMyApiService.getWorkStuRecord(stuId,workId);
    }

    @Override
    public Flowable<MyHttpResponse<WorkStuDetailBean>> getWorkStuTaskDetail(Map<String, String> map) {
        return mMyApiService.getWorkStuTaskDetail(map);
    }

    /**
     * Answer and revised answer both take multipart parts and return WorkStuPublishBean, through
     * separate MyApis methods.
     */
    @Override
    public Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswer(List<MultipartBody.Part> body) {
        return mMyApiService.publishTaskAnswer(body);
    }

    @Override
    public Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswerRevise(List<MultipartBody.Part> body) {
        return mMyApiService.publishTaskAnswerRevise(body);
    }

    /**
     * stuId then workId, as in getWorkStuRecord.
     */
    @Override
    public Flowable<MyHttpResponse<WorkCorrectDetailBean>> getCorrectDetail(int stuId, int workId) {
        return mMyApiService.getCorrectDetail(stuId,workId);
    }

    @Override
    public Flowable<MyHttpResponse<List<WorkCorrectDetailBean>>> getCorrectDetailSlide(Map<String, String> map) {
        return mMyApiService.getCorrectDetailSlide(map);
    }

    /**
     * Both correction uploads answer with MyHttpResponse<Object>, so the caller decides how to
     * read the payload.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> addCorrect(List<MultipartBody.Part> body) {
        return mMyApiService.addCorrect(body);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> addCorrectAgain(List<MultipartBody.Part> body) {
        return mMyApiService.addCorrectAgain(body);
    }

    /**
     * The order flips here: workId first, then stuId, for saveWorkExcellent, submitCorrect and
     * submitCorrectAgain. Both are ints, so passing them in the getCorrectDetail order compiles
     * but swaps the ids.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> saveWorkExcellent(int workId, int stuId) {
        return mMyApiService.saveWorkExcellent(workId,stuId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> submitCorrect(int workId, int stuId) {
        return mMyApiService.submitCorrect(workId,stuId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> submitCorrectAgain(int workId, int stuId) {
        return mMyApiService.submitCorrectAgain(workId,stuId);
    }

    /**
     * Quick comments: the list takes no argument, add takes a content String and returns one
     * WorkCorrectComment, and delete takes an int quickId.
     */
    @Override
    public Flowable<MyHttpResponse<List<WorkCorrectComment>>> getCorrectQuickComment() {
        return mMyApiService.getCorrectQuickComment();
    }

    @Override
    public Flowable<MyHttpResponse<WorkCorrectComment>> addCorrectQuickComment(String content) {
        return mMyApiService.addCorrectQuickComment(content);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectQuickComment(int quickId) {
        return mMyApiService.deleteCorrectQuickComment(quickId);
    }

    /**
     * The add calls for comment and praise return the created bean, while the matching delete
     * calls return Object. All four take maps.
     */
    @Override
    public Flowable<MyHttpResponse<WorkCommentBean>> addWorkComment(Map<String, String> map) {
        return mMyApiService.addWorkComment(map);
    }

    @Override
    public Flowable<MyHttpResponse<WorkPraiseBean>> addWorkPraise(Map<String, String> map) {
        return mMyApiService.addWorkPraise(map);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkComment(Map<String, String> map) {
        return mMyApiService.deleteWorkComment(map);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkPraise(Map<String, String> map) {
        return mMyApiService.deleteWorkPraise(map);
    }

    /**
     * Correction comment deletes take an int commentId, and each has an Again variant that calls a
     * separate MyApis method.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectComment(int commentId) {
        return mMyApiService.deleteCorrectComment(commentId);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteCorrectCommentAgain(int commentId) {
        return mMyApiService.deleteCorrectCommentAgain(commentId);
    }

    /**
     * Student file deletes, including the Again variant, take maps rather than ids.
     */
    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkStuFile(Map<String, String> map) {
        return mMyApiService.deleteWorkStuFile(map);
    }

    @Override
    public Flowable<MyHttpResponse<Object>> deleteWorkStuFileAgain(Map<String, String> map) {
        return mMyApiService.deleteWorkStuFileAgain(map);
    }

    /**
     * Inform calls: the list uses a map, while tab counts and clearing unread take no argument.
     */
    @Override
    public Flowable<MyHttpResponse<InfoListBean>> getInformList(Map<String, String> map) {
        return mMyApiService.getInformList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoTabNumBean>>> getInfoTabNum() {
        return mMyApiService.getInfoTabNum();
    }

    @Override
    public Flowable<MyHttpResponse<String>> clearUnreadInfo() {
        return mMyApiService.clearUnreadInfo();
    }

    /**
     * Returns an InfoAddPemissionBean rather than the String that checkInfoStaPermission returns.
     */
    @Override
    public Flowable<MyHttpResponse<InfoAddPemissionBean>> checkInfoAddPermission() {
        return mMyApiService.checkInfoAddPermission();
    }

    /**
     * checkInfoStaPermission, deleteInform and addInfoRead each take a single String id.
     */
    @Override
    public Flowable<MyHttpResponse<String>> checkInfoStaPermission(String id) {
        return mMyApiService.checkInfoStaPermission(id);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteInform(String id) {
        return mMyApiService.deleteInform(id);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addInfoRead(String id) {
        return mMyApiService.addInfoRead(id);
    }

    /**
     * getSelectObjectTree and getClassUsers both return InfoSelectObjectBean lists keyed by a
     * String id, through separate MyApis methods.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getSelectObjectTree(String id) {
        return mMyApiService.getSelectObjectTree(id);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getClassUsers(String id) {
        return mMyApiService.getClassUsers(id);
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoSelectClassBean>>> getUserCla() {
        return mMyApiService.getUserCla();
    }

    /**
     * getAttachesList and getAttachesList2 have identical signatures and result types. The MyApis
     * method each one calls is the only difference.
     */
    @Override
    public Flowable<MyHttpResponse<AttachesListBean>> getAttachesList(Map<String, String> map) {
        return mMyApiService.getAttachesList(map);
    }

    @Override
    public Flowable<MyHttpResponse<AttachesListBean>> getAttachesList2(Map<String, String> map) {
        return mMyApiService.getAttachesList2(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> infoIsOpenSms(String classId) {
        return mMyApiService.infoIsOpenSms(classId);
    }

    @Override
    public Flowable<MyHttpResponse<String>> createInform(Map<String, String> map) {
        return mMyApiService.createInform(map);
    }

    /**
     * Returns InfoUploadFile items, as do uploadClassCircleFile and uploadSmallTaskFile, whereas
     * uploadSignFile returns plain strings.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadInformFile(List<MultipartBody.Part> body) {
        return mMyApiService.uploadInformFile(body);
    }

    @Override
    public Flowable<MyHttpResponse<InfoReadStaBean>> getInformReadDetails(Map<String, String> map) {
        return mMyApiService.getInformReadDetails(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> uploadSignFile(List<MultipartBody.Part> body) {
        return mMyApiService.uploadSignFile(body);
    }

    /**
     * informSign and addInformRemind each pass a map and return a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> informSign(Map<String, String> map) {
        return mMyApiService.informSign(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addInformRemind(Map<String, String> map) {
        return mMyApiService.addInformRemind(map);
    }

    /**
     * Returns CallFamBean items, a different type from the FamContactBean that getFamContact
     * returns.
     */
    @Override
    public Flowable<MyHttpResponse<List<CallFamBean>>> getFamByStuId(String stuId) {
        return mMyApiService.getFamByStuId(stuId);
    }

    /**
     * clearInfoUnreadNotice and clearUnreadInfo are separate calls to separate MyApis methods,
     * both taking no arguments.
     */
    @Override
    public Flowable<MyHttpResponse<String>> clearInfoUnreadNotice() {
        return mMyApiService.clearInfoUnreadNotice();
    }

    @Override
    public Flowable<MyHttpResponse<List<OtherTeacherBean>>> getOtherTeacherList() {
        return mMyApiService.getOtherTeacherList();
    }

    /**
     * Returns a single InfoListBean.ResultBean, not a list.
     */
    @Override
    public Flowable<MyHttpResponse<InfoListBean.ResultBean>> getInfoDetail(String infoId) {
        return mMyApiService.getInfoDetail(infoId);
    }

    /**
     * Second class-circle set, built on ClassCircleListBean2 from ui.classcircle2. This method
     * calls getClassCircleList2, not a method named fetchClassCircleListInfo2.
     */
    @Override
    public Flowable<MyHttpResponse<ClassCircleListBean2>> fetchClassCircleListInfo2(Map<String, String> map) {
        return mMyApiService.getClassCircleList2(map);
    }

    /**
     * Calls addClassCircle2. Unlike appendClassCircle, it returns only a String.
     */
    @Override
    public Flowable<MyHttpResponse<String>> appendClassCircle2(Map<String, String> map) {
        return mMyApiService.addClassCircle2(map);
    }

    /**
     * Praise and comment results here use the nested PraiseBean and CommentBean of
     * ClassCircleListBean2.ResultBean, not the ResultEntity types of the first set.
     */
    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseClassCircle2(Map<String, String> map) {
        return mMyApiService.praiseClassCircle2(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> deleteClassCircle2(Map<String, String> map) {
        return mMyApiService.deleteClassCircle2(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> classCircleCommentCreate2(Map<String, String> map) {
        return mMyApiService.classCircleCommentCreate2(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment2(Map<String, String> map) {
        return mMyApiService.deleteClassCircleComment2(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleTagBean>>> getClassCiecleTag() {
        return mMyApiService.getClassCiecleTag();
    }

    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadClassCircleFile(List<MultipartBody.Part> body) {
        return mMyApiService.uploadClassCircleFile(body);
    }

    /**
     * The parameter is named params, but it is handled like every other map.
     */
    @Override
    public Flowable<MyHttpResponse<String>> addShareRecord(Map<String, String> params) {
        return mMyApiService.addShareRecord(params);
    }

    /**
     * Small task calls reuse the ClassCircleListBean2 praise and comment types for praiseSmallTask
     * and smallTaskCommentCreate.
     */
    @Override
    public Flowable<MyHttpResponse<SmallTaskListBean>> getSmallTaskList(Map<String, String> map) {
        return mMyApiService.getSmallTaskList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> addSmallTask(Map<String, String> map) {
        return mMyApiService.addSmallTask(map);
    }

    @Override
    public Flowable<MyHttpResponse<SmallTaskParticipateListBean>> getSmallTaskParticipateList(Map<String, String> map) {
        return mMyApiService.getSmallTaskParticipateList(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> getSmallTaskConDetails(Map<String, String> map) {
        return mMyApiService.getSmallTaskConDetails(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseSmallTask(Map<String, String> map) {
        return mMyApiService.praiseSmallTask(map);
    }

    @Override
    public Flowable<MyHttpResponse<String>> addApprove(Map<String, String> map) {
        return mMyApiService.addApprove(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> smallTaskCommentCreate(Map<String, String> map) {
        return mMyApiService.smallTaskCommentCreate(map);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> deleteSmallTaskComment(Map<String, String> map) {
        return mMyApiService.deleteSmallTaskComment(map);
    }

    /**
     * Returns a String, like getHomeActivityReplyAnthority.
     */
    @Override
    public Flowable<MyHttpResponse<String>> getSmallTaskParticipateAnthority(Map<String, String> map) {
        return mMyApiService.getSmallTaskParticipateAnthority(map);
    }

    /**
     * Returns one participation ResultBean, not a list.
     */
    @Override
    public Flowable<MyHttpResponse<SmallTaskParticipateListBean.ResultBean>> addSmallTaskParicipate(Map<String, String> map) {
        return mMyApiService.addSmallTaskParicipate(map);
    }

    @Override
    public Flowable<MyHttpResponse<SmallTaskStaBean>> getSmallTaskSta(Map<String, String> map) {
        return mMyApiService.getSmallTaskSta(map);
    }

    /**
     * Multipart parts go in and an InfoUploadFile list comes out, the same as uploadInformFile and
     * uploadClassCircleFile.
     */
    @Override
    public Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadSmallTaskFile(List<MultipartBody.Part> body) {
        return mMyApiService.uploadSmallTaskFile(body);
    }
}
