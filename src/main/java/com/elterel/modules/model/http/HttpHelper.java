/*
 * Declares the app's network operations as one interface. Each method stands for one server call
 * and returns an RxJava Flowable, so callers get the result by subscribing. In all but one method
 * the Flowable carries a MyHttpResponse that wraps the typed payload: a bean, a list of beans, or
 * a plain String, Integer or Object. Request data comes in as plain arguments, string-keyed maps
 * whose keys the interface leaves open, okhttp multipart part lists for uploads, or a prebuilt
 * RequestBody. No state is held here and no call order is enforced, so any sequencing between
 * calls is left to callers and implementations.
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
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

/**
 * Callers depend only on these signatures, and an implementing class supplies the request
 * mechanics. Changing a return or parameter type here therefore breaks every implementation and
 * every caller that subscribes to that method.
 */
public interface HttpHelper {
    //*********************************用户部分****************************************//
    //获得所有的学科列表
    Flowable<MyHttpResponse<List<SubjectBean>>> getSubject(String id);

    //获得所有的标签
    Flowable<MyHttpResponse<List<TagBean>>> getTagList();

    //获得所有的年级列表
    Flowable<MyHttpResponse<List<GradeBean>>> getGradeList();

    /**
     * Takes no arguments and differs from getGradeAndStuList2 only in the payload bean, so the
     * caller picks the method by the response shape it parses.
     */
    Flowable<MyHttpResponse<GradeAndStuListBean>> getGradeAndStuList();

    Flowable<MyHttpResponse<GradeAndStuListBean2>> getGradeAndStuList2();

    //获得所有学校班级及子女
    Flowable<MyHttpResponse<ClassAndStuListBean>> getSchAndStuList();

    //获得所有学校班级及子女
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> getSchAndStuList2();

    //获得家长所有班级及子女
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchClassAndStuList2();

    //获得家长所有班级及子女
    Flowable<MyHttpResponse<ClassAndStuListBean>> fetchClassAndStuList();

    /**
     * Returns the same element type as getChild, so one list handler can serve both results.
     */
    Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getTeaClasses();

    //通过班级id获得老师、科目列表
    Flowable<MyHttpResponse<List<TeaOfClassBean>>> getTeaByClassId(Map<String, String> map);

    //通过stuId获取所有家长列表
    Flowable<MyHttpResponse<List<CallFamBean>>> getFamByStuId(String stuId);

    /**
     * Java picks this overload for an int argument and the two-String overload below for two
     * strings. Both deliver a List<FamContactBean>, so parsing can be shared.
     */
    Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(int id);

    /**
     * The second argument is an unrestricted String, so any set of accepted type values lives
     * outside this interface.
     */
    Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(String id, String type);

    //获得所有老师科目列表
    Flowable<MyHttpResponse<List<TeaSubjectBean>>> getTeaSubject();

    //获取绑定学生信息
    Flowable<MyHttpResponse<List<BindManageListBean>>> getBindStuList();

    /**
     * This overload of getBindStuList changes the element type as well as the argument. The
     * no-argument form yields BindManageListBean items, while this one yields BindStuListBean
     * items.
     */
    Flowable<MyHttpResponse<List<BindStuListBean>>> getBindStuList(String mobile);

    //获取默认选择的班级学生
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchStuClassList();

    /**
     * Delivers the same ClassAndStuBean list as fetchStuClassList and getSchAndStuList2, so the
     * same list handling applies to results looked up by stuId.
     */
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> getClassByStuId(String stuId);

    /**
     * Although this call changes data, its payload is a BindManageListBean list, the same type
     * getBindStuList() returns, rather than a status String.
     */
    Flowable<MyHttpResponse<List<BindManageListBean>>> cancelAttention(Map<String, String> map);

    Flowable<MyHttpResponse<List<AlarmBean>>> getWorkPlanRemindList();

    /**
     * All request fields travel in the map, and the result is a list of ClassscheduleCheckBean
     * rather than a single flag.
     */
    Flowable<MyHttpResponse<List<ClassscheduleCheckBean>>> getClassschedulePermissions(Map<String, String> map);

    /**
     * The payload is a bare list of strings with no wrapping bean, so callers read the values
     * directly.
     */
    Flowable<MyHttpResponse<List<String>>> getWorkPlanType();

    /**
     * Search criteria go in the map, and one WorkPlanListBean comes back. The month lookup below
     * instead takes a single String and returns WorkPlanMainBean.
     */
    Flowable<MyHttpResponse<WorkPlanListBean>> searchWorkPlanList(Map<String, String> map);

    //根据月份查询工作计划列表
    Flowable<MyHttpResponse<WorkPlanMainBean>> getWorkListByYearMonth(String yearMonth);

    // 根据id删除工作计划
    Flowable<MyHttpResponse<String>> deleteWorkPlanById(String id);

    //新建工作计划
    Flowable<MyHttpResponse<String>> addWorkPlan(Map<String, String> map);

    //更新工作计划
    Flowable<MyHttpResponse<String>> updateWorkPlan(Map<String, String> map);

    //获取选择人员
    Flowable<MyHttpResponse<List<WorkPlanSelectPersonBean>>> getGroupsAndUsers();

    /**
     * The URL comes back as the String payload of MyHttpResponse, with the request fields supplied
     * by the map.
     */
    Flowable<MyHttpResponse<String>> getShareUrl(Map<String, String> map);

    /**
     * Takes no arguments, so any per-user context must come from the implementation rather than
     * from the caller.
     */
    Flowable<MyHttpResponse<String>> getShareInviteUrl();

    /**
     * Returns only a String payload, so callers get no bean describing the stored record.
     */
    Flowable<MyHttpResponse<String>> addShareRecord(Map<String, String> map);

    /**
     * The method name is spelled exactly as written, and callers and implementations must match
     * it.
     */
    Flowable<MyHttpResponse<List<ClassCircleTagBean>>> getClassCiecleTag();

    /**
     * DESC : 绑定学生
     */
    Flowable<MyHttpResponse<String>> bindStu(Map<String, String> map);

    //获取班级消息列表
    Flowable<MyHttpResponse<ClassInformListBean>> getClassInformList(Map<String, String> map);

    //获取班级通知信息详情
    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> getClassInformDetails(String informId, String userId, String type);

    //删除班级通知
    Flowable<MyHttpResponse<String>> deleteClassInform(Map<String, String> map);

    /**
     * informId is passed apart from the map. The payload uses the same element type as
     * getClassInformDetails, so the returned items can go through the same detail handling.
     */
    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInform(String informId, Map<String, String> map);

    //获得用户信息
    Flowable<MyHttpResponse<List<UserContactBean>>> getUserInfoContact(String userId);

    //获得用户功能权限
    Flowable<MyHttpResponse<InfoAddPemissionBean>> checkInfoAddPermission();

    //主页获得Tab消息
    Flowable<MyHttpResponse<List<MessageListBean>>> getHomePageTabList();

    /**
     * Returns one MessageTopBean rather than a list.
     */
    Flowable<MyHttpResponse<MessageTopBean>> getMessageClaStu();

    /**
     * 根据类型获取消息
     */
    Flowable<MyHttpResponse<HomePageListBean>> getMessageList(String tabType, Map<String, Object> map);

    /**
     * Like getMessageList, this takes a Map<String, Object>, so values need not be strings. Unlike
     * getMessageList, it returns the HomeTodoNoticeBean list directly instead of a page bean.
     */
    Flowable<MyHttpResponse<List<HomeTodoNoticeBean>>> getMessageList2(String time, Map<String, Object> map);

    //清除消息列表标记
    Flowable<MyHttpResponse<String>> clearUnreadNotice(String id);

    //获得后端客服电话
    Flowable<MyHttpResponse<List<ServiceTelBean>>> getServiceTel();

    /**
     * Filter fields travel in the map, and the payload is a single CourseTeacherListBean.
     */
    Flowable<MyHttpResponse<CourseTeacherListBean>> getCourseTeacherList(Map<String, String> map);

    /**
     * 获得随堂老师列表
     */
    Flowable<MyHttpResponse<List<OtherTeacherBean>>> getOtherTeacherList();

    /**
     * 查询个人意见反馈列表
     */
    Flowable<MyHttpResponse<List<LeaveMessageBean>>> getLeaveMsgList(int type, int pageNum, int pageSize);

    /**
     * 修改消息处理状态
     */
    Flowable<MyHttpResponse<Integer>> updateLeaveMsgStatus(String id, int status);

    Flowable<MyHttpResponse<String>> createGrowthRecordRemind(Map<String, String> map);

    /**
     * The count arrives as a boxed Integer inside the wrapper. Unboxing it to int at a call site
     * throws NullPointerException if the payload is null.
     */
    Flowable<MyHttpResponse<Integer>> getUnreadNoticeNum(Map<String, String> map);

    /**
     * 获取学生家长关注百分比
     */
    Flowable<MyHttpResponse<List<BindFamListBean>>> getStuAttentionRate(Map<String, String> map);

    /**
     * id is a String here while type is an int, so the two cannot be swapped without a compile
     * error.
     */
    Flowable<MyHttpResponse<String>> remindWork(String id, int type);

    /**
     * The id is a String here, but the find methods below take an int id, so callers holding one
     * form must convert it.
     */
    Flowable<MyHttpResponse<String>> completeHomeTodoNotice(String id);

    /**
     * Returns one HomeTodoNoticeBean, the same type getMessageList2 returns in a list, so single
     * and listed items share one bean.
     */
    Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeNoticeById(int id);

    /**
     * This lookup has the same signature and payload type as findHomeNoticeById, so only the
     * method chosen tells them apart.
     */
    Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeTodoById(int id);

    /**
     * Takes no arguments and returns a list of InfoTabNumBean.
     */
    Flowable<MyHttpResponse<List<InfoTabNumBean>>> getInfoTabNum();

    Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getChild();

    //获得用户所有的班级
    Flowable<MyHttpResponse<List<InfoSelectClassBean>>> getUserCla();

    /**
     * Returns the same InfoSelectObjectBean list as getClassUsers, so both can feed the same
     * selection handling.
     */
    Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getSelectObjectTree(String id);

    //获取班级用户
    Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getClassUsers(String classId);

    /**
     * Returns an Integer payload like getUnreadNoticeNum, with the same null-unboxing caution at
     * call sites.
     */
    Flowable<MyHttpResponse<Integer>> getUnreadActivityNum(Map<String, String> map);

    Flowable<MyHttpResponse<List<WorkTeaBean>>> getTeaOfChildList(String stuId);

    /**
     * Identifying fields go in the map, and one WorkStuDetailBean comes back.
     */
    Flowable<MyHttpResponse<WorkStuDetailBean>> getWorkStuTaskDetail(Map<String, String> map);

    /**
     * Returns the same WorkListBean page type as getTeaWorkList, so one list handler can parse
     * either result.
     */
    Flowable<MyHttpResponse<WorkListBean>> getStuWorkList(Map<String, String> map);

    /**
     * Delivers TeaSubjectBean items, the same type getTeaSubject returns, but it is filtered by
     * the stuId argument.
     */
    Flowable<MyHttpResponse<List<TeaSubjectBean>>> getStuSubject(String stuId);

    /**
     * Paging is passed as two ints, pageNum then pageSize, with no map, in the same style as
     * getLeaveMsgList.
     */
    Flowable<MyHttpResponse<List<WorkTimeLineBean>>> getWorkStuRecord(int pageNum, int pageSize);

    /**
     *          教师作业任务
     */
    Flowable<MyHttpResponse<WorkListBean>> getTeaWorkList(Map<String, String> map);

    /**
     * The map carries the lookup fields, and the result is a single WorkTeaDetailBean.
     */
    Flowable<MyHttpResponse<WorkTeaDetailBean>> getWorkTeaTaskDetail(Map<String, String> map);

    /**
     * This method and getAttachesList2 share the same map argument and AttachesListBean payload,
     * so only the method chosen tells them apart.
     */
    Flowable<MyHttpResponse<AttachesListBean>> getAttachesList(Map<String, String> map);

    Flowable<MyHttpResponse<AttachesListBean>> getAttachesList2(Map<String, String> map);

    /**
     * The payload is typed as Object, so callers that need its content must cast it.
     */
    Flowable<MyHttpResponse<Object>> saveWorkExcellent(int workId, int level);

    /**
     * Both arguments are ints, ordered workId then stuId. submitCorrect below takes stuId first,
     * so swapped arguments compile without complaint.
     */
    Flowable<MyHttpResponse<WorkCorrectDetailBean>> getCorrectDetail(int workId, int stuId);

    /**
     * Returns a list of the same WorkCorrectDetailBean that getCorrectDetail returns singly.
     */
    Flowable<MyHttpResponse<List<WorkCorrectDetailBean>>> getCorrectDetailSlide(Map<String, String> map);

    /**
     * The caller builds the multipart parts. The payload is a WorkStuPublishBean, the same as
     * publishTaskAnswer.
     */
    Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswerRevise(List<MultipartBody.Part> description);

    /**
     * Argument order is workId then stuId, matching getCorrectDetail but not submitCorrect.
     */
    Flowable<MyHttpResponse<Object>> submitCorrectAgain(int workId, int stuId);


    //=====================================作业模模块===============================
    Flowable<MyHttpResponse<String>> deleteWork(int workId);

    /**
     * Quick comments form a set of calls: this lists them, add returns the created
     * WorkCorrectComment, and delete takes that item's int id.
     */
    Flowable<MyHttpResponse<List<WorkCorrectComment>>> getCorrectQuickComment();

    Flowable<MyHttpResponse<WorkCorrectComment>> addCorrectQuickComment(String content);

    Flowable<MyHttpResponse<Object>> deleteCorrectQuickComment(int id);

    /**
     * File removal is keyed by an int fileId and returns only a String payload.
     */
    Flowable<MyHttpResponse<String>> deleteWorkTaskFile(int fileId);

    /**
     * This and deleteWorkStuFile take the same map and return Object, so only the method chosen
     * tells them apart.
     */
    Flowable<MyHttpResponse<Object>> deleteWorkStuFileAgain(Map<String, String> map);

    Flowable<MyHttpResponse<Object>> deleteWorkStuFile(Map<String, String> map);

    /**
     * Keyed by an int commentId, with the same signature as deleteCorrectCommentAgain.
     */
    Flowable<MyHttpResponse<Object>> deleteCorrectComment(int commentId);

    Flowable<MyHttpResponse<Object>> deleteCorrectCommentAgain(int commentId);

    /**
     * Both the comment and the praise removal below take a map and return an untyped Object
     * payload.
     */
    Flowable<MyHttpResponse<Object>> deleteWorkComment(Map<String, String> map);

    Flowable<MyHttpResponse<Object>> deleteWorkPraise(Map<String, String> map);

    /**
     * Returns the created WorkPraiseBean, while addWorkComment returns a WorkCommentBean, so each
     * add gives back its own item type.
     */
    Flowable<MyHttpResponse<WorkPraiseBean>> addWorkPraise(Map<String, String> map);

    Flowable<MyHttpResponse<WorkCommentBean>> addWorkComment(Map<String, String> map);

    /**
     * The correction is sent as multipart parts that the caller builds, and the payload is an
     * untyped Object.
     */
    Flowable<MyHttpResponse<Object>> addCorrect(List<MultipartBody.Part> description);

    Flowable<MyHttpResponse<Object>> addCorrectAgain(List<MultipartBody.Part> description);

    /**
     * Argument order here is stuId then workId, the reverse of getCorrectDetail and
     * submitCorrectAgain. Both are ints, so a swap is not caught by the compiler.
     */
    Flowable<MyHttpResponse<Object>> submitCorrect(int stuId, int workId);

    Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswer(List<MultipartBody.Part> description);

    /**
     * Going by the code, the payload is a list of WorkRemindBean keyed by a String id.
     */
    Flowable<MyHttpResponse<List<WorkRemindBean>>> getPhone(String id);

    /**
     * Publishing returns only a String payload, unlike publishTaskAnswer, which returns a bean.
     */
    Flowable<MyHttpResponse<String>> publishTask(List<MultipartBody.Part> description);// 发布作业

    //---------------------------------------------------------------------成长记录-----------------------------------------------
    Flowable<MyHttpResponse<List<GrowthRecordBillboardBean>>> getGrowthRecordBillboard(String classId);

    /**
     * Filter fields go in the map, and the result is a list of GrowthRecordStuBean.
     */
    Flowable<MyHttpResponse<List<GrowthRecordStuBean>>> getStuByCla(Map<String, String> map);

    /**
     * Returns GrowthRecordListBean.ResultBean items, the element type found in the page from
     * getGrowthRecordList, so new records can join a fetched list.
     */
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean>>> addGrowthRecord(Map<String, String> map);

    /**
     * The praise result uses the nested PraiseBean type of GrowthRecordListBean.ResultBean.
     */
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.PraiseBean>>> createGrowthRecordPraise(Map<String, String> map);

    /**
     * The comment result uses the nested CommentBean type, parallel to the praise call above.
     */
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.CommentBean>>> createGrowthRecordComment(Map<String, String> map);

    /**
     * Takes the same part list as uploadSignPicture, but returns a List<String> instead of a
     * single String.
     */
    Flowable<MyHttpResponse<List<String>>> uploadSignFile(List<MultipartBody.Part> descriptions);

    Flowable<MyHttpResponse<String>> uploadSignPicture(List<MultipartBody.Part> descriptions);

    Flowable<MyHttpResponse<GrowthRecordListBean>> getGrowthRecordList(Map<String, String> map);

    /**
     * Deleting a comment yields a List<String>, whereas deleteGrowthRecord yields a single String.
     */
    Flowable<MyHttpResponse<List<String>>> deleteGrowthRecordComment(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteGrowthRecord(Map<String, String> map);

    //-----------------------------------------------------------作业模块--------------------------------------------------
    Flowable<MyHttpResponse<HomeWorkListBean>> getHomeWorkList(Map<String, String> map);

    /**
     * attachId is passed apart from the map of homework fields.
     */
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWork(String attachId, Map<String, String> map);

    /**
     * Update and read-marking both return HomeWorkListBean.ResultBean lists.
     */
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> updateHomeWork(Map<String, String> map);

    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWorkRead(Map<String, String> map);

    /**
     * Takes two positional Strings, id then type. Both are Strings, so swapping them still
     * compiles.
     */
    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getHomeWorkReadDetails(String id, String type);

    Flowable<MyHttpResponse<String>> addHomeWorkRemind(Map<String, String> map);

    /**
     * Returns a HomeWorkDetailsListBean page, whereas getHomeWorkDetail returns
     * HomeWorkListBean.ResultBean items.
     */
    Flowable<MyHttpResponse<HomeWorkDetailsListBean>> getHomeWorkDetailsList(Map<String, String> map);

    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> getHomeWorkDetail(Map<String, String> map);

    /**
     * homeWorkId is passed apart from the map, and the reply comes back as
     * HomeWorkDetailsListBean.ResultBean items.
     */
    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean>>> addHomeWorkReply(String homeWorkId, Map<String, String> map);

    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.PraiseBean>>> createHomeWorkReplyPraise(Map<String, String> map);

    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.CommentBean>>> createHomeWorkReplyComment(Map<String, String> map);

    /**
     * This and the two deletes below are the only methods that take a RequestBody, so the caller
     * builds the whole body, including its media type.
     */
    Flowable<MyHttpResponse<List<String>>> deleteHomeWorkReplyComment(RequestBody requestBody);

    Flowable<MyHttpResponse<String>> deleteHomeWorkReply(RequestBody requestBody);

    Flowable<MyHttpResponse<String>> deleteHomeWork(RequestBody requestBody);


    /**
     * Returns the HomeWorkReplyAnthorityBean payload for the fields given in the map.
     */
    Flowable<MyHttpResponse<HomeWorkReplyAnthorityBean>> getHomeWorkReplyAnthority(Map<String, String> map);

    //--------------------------------------------------通知模块------------------------------------------------------
    Flowable<MyHttpResponse<InfoListBean>> getInformList(Map<String, String> map);

    /**
     * Shares its (id, name) arguments with the sign variant below but returns ReadDetailsBean
     * items instead of a ClassInformReadBean.
     */
    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassInformReadDetails(String id, String name);

    Flowable<MyHttpResponse<ClassInformReadBean>> getClassInformSignReadDetails(String id, String name);

    Flowable<MyHttpResponse<String>> addClassInformRemind(Map<String, String> map);

    /**
     * Returns a single InfoListBean.ResultBean, whereas getClassInformDetails returns a list of a
     * different bean.
     */
    Flowable<MyHttpResponse<InfoListBean.ResultBean>> getInfoDetail(String informId);

    /**
     * The answer arrives as a String, not a boolean, so callers must interpret its text.
     * infoIsOpenSms below takes only schId.
     */
    Flowable<MyHttpResponse<String>> isOpenSms(String schId, String type);

    Flowable<MyHttpResponse<String>> infoIsOpenSms(String schId);

    /**
     * Takes caller-built parts and returns InfoUploadFile items, as uploadSmallTaskFile and
     * uploadClassCircleFile do.
     */
    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadInformFile(List<MultipartBody.Part> descriptions);

    Flowable<MyHttpResponse<String>> createInform(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteInform(String informId);

    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInformRead(Map<String, String> map);

    Flowable<MyHttpResponse<String>> clearUnreadInfo();

    /**
     * Four positional Strings are taken in the order infoId, schoolId, userId, remark. A
     * misordered call still compiles, whereas informSign below takes a map instead.
     */
    Flowable<MyHttpResponse<String>> classInfomSign(String infoId, String schoolId, String userId, String remark);

    Flowable<MyHttpResponse<String>> informSign(Map<String, String> map);

    /**
     * infoId is passed apart from the rating fields in the map.
     */
    Flowable<MyHttpResponse<String>> addRate(String infoId, Map<String, String> map);

    Flowable<MyHttpResponse<String>> addInformRemind(Map<String, String> map);

    /**
     * Returns one InfoReadStaBean for the fields given in the map.
     */
    Flowable<MyHttpResponse<InfoReadStaBean>> getInformReadDetails(Map<String, String> map);

    Flowable<MyHttpResponse<String>> addSchInformRemind(Map<String, String> map);

    /**
     * 首页校园通知
     */
    Flowable<MyHttpResponse<SchSysInfoListBean>> getSchoolSysInformList(String type, Map<String, String> map);

    /**
     * 首页校园通知详情
     */
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> getSchoolSysInformDetail(String id);

    /**
     * id is passed apart from the map, and the result is a list of SchSysInfoListBean.ResultBean,
     * like the detail call.
     */
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> addSchoolSysRead(String id, Map<String, String> map);

    Flowable<MyHttpResponse<String>> getSchoolSysAddAnthority(String type);

    /**
     * id and type are separate Strings ahead of the map, and the result uses
     * SchSysInfoListBean.ResultBean items.
     */
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> createSchoolSysInform(String id, String type, Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteSchoolSysInform(String id);

    /**
     * schoolId is an int here, while isOpenSms and infoIsOpenSms take the school id as a String.
     */
    Flowable<MyHttpResponse<String>> checkSysInfoDetailAuth(String id, int schoolId);

    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadSmallTaskFile(@Part List<MultipartBody.Part> description);

    Flowable<MyHttpResponse<String>> checkInfoStaPermission(String id);

    Flowable<MyHttpResponse<Integer>> getUnreadTaskNum(Map<String, String> map);

    Flowable<MyHttpResponse<String>> addInfoRead(String infoId);

    /**
     * Returns ClassscheduleBean.ResultBean items, while getClassscheduleList returns a
     * ClassscheduleBean and getClassscheduleList2 returns ClassscheduleBean2 items.
     */
    Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>> addClassschedule(Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassscheduleBean2>>> getClassscheduleList2(Map<String, String> map);

    /**
     * This and clearUnreadActivity take a userId, while clearUnreadInfo and clearInfoUnreadNotice
     * take no arguments.
     */
    Flowable<MyHttpResponse<String>> clearUnreadTask(String userId);

    Flowable<MyHttpResponse<String>> clearUnreadActivity(String userId);

    Flowable<MyHttpResponse<String>> clearInfoUnreadNotice();

    /**
     * sponsorIds is passed as one String, so any list of ids must already be encoded in that
     * String by the caller.
     */
    Flowable<MyHttpResponse<String>> getClassActivityReadAnthority(String classId, String sponsorIds);

    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassActivityReadDetails(Map<String, String> map);

    Flowable<MyHttpResponse<List<MessageClassStuBean>>> getClassStuList(String classId);

    /**
     * classId is passed apart from the map, and the result is ActivityTaskListBean.ResultBean
     * items.
     */
    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> getClassActivityConDetails(String classId, Map<String, String> map);

    Flowable<MyHttpResponse<ActivityTaskListBean>> getClassActivityList(String classId, Map<String, String> map);

    /**
     * classId and floor are separate Strings ahead of the map, in the same order that
     * addClassActivityReply uses.
     */
    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivity(String classId, String floor, Map<String, String> map);

    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivityRead(String id, Map<String, String> map);

    Flowable<MyHttpResponse<ActivityTaskReplyListBean>> getClassActivityReplyList(String id, Map<String, String> map);

    Flowable<MyHttpResponse<String>> addClassActivityReplyRead(Map<String, String> map);

    Flowable<MyHttpResponse<List<ActivityTaskReplyListBean.ResultBean>>> addClassActivityReply(String classId, String floor, Map<String, String> map);

    /**
     * The activity-reply praise and comment results use ClassCircleListBean nested entity types.
     */
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassActivityReply(String id, Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> createClassActivityReplyComment(String id, Map<String, String> map);

    Flowable<MyHttpResponse<List<String>>> deleteActivityReplyComment(String id, Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteClassActivity(String floor, Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteClassActivityReply(String id, Map<String, String> map);

    Flowable<MyHttpResponse<String>> clearReadCommentActivity(Map<String, String> map);

    Flowable<MyHttpResponse<String>> clearReadCommentTask(Map<String, String> map);

    Flowable<MyHttpResponse<String>> getHomeActivityReplyAnthority(Map<String, String> map);

    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadClassCircleFile(List<MultipartBody.Part> description);

    /**
     * Returns a ClassCircleListBean, while fetchClassCircleListInfo2 returns a
     * ClassCircleListBean2. That bean comes from a ui package, so each pair of calls keeps to its
     * own bean family.
     */
    Flowable<MyHttpResponse<ClassCircleListBean>> fetchClassCircleListInfo(Map<String, String> map);

    Flowable<MyHttpResponse<ClassCircleListBean2>> fetchClassCircleListInfo2(Map<String, String> map);

    /**
     * Returns ResultEntity items, while appendClassCircle2 returns only a String payload.
     */
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity>>> appendClassCircle(Map<String, String> map);

    Flowable<MyHttpResponse<String>> appendClassCircle2(Map<String, String> map);

    /**
     * The first variant uses ClassCircleListBean.ResultEntity.PraiseEntity, and the second variant
     * uses ClassCircleListBean2.ResultBean.PraiseBean.
     */
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassCircle(Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseClassCircle2(Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> classCircleCommentCreate(Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> classCircleCommentCreate2(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteClassCircle(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteClassCircle2(Map<String, String> map);

    Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment(Map<String, String> map);

    Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment2(Map<String, String> map);

    /**
     * This is the only method whose Flowable carries its bean directly, without MyHttpResponse, so
     * any handling that unwraps MyHttpResponse does not apply to it.
     */
    Flowable<EZBean> getEZKeyAndToken(String phone, String schId);

    Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> getSmallTaskConDetails(Map<String, String> map);

    Flowable<MyHttpResponse<SmallTaskListBean>> getSmallTaskList(Map<String, String> map);

    Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> addSmallTask(Map<String, String> map);

    /**
     * Returns a single SmallTaskParticipateListBean.ResultBean rather than a list.
     */
    Flowable<MyHttpResponse<SmallTaskParticipateListBean.ResultBean>> addSmallTaskParicipate(Map<String, String> map);

    Flowable<MyHttpResponse<String>> getSmallTaskParticipateAnthority(Map<String, String> map);

    Flowable<MyHttpResponse<SmallTaskParticipateListBean>> getSmallTaskParticipateList(Map<String, String> map);

    /**
     * The small-task comment and praise results reuse the ClassCircleListBean2 nested bean types.
     */
    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> smallTaskCommentCreate(Map<String, String> map);

    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseSmallTask(Map<String, String> map);

    Flowable<MyHttpResponse<List<String>>> deleteSmallTaskComment(Map<String, String> map);

    /**
     * The four statistics list calls take a map and return StatisticsDetailListBean items.
     */
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsClassOrUserList(Map<String, String> map);

    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsActivityTaskList(Map<String, String> map);

    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsLeaveList(Map<String, String> map);

    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsSchList(Map<String, String> map);

    /**
     * Shares the ActivityTaskStatisticsBean list payload with getTaskStats.
     */
    Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getActStats(Map<String, String> map);

    /**
     * id is passed apart from the map of filter fields.
     */
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getUserActivityTaskDetail(String id, Map<String, String> map);

    Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getTaskStats(Map<String, String> map);

    Flowable<MyHttpResponse<SmallTaskStaBean>> getSmallTaskSta(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteClassSchedule(Map<String, String> map);

    Flowable<MyHttpResponse<ClassscheduleBean>> getClassscheduleList(Map<String, String> map);

    /**
     * Check and add take the same map and return a String, so only the method chosen tells them
     * apart.
     */
    Flowable<MyHttpResponse<String>> checkVacateStu(Map<String, String> map);

    Flowable<MyHttpResponse<String>> addVacateStu(Map<String, String> map);

    Flowable<MyHttpResponse<VacateListBean2>> getVacateList(Map<String, String> map);

    /**
     * Returns VacateListBean2.ResultBean items, the element type of the page from getVacateList.
     */
    Flowable<MyHttpResponse<List<VacateListBean2.ResultBean>>> getVacationDetail(Map<String, String> map);

    Flowable<MyHttpResponse<String>> addApprove(Map<String, String> map);

    Flowable<MyHttpResponse<String>> vacaMultiApprove(Map<String, String> map);

    Flowable<MyHttpResponse<List<VacateItemsBean>>> getVacateItems();

    /**
     * type is a String passed before the caller-built parts, and the payload is a list of strings.
     */
    Flowable<MyHttpResponse<List<String>>> uploadFile(String type, List<MultipartBody.Part> description);

    /**
     * VacaCheckPermission comes from a ui package rather than the model bean package.
     */
    Flowable<MyHttpResponse<VacaCheckPermission>> getVacateCheckPermissions(Map<String, String> map);

    /**
     * Here the simple name RecipesListBean is the imported ui.recipes class.
     */
    Flowable<MyHttpResponse<RecipesListBean>> getPublishedRecipes(Map<String, String> map);

    /**
     * The fully qualified model.bean RecipesListBean is needed because the imported simple name
     * already means the ui.recipes class.
     */
    Flowable<MyHttpResponse<List<com.elterel.modules.model.bean.RecipesListBean>>> getRecipesList(Map<String, String> map);

    Flowable<MyHttpResponse<String>> getRecipesAddAnthority();

    Flowable<MyHttpResponse<RecipeTimeBean>> getRecipeWeekTime();

    Flowable<MyHttpResponse<String>> addRecipes(Map<String, String> map);

    Flowable<MyHttpResponse<String>> deleteRecipe(String id);

    Flowable<MyHttpResponse<SchInfoReadDetailsBean>> getSchoolInformReadDetails(Map<String, String> map);

    Flowable<MyHttpResponse<List<CircleBgBean>>> getCircleBg();

    /**
     * Arguments go in the order int type, String id, String bgColor, and the result is the same
     * CircleBgBean list that getCircleBg returns.
     */
    Flowable<MyHttpResponse<List<CircleBgBean>>> addCircleBg(int type, String id, String bgColor);
}
