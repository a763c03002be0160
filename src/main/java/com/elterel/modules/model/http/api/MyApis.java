/*
 * Declares the Retrofit contract for the app's server calls. Each abstract method maps to one GET
 * or POST, and the methods are grouped by feature: student binding, class circle, timetables,
 * notices, homework, growth records, small tasks, activities, messages, work plans, leave,
 * statistics, contacts and recipes. Retrofit generates the implementation, and every method
 * returns an RxJava Flowable; all but getEZKeyAndToken wrap the parsed body in MyHttpResponse.
 * Inputs go out as query pairs, form fields, multipart parts or a raw RequestBody. Some methods
 * take a caller-supplied @Url, so one signature serves several modules, and others send a fixed
 * Domain-Name header. The methods share no state, and each subscription sends its own request.
 */
package com.elterel.modules.model.http.api;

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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 存放关于用户的一些接口
 */

public interface MyApis {

    /******** 关于绑定学生 ******/
    //根据邀请码获取学生列表
    @GET("FamBindStu/api/Mine/Mine/FamList")
    Flowable<MyHttpResponse<List<BindStuListBean>>> getBindStuList(@Query("invitecode")String invito);

    //绑定学生
    @FormUrlEncoded
    @POST("FamBindStu/api/Mine/Mine/BindFamRelation")
    Flowable<MyHttpResponse<String>> bindStu(@FieldMap Map<String,String> params);

    //获取关注管理列表
    @GET("FamBindStu/api/Mine/Mine/StuFamList")
    Flowable<MyHttpResponse<List<BindManageListBean>>> getBindStuList();

    //取消关注家长
    @FormUrlEncoded
    @POST("FamBindStu/api/Mine/Mine/RemoveFam")
    Flowable<MyHttpResponse<List<BindManageListBean>>> cancelAttention(@FieldMap Map<String,String> params);

    //人气榜
    @GET("FamBindStu/api/Mine/Mine/StuAttentionRate")
    Flowable<MyHttpResponse<List<BindFamListBean>>> getStuAttentionRate(@QueryMap Map<String, String> params);

    //服务电话
    @GET("FamBindStu/api/Mine/Mine/Helper")
    Flowable<MyHttpResponse<List<ServiceTelBean>>> getServiceTel();



    /******** 关于班级圈 ******/
    //封面背景图
    @GET("Circle/api/HSch_Circle/HomeSch_ClassCircle/BackgroundImg")
    Flowable<MyHttpResponse<List<CircleBgBean>>> getCircleBg();

    //教师[家长]获取班级圈列表
    @GET("Circle/api/HSch_Circle/HomeSch_ClassCircle/TimeLists")
    Flowable<MyHttpResponse<ClassCircleListBean>> getClassCircleList(@QueryMap Map<String, String> params);

    //家长学生获取班级圈列表
    @GET("/Circle/api/Circle/HSchCircle/List")
    Flowable<MyHttpResponse<ClassCircleListBean2>> getClassCircleList2(@QueryMap Map<String, String> params);

    //创建班级圈
    @FormUrlEncoded
    @POST("Circle/api/HSch_Circle/HomeSch_ClassCircle/Create")
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity>>> addClassCircle(@FieldMap Map<String, String> params);

    //图片上传
    @Multipart
    @POST("/Circle/api/HSchCircle/ImageUpload/uploadfile")
    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadClassCircleFile(@Part List<MultipartBody.Part> parts);

    //创建班级圈
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/Create")
    Flowable<MyHttpResponse<String>> addClassCircle2(@FieldMap Map<String, String> params);

    //删除班级圈动态
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/Delete")
    Flowable<MyHttpResponse<String>> deleteClassCircle2(@FieldMap Map<String, String> params);

    //点赞
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/PraiseCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassCircle(@FieldMap Map<String, String> params);

    //点赞2
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/PraiseCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseClassCircle2(@FieldMap Map<String, String> params);

    //回复、评论
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/CommentCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> classCircleCommentCreate(@FieldMap Map<String, String> params);

    //回复、评论
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/CommentCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> classCircleCommentCreate2(@FieldMap Map<String, String> params);

    //删除动态评论
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/CircleCommentDel")
    Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment(@FieldMap Map<String, String> params);

    //删除动态评论
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/CircleCommentDel")
    Flowable<MyHttpResponse<List<String>>> deleteClassCircleComment2(@FieldMap Map<String, String> params);

    //更换背景图
    @FormUrlEncoded
    @POST("Circle/api/HSch_Circle/HomeSch_ClassCircle/AddBgImg")
    Flowable<MyHttpResponse<List<CircleBgBean>>> addCircleBg(@Field("serid") int serid,
            @Field("PersonSign") String psnSign, @Field("BackImg") String backImg);

    //删除班级圈动态
    @FormUrlEncoded
    @POST("Circle/api/HSch_Circle/HomeSch_ClassCircle/Delete")
    Flowable<MyHttpResponse<String>> deleteClassCircle(@FieldMap Map<String, String> params);

    //获取班级圈从管理中label标签
    @GET("/Circle/api/Circle/HSchCircle/GetTagList")
    Flowable<MyHttpResponse<List<ClassCircleTagBean>>> getClassCiecleTag();

    //分享后记录次数
    @FormUrlEncoded
    @POST("/Circle/api/Circle/HSchCircle/shareRecord")
    Flowable<MyHttpResponse<String>> addShareRecord(@FieldMap Map<String,String> params);

    // 电子课表
    @GET("/Syllabus/api/Syllabus/HSchSyllabus/ElectronicList")
    Flowable<MyHttpResponse<List<ClassscheduleBean2>>> getClassscheduleList2(@QueryMap Map<String, String> params);

    // 图片课表
    @GET("/Syllabus/api/Syllabus/HSchSyllabus/picSyllabusList")
    Flowable<MyHttpResponse<ClassscheduleBean>> getClassscheduleList(@QueryMap Map<String, String> params);

    //获取课表权限
    @GET("Syllabus/api/HSch_Syllabus/HomeSch_Syllabus/SyllabusPower")
    Flowable<MyHttpResponse<List<ClassscheduleCheckBean>>> getClassschedulePermissions(
            @QueryMap Map<String, String> params);

    //新增课表
    @FormUrlEncoded
    @POST("Syllabus/api/HSch_Syllabus/HomeSch_Syllabus/SyllabusCreate")
    Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>> addClassschedule(@FieldMap Map<String, String> params);

    //删除课表
    @FormUrlEncoded
    @POST("/Syllabus/api/Syllabus/HSchSyllabus/picSyllabusDel")
    Flowable<MyHttpResponse<String>> deleteClassSchedule(@FieldMap Map<String, String> params);


    /****** 公告通知 ******/
    //清除未读数
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/ClearUnread")
    Flowable<MyHttpResponse<String>> clearUnreadNotice(@Query("userid")String userid);

    //获取角标数
    @GET("CNotice/api/HSch_Notice/HomeSch_ClassNotice/GetNoticeNum")
    Flowable<MyHttpResponse<Integer>> getUnreadNoticeNum(@QueryMap Map<String, String> params);

    //获取通知列表
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/ListAPPs")
    Flowable<MyHttpResponse<ClassInformListBean>> getClassInformList(@FieldMap Map<String, String> params);
    //创建班级通知
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/Create")
    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInform(@Query("IsSend")String isSend,@FieldMap Map<String, String> params);
    //上传文件
    @Multipart
    @POST("/Activity/api/Common/ImageUpload/data")
    Flowable<MyHttpResponse<List<String>>> uploadFile(@Query("modetype") String moduletype, @Part List<MultipartBody.Part> parts);
    //获取通知明细
    @GET("CNotice/api/HSch_Notice/HomeSch_ClassNotice/NoticeDetails")
    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> getClassInformDetails(@Query("serid") String serId, @Query("classid") String classId, @Query("stuid") String stuId);
    //添加通知已读
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/AddRead")
    Flowable<MyHttpResponse<List<ClassInformListBean.ResultBean>>> addClassInformRead(@FieldMap Map<String, String> params);
    //获取已读统计列表
    @GET("CNotice/api/HSch_Notice/HomeSch_ClassNotice/Details")
    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassInformReadDetails(@Query("serid") String serId, @Query("classid") String classId);
    //上传签名
    @Multipart
    @POST("/Notice/api/Notice/ImageUpload/data")
    Flowable<MyHttpResponse<List<String>>> uploadSignFile(@Part List<MultipartBody.Part> parts);
    //签收提交签名
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/Sign")
    Flowable<MyHttpResponse<String>> classInfomSign(@Field("MesID") String mesId, @Field("signUrl") String signUrl, @Field("UserID") String userId,
            @Field("ClassID") String classId);
    //查看签收统计页面
    @GET("CNotice/api/HSch_Notice/HomeSch_ClassNotice/signState")
    Flowable<MyHttpResponse<ClassInformReadBean>> getClassInformSignReadDetails(@Query("serid") String serId, @Query("classid") String classId);
    //删除班级通知
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/Delete")
    Flowable<MyHttpResponse<String>> deleteClassInform(@FieldMap Map<String, String> params);
    //班级通知提醒
    @FormUrlEncoded
    @POST("CNotice/api/HSch_Notice/HomeSch_ClassNotice/RemindCreat")
    Flowable<MyHttpResponse<String>> addClassInformRemind(@FieldMap Map<String, String> params);

    /****** 作业模块 ******/
    //获取作业列表
    @GET("homesch/api/HSch_Task/HomeSch_Task/TimeList")
    Flowable<MyHttpResponse<HomeWorkListBean>> getHomeWorkList(@QueryMap Map<String, String> params);
    //发布作业
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_Task/Create")
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWork(@Query("IsSend") String isSend,@FieldMap Map<String, String> params);
    //修改作业
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_Task/Update")
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> updateHomeWork(@FieldMap Map<String, String> params);
    //获取作业权限
    @GET("CommonAPI/api/Common/ExternalCom/GetReplyAnthority")
    Flowable<MyHttpResponse<HomeWorkReplyAnthorityBean>> getHomeWorkReplyAnthority(@QueryMap Map<String, String> params);
    //获取作业明细
    @GET("homesch/api/HSch_Task/HomeSch_Task/TaskDetails")
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> getHomeWorkDetail(@QueryMap Map<String, String> params);
    //删除作业
    @POST("homesch/api/HSch_Task/HomeSch_Task/Delete")
    Flowable<MyHttpResponse<String>> deleteHomeWork(@Body RequestBody data);
    //获取作业已读统计列表
    @GET("homesch/api/HSch_Task/HomeSch_Task/Details")
    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getHomeWorkReadDetails(@Query("serid") String serId, @Query("classid") String classId);
    //添加作业已读
    @FormUrlEncoded
    @POST("HomeWork/api/HSch_Task/HomeSch_Task/AddRead")
    Flowable<MyHttpResponse<List<HomeWorkListBean.ResultBean>>> addHomeWorkRead(@FieldMap Map<String, String> params);
    //获取作业回复列表
    @GET("homesch/api/HSch_Task/HomeSch_TaskComment/TaskComList")
    Flowable<MyHttpResponse<HomeWorkDetailsListBean>> getHomeWorkDetailsList(@QueryMap Map<String, String> params);
    //删除作业评论（回复）
    @POST("homesch/api/HSch_Task/HomeSch_TaskComment/Delete")
    Flowable<MyHttpResponse<String>> deleteHomeWorkReply(@Body RequestBody data);
    //删除作业评论（回复）的评论
    @POST("homesch/api/HSch_Task/HomeSch_TaskComment/CommentDelete")
    Flowable<MyHttpResponse<List<String>>> deleteHomeWorkReplyComment(@Body RequestBody data);
    //作业评论（回复）
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_TaskComment/TaskComCreate")
    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean>>> addHomeWorkReply(@Query("types")String types,@FieldMap Map<String, String> params);
    //回复的评论
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_TaskComment/CommentCreate")
    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.CommentBean>>> createHomeWorkReplyComment(@FieldMap Map<String, String> params);

    //作业提醒
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_Task/RemindCreat")
    Flowable<MyHttpResponse<String>> addHomeWorkRemind(@FieldMap Map<String, String> params);

    //点赞
    @FormUrlEncoded
    @POST("homesch/api/HSch_Task/HomeSch_TaskComment/PraiseCreate")
    Flowable<MyHttpResponse<List<HomeWorkDetailsListBean.ResultBean.PraiseBean>>> createHomeWorkReplyPraise(@FieldMap Map<String, String> params);

    /******** 关于成长记录 ******/
    //创建成长记录
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/Create")
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean>>> addGrowthRecord(@FieldMap Map<String, String> params);

    //获取学生总成长
    @GET("Growth/api/HSch_Growth/HomeSch_GrowthRecord/GetClaStuList")
    Flowable<MyHttpResponse<List<GrowthRecordBillboardBean>>> getGrowthRecordBillboard(@Query("userid") String userId);

    //获取成长记录列表
    @GET("Growth/api/HSch_Growth/HomeSch_GrowthRecord/TimeLists")
    Flowable<MyHttpResponse<GrowthRecordListBean>> getGrowthRecordList(@QueryMap Map<String, String> params);

    //获取成长类型数据
    @GET("Growth/api/HSch_Growth/HomeSch_GrowthRecord/GetTagList")
    Flowable<MyHttpResponse<List<TagBean>>> getTagList();

    //删除成长记录
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/Delete")
    Flowable<MyHttpResponse<String>> deleteGrowthRecord(@FieldMap Map<String, String> params);

    //获取班级下学生列表
    @GET("Growth/api/HSch_Growth/HomeSch_GrowthRecord/GetstuByCla")
    Flowable<MyHttpResponse<List<GrowthRecordStuBean>>> getStuByCla(@QueryMap Map<String, String> params);

    //点赞
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/PraiseCreate")
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.PraiseBean>>> createGrowthRecordPraise(@FieldMap Map<String, String> params);
    //评论
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/CommentCreate")
    Flowable<MyHttpResponse<List<GrowthRecordListBean.ResultBean.CommentBean>>> createGrowthRecordComment(@FieldMap Map<String, String> params);
    //删除评论
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/GrowthCommentDel")
    Flowable<MyHttpResponse<List<String>>> deleteGrowthRecordComment(@FieldMap Map<String, String> params);

    //成长记录提醒
    @FormUrlEncoded
    @POST("Growth/api/HSch_Growth/HomeSch_GrowthRecord/RemindCreat")
    Flowable<MyHttpResponse<String>> createGrowthRecordRemind(@FieldMap Map<String, String> params);


    /******** 关于小任务 ******/

    //获取小任务列表
    @GET("/SmallTask/api/SmallTask/HSchSmallTaskCom/List")
    Flowable<MyHttpResponse<SmallTaskListBean>> getSmallTaskList(@QueryMap Map<String, String> params);

    //申请参加
    @FormUrlEncoded
    @POST("/SmallTask/api/SmallTask/HSchTActComment/TActCommentCreate")
    Flowable<MyHttpResponse<SmallTaskParticipateListBean.ResultBean>> addSmallTaskParicipate(@FieldMap Map<String, String> params);

    //参与列表
    @GET("/SmallTask/api/SmallTask/HSchTActComment/TActCommentList")
    Flowable<MyHttpResponse<SmallTaskParticipateListBean>> getSmallTaskParticipateList(@QueryMap Map<String, String> params);

    //参与统计
    @GET("/SmallTask/api/SmallTask/HSchTActComment/stats")
    Flowable<MyHttpResponse<SmallTaskStaBean>> getSmallTaskSta(@QueryMap Map<String, String> params);

    //获取参与权限
    @GET("/SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/ActCommentPower")
    Flowable<MyHttpResponse<String>> getSmallTaskParticipateAnthority(@QueryMap Map<String, String> params);

    //小任务明细
    @GET("SmallTask/api/SmallTask/HSchSmallTaskCom/ConDetails")
    Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> getSmallTaskConDetails(@QueryMap Map<String, String> params);

    //创建小任务
    @FormUrlEncoded
    @POST("/SmallTask/api/SmallTask/HSchSmallTaskCom/Create")
    Flowable<MyHttpResponse<List<SmallTaskListBean.ResultBean>>> addSmallTask(@FieldMap Map<String, String> params);

    //上传图片
    @Multipart
    @POST("/SmallTask/api/HSchSmallTask/ImageUpload/uploadfile")
    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadSmallTaskFile(@Part List<MultipartBody.Part> parts);

    //参与审核
    @FormUrlEncoded
    @POST("SmallTask/api/SmallTask/HSchTActComment/examine")
    Flowable<MyHttpResponse<String>> addApprove(@FieldMap Map<String, String> params);

    //创建评论
    @FormUrlEncoded
    @POST("SmallTask/api/HSch_SmallTask/HomeSch_TActComment/CommentCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.CommentBean>>> smallTaskCommentCreate(@FieldMap Map<String, String> params);

    //点赞
    @FormUrlEncoded
    @POST("/SmallTask/api/HSch_SmallTask/HomeSch_TActComment/PraiseCreate")
    Flowable<MyHttpResponse<List<ClassCircleListBean2.ResultBean.PraiseBean>>> praiseSmallTask(@FieldMap Map<String, String> params);

    //删除评论
    @FormUrlEncoded
    @POST("/SmallTask/api/HSch_SmallTask/HomeSch_TActComment/CommentDelete")
    Flowable<MyHttpResponse<List<String>>> deleteSmallTaskComment(@FieldMap Map<String, String> params);

    //清除未读数
    @POST("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/ClearUnread")
    Flowable<MyHttpResponse<String>> clearUnreadTask(@Query("userid")String userid);

    //获取角标数
    @GET("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/GetSallTaskNum")
    Flowable<MyHttpResponse<Integer>> getUnreadTaskNum(@QueryMap Map<String, String> params);

    //清除所有评论（回复）
    @POST("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/ClearReadComment")
    Flowable<MyHttpResponse<String>> clearReadCommentTask(@QueryMap Map<String, String> params);

    /******** 关于活动 ******/
    //清除未读数
    @POST("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/ClearUnread")
    Flowable<MyHttpResponse<String>> clearUnreadActivity(@Query("userid")String userid);
    //获取角标数
    @GET("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/GetActivityNum")
    Flowable<MyHttpResponse<Integer>> getUnreadActivityNum(@QueryMap Map<String, String> params);
    //清除所有评论（回复）
    @POST("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/ClearReadComment")
    Flowable<MyHttpResponse<String>> clearReadCommentActivity(@QueryMap Map<String, String> params);

    //以下接口的地址由调用方传入
    @GET
    Flowable<MyHttpResponse<ActivityTaskListBean>> getClassActivityList(@Url String url,@QueryMap Map<String, String> params);
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivity(@Url String url,@Query("IsSend") String isSend,@FieldMap Map<String, String> params);

    /**
     * Marks a school-level item as read at a path the caller passes in. The reply is parsed as a
     * list of SchSysInfoListBean.ResultBean, the element type that getSchoolSysInformDetail and
     * createSchoolSysInform also return. Whatever url is given must therefore answer in that
     * shape; otherwise the converter fails and the Flowable ends with an error instead of
     * emitting. Under Retrofit's URL resolution, a url without a leading slash is appended to the
     * base URL's path, one starting with a slash replaces that path, and a full absolute URL
     * replaces the base entirely.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> addSchoolSysRead(@Url String url,@FieldMap Map<String, String> params);
    /**
     * Fetches the detail record of one activity or task from a caller-chosen path. Each map entry
     * becomes one query pair, and Retrofit throws at call time if the map, a key or a value is
     * null, so callers must drop empty entries rather than store null. The element type is the
     * same ActivityTaskListBean.ResultBean that addClassActivity returns and that
     * getClassActivityList pages are built from. The url therefore has to point at an endpoint
     * answering in that form.
     */
    @GET
    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> getClassActivityConDetails(@Url String url,@QueryMap Map<String, String> params);
    @GET
    Flowable<MyHttpResponse<ActivityTaskReplyListBean>> getClassActivityReplyList(@Url String url,@QueryMap Map<String, String> params);
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<ActivityTaskReplyListBean.ResultBean>>> addClassActivityReply(@Url String url,@Query("types") String types,@FieldMap Map<String, String> params);
    /**
     * Asks a caller-supplied path whether adding school-level content is allowed. The url is the
     * only argument, so any filter the server needs must already sit in the url's own query text,
     * which Retrofit keeps as given. The answer comes back as a plain String inside
     * MyHttpResponse. How that string is read is left to the caller, since this declaration does
     * not constrain it. Because this is a GET, no request body is sent.
     */
    @GET
    Flowable<MyHttpResponse<String>> getSchoolSysAddAnthority(@Url String url);
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<String>> deleteClassActivity(@Url String url,@FieldMap Map<String, String> params);
    /**
     * Deletes a single reply under an activity or task, again at a caller-given path, with its
     * identifiers sent as form fields. It is kept separate from deleteActivityReplyComment, which
     * removes a comment attached to a reply and parses a list of strings instead of one String.
     * Choosing the wrong method sends the request to whichever url was passed but may fail when
     * the reply is parsed.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<String>> deleteClassActivityReply(@Url String url,@FieldMap Map<String, String> params);
    /**
     * Creates a comment on an activity or task reply at a path the caller chooses. The reply is
     * parsed as class-circle CommentEntity items, the same type that classCircleCommentCreate
     * returns. This lets comment entries from both features be handled as one type, provided the
     * server returns matching fields. Unlike addClassActivityReply, no types query is sent;
     * everything travels in the form body.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.CommentEntity>>> createClassActivityReplyComment(@Url String url,@FieldMap Map<String, String> params);
    /**
     * Records that the current activity or task was read, at a caller-supplied path, with the
     * fields sent as a form body. It differs from the fixed-path addClassActivityReplyRead, which
     * places its map in the query string of a POST that carries no form body. The two are
     * therefore not interchangeable even with the same keys. The reply is parsed as a list of
     * ActivityTaskListBean.ResultBean.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<ActivityTaskListBean.ResultBean>>> addClassActivityRead(@Url String url, @FieldMap Map<String, String> params);
    /**
     * Submits a rating at a caller-given path. All inputs go in the form body from the map, and
     * Retrofit rejects a null map or null entries when the call is made. The server's answer is
     * parsed only as a String inside MyHttpResponse. Nothing here limits the range of the rating
     * value; any such check is left to the caller or the server.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<String>> addRate(@Url String url, @FieldMap Map<String, String> params);
    /**
     * Creates a school-level notice at a path the caller passes. IsSend goes into the query string
     * and the notice content into the form body, the same layout as addClassInform, addHomeWork
     * and addClassActivity. A null IsSend is simply left out of the query string. The created
     * items come back as SchSysInfoListBean.ResultBean, the type that getSchoolSysInformList pages
     * contain.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> createSchoolSysInform(@Url String url,@Query("IsSend") String isSend,@FieldMap Map<String, String> params);
    /**
     * Deletes a comment that belongs to an activity or task reply, at a caller-supplied path. The
     * reply parses as a list of strings, matching deleteClassCircleComment,
     * deleteGrowthRecordComment and deleteSmallTaskComment. It sends form fields, whereas the
     * fixed-path deleteHomeWorkReplyComment sends a raw RequestBody built by the caller. The form
     * encoding here is done by Retrofit from the map.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<String>>> deleteActivityReplyComment(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Loads a page of school-level notices from a caller-chosen path, with filters and paging
     * passed as query pairs. The reply is the SchSysInfoListBean wrapper. Its ResultBean is the
     * element type that addSchoolSysRead, createSchoolSysInform and getSchoolSysInformDetail all
     * use, so those calls and this list exchange items of one shape. The query map may not contain
     * null values, so optional filters must be left out of the map.
     */
    @GET
    Flowable<MyHttpResponse<SchSysInfoListBean>> getSchoolSysInformList(@Url String url,@QueryMap Map<String, String> params);

    /**
     * Likes an activity or task reply at a caller-given path. The result is parsed as class-circle
     * PraiseEntity items, the same type that praiseClassCircle returns. praiseClassCircle2 and
     * praiseSmallTask parse into ClassCircleListBean2.ResultBean.PraiseBean instead. Which of
     * these methods a caller uses therefore decides which praise model receives the server's
     * answer, even though the request body is the same kind of form map.
     */
    @FormUrlEncoded
    @POST
    Flowable<MyHttpResponse<List<ClassCircleListBean.ResultEntity.PraiseEntity>>> praiseClassActivityReply(@Url String url,@FieldMap Map<String, String> params);
    @GET
    Flowable<MyHttpResponse<String>> completeHomeTodoNotice(@Url String url);

    //学校信息明细
    @GET("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/ConDetails")
    Flowable<MyHttpResponse<List<SchSysInfoListBean.ResultBean>>> getSchoolSysInformDetail(@Query("serid") String serid);

    //教师端查询所有人
    @GET("CommonAPI/api/Common/ExternalCom/GetTeaClaStuInfo")
    Flowable<MyHttpResponse<ClassAndStuListBean>> getClassAndStuList();

    //取该老师管理的和教的班级
    @GET("CommonAPI/api/Common/ExternalCom/GetTeaGradeStuInfo")
    Flowable<MyHttpResponse<GradeAndStuListBean>> getGradeAndStuList();

    //教师查询管理的和教的学校
    @GET("CommonAPI/api/Common/ExternalCom/GetTeaSchStuInfo")
    Flowable<MyHttpResponse<ClassAndStuListBean>> getSchAndStuList();

    //取学生的班级列表
    @GET("CommonAPI/api/Common/ExternalCom/GetClassByStuId")
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> getClassByStuId(@Query("userid") String userid);

    //清除未读数
    @GET("/Notice/api/Notice/HSchNotice/ClearUnread")
    Flowable<MyHttpResponse<String>> clearUnreadInfo();
    //清除未读数
    @POST("/Notice/api/Notice/HSchNotice/ClearUnread")
    Flowable<MyHttpResponse<String>> clearInfoUnreadNotice();
    //获取不同类型信息数(共用)
    @GET("/Notice/api/Notice/HSchNotice/GetNoticeNum")
    Flowable<MyHttpResponse<List<InfoTabNumBean>>> getInfoTabNum();

    //获取信息列表(共用)
    @GET("/Notice/api/Notice/HSchNotice/ListApp")
    Flowable<MyHttpResponse<InfoListBean>> getInformList(@QueryMap Map<String, String> params);
    //信息查看管理
    @GET("/Notice/api/Notice/HSchNotice/signState")
    Flowable<MyHttpResponse<InfoReadStaBean>> getInformReadDetails(@QueryMap Map<String, String> params);
    //信息签收(共用)
    @FormUrlEncoded
    @POST("/Notice/api/Notice/HSchNotice/Sign")
    Flowable<MyHttpResponse<String>> informSign(@FieldMap Map<String, String> params);

    //信息获取权限(共用)
    @GET("/Notice/api/Notice/HSchNotice/getAddPermission")
    Flowable<MyHttpResponse<InfoAddPemissionBean>> checkInfoAddPermission();
    //发送(共用)
    @FormUrlEncoded
    @POST("/Notice/api/Notice/HSchNotice/Create")
    Flowable<MyHttpResponse<String>> createInform(@FieldMap Map<String, String> params);

    //信息附件上传
    @Multipart
    @POST("/Notice/api/Notice/ImageUpload/uploadfile")
    Flowable<MyHttpResponse<List<InfoUploadFile>>> uploadInformFile(@Part List<MultipartBody.Part> parts);

    //信息已读(共用)
    @FormUrlEncoded
    @POST("/Notice/api/Notice/HSchNotice/AddRead")
    Flowable<MyHttpResponse<String>> addInfoRead(@Field("serid") String serid);

    //信息删除(共用)
    @FormUrlEncoded
    @POST("/Notice/api/Notice/HSchNotice/Delete")
    Flowable<MyHttpResponse<String>> deleteInform(@Field("serid") String serid);

    //信息搜索_发信息:班级成员
    @GET("/Notice/api/Notice/ExternalCom/getClaStu")
    Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getClassUsers(@Query("classid") String classid);

    //信息搜索_家长通讯录
    @GET("/Notice/api/Notice/ExternalCom/getFamByStuId")
    Flowable<MyHttpResponse<List<CallFamBean>>> getFamByStuId(@Query("stuid") String stuid);

    //信息搜索_查看其他老师
    @GET("/Notice/api/Notice/ExternalCom/getOtherTea")
    Flowable<MyHttpResponse<List<OtherTeacherBean>>> getOtherTeacherList();

    //信息搜索_发送成绩等信息的权限判断
    @GET("/Notice/api/Notice/HSchNotice/getStatsPermission")
    Flowable<MyHttpResponse<String>> checkInfoStaPermission(@Query("serid") String serid);

    //附件搜索_获取附件分组信息
    @GET("/Notice/api/Common/ExternalCom/getSkyDriveList")
    Flowable<MyHttpResponse<AttachesListBean>> getAttachesList(@QueryMap Map<String, String> params);

    //附件搜索_获取所有附近（不分类别)
    @GET("/Notice/api/Common/ExternalCom/getFileByType")
    Flowable<MyHttpResponse<AttachesListBean>> getAttachesList2(@QueryMap Map<String, String> params);

    //信息搜索_班级列表
    @GET("/Notice/api/Notice/ExternalCom/UserClaBySch")
    Flowable<MyHttpResponse<List<InfoSelectClassBean>>> getUserCla();

    //信息搜索_班级对象（树结构）
    @GET("/Notice/api/Notice/ExternalCom/getUserClaTree")
    Flowable<MyHttpResponse<List<InfoSelectObjectBean>>> getSelectObjectTree(@Query("type") String type);

    //信息短信判断(共用)
    @GET("/Notice/api/Notice/ExternalCom/IsMsgBySchModu")
    Flowable<MyHttpResponse<String>> infoIsOpenSms(@Query("Modular") String modular);

    //信息明细
    @GET("/Notice/api/Notice/HSchNotice/conDetails")
    Flowable<MyHttpResponse<InfoListBean.ResultBean>> getInfoDetail(@Query("serid") String serid);

    //短信是否开启
    @GET("CommonAPI/api/Common/ExternalCom/IsMsgBySchModu")
    Flowable<MyHttpResponse<String>> isOpenSms(@Query("schserid") String schserid,@Query("Modular") String modular);
    //信息提醒(共用)
    @FormUrlEncoded
    @POST("/Notice/api/Notice/HSchNotice/RemindCreat")
    Flowable<MyHttpResponse<String>> addInformRemind(@FieldMap Map<String, String> params);

    //学校信息查看权限操作(共用)
    @GET("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/statsAuthority")
    Flowable<MyHttpResponse<String>> checkSysInfoDetailAuth(@Query("SendToUser") String userid,@Query("SerID") int serid);
    //学校通知已读统计
    @GET("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/Details")
    Flowable<MyHttpResponse<SchInfoReadDetailsBean>> getSchoolInformReadDetails(@QueryMap Map<String, String> params);
    //学校信息提醒
    @FormUrlEncoded
    @POST("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/RemindCreat")
    Flowable<MyHttpResponse<String>> addSchInformRemind(@FieldMap Map<String, String> params);
    //获取年级信息(请求年级通知使用)
    @GET("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/GetGradeList")
    Flowable<MyHttpResponse<List<GradeBean>>> getGradeList();

    // 删除年级通知
    @POST("SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/Delete")
    Flowable<MyHttpResponse<String>> deleteSchoolSysInform(@Query("serid") String serid);

    /*******食谱模块 ********/

    // 发布的食谱
    @GET("/Recipes/api/Recipes/HSchRecipes/RecipesList")
    Flowable<MyHttpResponse<RecipesListBean>> getPublishedRecipes(@QueryMap Map<String, String> params);

    // 食谱周期
    @GET("/Recipes/api/Recipes/HSchRecipes/getYearWeeks")
    Flowable<MyHttpResponse<RecipeTimeBean>> getRecipeWeekTime();

    // 删除食谱
    @POST("Recipes/api/HSch_Recipes/HomeSch_RecipesV3/Delete")
    Flowable<MyHttpResponse<String>> deleteRecipe(@Query("serid") String serid);

    /*******课程老师模块 ********/

    // 分科老师课表
    @GET("TeaSub/api/HSch_TeaSub/TeaSub/ListV3")
    Flowable<MyHttpResponse<CourseTeacherListBean>> getCourseTeacherList(@QueryMap Map<String, String> params);

    // 获取科目
    @GET("CommonAPI/api/Common/ExternalCom/GetSubject")
    Flowable<MyHttpResponse<List<SubjectBean>>> getSubject(@Query("userid") String userid);

    // 取用户的班级
    @GET("CommonAPI/api/Common/BaseUser/stuClaBystuId")
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> fetchStuClassList();

    /********作业模块   *******/

    // 获取教师作业列表
    @GET("mobiapi/FindZuoye")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkListBean>> getTeaWorkList(@QueryMap Map<String, String> params);

    // 获取教师任教科目
    @GET("mobiapi/GetAllSubject")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<TeaSubjectBean>>> getTeaSubject();

    // 获取学生任教科目
    @GET("mobiapi/GetMySubject")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<TeaSubjectBean>>> getStuSubject(@Query("userId") String userId);

    // 家长端获取下级所有班级
    @GET("mobiapi/GetSubTeaCla")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<WorkTeaBean>>> getTeaOfChildList(@Query("userId") String userId);

    // 家长端获取孩子列表
    @GET("mobiapi/getChild")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getChild();

    // 教师端获取该老师所有班级
    @GET("mobiapi/GetTeaClasses")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<NewClassAndStuBean>>> getTeaClasses();

    // 发布作业
    @Multipart
    @POST("mobiapi/SaveTask")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<String>> publishTask(@Part List<MultipartBody.Part> partList);

    // 教师作业内容详情
    @GET("mobiapi/findZuoyeDetail")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkTeaDetailBean>> getWorkTeaTaskDetail(@QueryMap Map<String, String> params);

    // 删除作业
    @FormUrlEncoded
    @POST("mobiapi/DeleteZuoye")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<String>> deleteWork(@Field("id") int id);

    // 学生作业内容详情
    @GET("mobiapi/findMyZuoyeDetail")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkStuDetailBean>> getWorkStuTaskDetail(@QueryMap Map<String, String> params);

    // 作业列表
    @GET("mobiapi/FindMyZuoye")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkListBean>> getStuWorkList(@QueryMap Map<String, String> params);

    // 作业回复
    @Multipart
    @POST("mobiapi/saveUserAnswer")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswer(@Part List<MultipartBody.Part> partList);

    // 再次修改作业
    @Multipart
    @POST("mobiapi/saveUserAnswerRevise")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkStuPublishBean>> publishTaskAnswerRevise(@Part List<MultipartBody.Part> partList);

    // 获取作业流转状态
    @GET("mobiapi/findUserZuoyeRecord")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<WorkTimeLineBean>>> getWorkStuRecord(@Query("userId") int userId, @Query("zuoyeId") int zuoyeId);

    // 获取作业批改详情
    @GET("mobiapi/getPyDetail")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkCorrectDetailBean>> getCorrectDetail(@Query("id") int id, @Query("type") int type);

    // 获取获取作业批改轮播详情
    @GET("mobiapi/GetUserZuoyeReview")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<WorkCorrectDetailBean>>> getCorrectDetailSlide(@QueryMap Map<String, String> params);

    // 批改作业
    @Multipart
    @POST("mobiapi/QuestReview")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> addCorrect(@Part List<MultipartBody.Part> partList);

    // 再次批改作业
    @Multipart
    @POST("mobiapi/QuestReviewAgain")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> addCorrectAgain(@Part List<MultipartBody.Part> partList);

    // 作业提交状态
    @GET("mobiapi/updateUzPyState")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> submitCorrect(@Query("userId") int userId, @Query("zuoyeId") int zuoyeId);

    // 再次修改提交状态
    @GET("mobiapi/updateUzRevisePyState")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> submitCorrectAgain(@Query("userId") int userId, @Query("zuoyeId") int zuoyeId);

    // 作业是否优秀
    @FormUrlEncoded
    @POST("mobiapi/saveExcellent")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> saveWorkExcellent(@Field("userZyId") int userZyId, @Field("isExcellent") int isExcellent);

    // 获取电话
    @GET("mobiapi/telPhone")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<WorkRemindBean>>> getPhone(@Query("id") String id);

    // 提醒作业
    @GET("mobiapi/sendMsg")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<String>> remindWork(@Query("userIds") String userIds, @Query("type") int type);

    // 快捷回复评论列表
    @GET("mobiapi/FindComment")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<List<WorkCorrectComment>>> getCorrectQuickComment();

    // 保存快捷回复评论
    @FormUrlEncoded
    @POST("mobiapi/saveComment")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkCorrectComment>> addCorrectQuickComment(@Field("content") String content);

    // 保存作业评价
    @FormUrlEncoded
    @POST("mobiapi/saveAppraisal")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkCommentBean>> addWorkComment(@FieldMap Map<String, String> params);

    // 作业点赞
    @FormUrlEncoded
    @POST("mobiapi/savePraise")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<WorkPraiseBean>> addWorkPraise(@FieldMap Map<String, String> params);

    // 作业取消赞
    @FormUrlEncoded
    @POST("mobiapi/cancelPraise")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteWorkPraise(@FieldMap Map<String, String> params);

    // 删除批改评价
    @FormUrlEncoded
    @POST("mobiapi/deleteAnswerAppraisal")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteCorrectComment(@Field("id") int id);

    // 删除快捷回复评论
    @FormUrlEncoded
    @POST("mobiapi/deleteComment")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteCorrectQuickComment(@Field("id") int id);

    // 删除作业评价
    @FormUrlEncoded
    @POST("mobiapi/deleteAppraisal")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteWorkComment(@FieldMap Map<String, String> params);

    // 删除作业再次提交的评价
    @FormUrlEncoded
    @POST("mobiapi/deleteAnswerReviseAppraisal")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteCorrectCommentAgain(@Field("id") int id);

    // 删除学生回复
    @FormUrlEncoded
    @POST("mobiapi/deleteUserAnswerFile")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteWorkStuFile(@FieldMap Map<String, String> params);

    // 删除学生再次提交的文件
    @FormUrlEncoded
    @POST("mobiapi/deleteReviseFile")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<Object>> deleteWorkStuFileAgain(@FieldMap Map<String, String> params);

    // 删除作业题目文件
    @FormUrlEncoded
    @POST("mobiapi/deleteZuoyeQuestionFile")
    @Headers("Domain-Name: work")
    Flowable<MyHttpResponse<String>> deleteWorkTaskFile(@Field("id") int id);

    /********留言模块********/
    // 留言学生班级
    @GET("mobiapi/GetTeaClaStuInfo")
    @Headers("Domain-Name: leavemessage")
    Flowable<MyHttpResponse<MessageTopBean>> getMessageClaStu();

    // 班级成员
    @GET("mobiapi/GetClassStuList")
    @Headers("Domain-Name: leavemessage")
    Flowable<MyHttpResponse<List<MessageClassStuBean>>> getClassStuList(@Query("classId") String classId);

    // 获取留言记录
    @GET("mobiapi/GetLeaveMsgList")
    @Headers("Domain-Name: leavemessage")
    Flowable<MyHttpResponse<List<LeaveMessageBean>>> getLeaveMsgList(@Query("senderId") int senderId, @Query("page") int page, @Query("count") int count);

    // 获取首页导航类型
    @GET("mobiapi/GetNavType")
    @Headers("Domain-Name: homePage")
    Flowable<MyHttpResponse<List<MessageListBean>>> getHomePageTabList();

    // 首页消息列表，地址由调用方传入
    @GET
    Flowable<MyHttpResponse<HomePageListBean>> getMessageList(@Url String url, @QueryMap Map<String, Object> params);

    // 首页待办、通知列表，地址由调用方传入
    @GET
    Flowable<MyHttpResponse<List<HomeTodoNoticeBean>>> getMessageList2(@Url String url, @QueryMap Map<String, Object> params);

    // 获取待办详情
    @GET("mobiapi/FindHomeTodoById")
    @Headers("Domain-Name: homePage")
    Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeTodoById(@Query("id") int id);

    // 获取通知详情
    @GET("mobiapi/FindHomeNoticeById")
    @Headers("Domain-Name: homePage")
    Flowable<MyHttpResponse<HomeTodoNoticeBean>> findHomeNoticeById(@Query("id") int id);

    // 上传签名
    @Multipart
    @POST("mobiapi/SaveSignPicture")
    @Headers("Domain-Name: homePage")
    Flowable<MyHttpResponse<String>> uploadSignPicture(@Part List<MultipartBody.Part> partList);

    // 更新留言状态
    @FormUrlEncoded
    @POST("mobiapi/UpdateLeaveMsgStatus")
    @Headers("Domain-Name: leavemessage")
    Flowable<MyHttpResponse<Integer>> updateLeaveMsgStatus(@Field("ticket") String ticket, @Field("id") int id);

    /*******作业计划模块 *******/
    // 获取作业计划类型
    @Headers("Domain-Name: workarrange")
    @GET("mobiapi/SearchWorkPlanType")
    Flowable<MyHttpResponse<List<String>>> getWorkPlanType();

    // 获取自己和管理的老师
    @Headers("Domain-Name: workarrange")
    @GET("mobiapi/SearchGroupsAndUsers")
    Flowable<MyHttpResponse<List<WorkPlanSelectPersonBean>>> getGroupsAndUsers();

    // 根据年月获取计划列表
    @Headers("Domain-Name: workarrange")
    @GET("mobiapi/SearchWorkListByYearMonth")
    Flowable<MyHttpResponse<WorkPlanMainBean>> getWorkListByYearMonth(@Query("yearMonth") String yearMonth);

    // 根据计划type以及年月获取计划列表
    @Headers("Domain-Name: workarrange")
    @GET("mobiapi/SearchWorkPlanList")
    Flowable<MyHttpResponse<WorkPlanListBean>> searchWorkPlanList(@QueryMap Map<String, String> params);

    // 添加作业计划
    @Headers("Domain-Name: workarrange")
    @FormUrlEncoded
    @POST("mobiapi/AddWorkPlan")
    Flowable<MyHttpResponse<String>> addWorkPlan(@FieldMap Map<String, String> params);

    // 删除作业计划
    @GET("mobiapi/DeleteWorkPlanById")
    @Headers("Domain-Name: workarrange")
    Flowable<MyHttpResponse<String>> deleteWorkPlanById(@Query("id") String id);

    // 更新计划
    @GET("mobiapi/UpdateWorkPlan")
    @Headers("Domain-Name: workarrange")
    Flowable<MyHttpResponse<String>> updateWorkPlan(@QueryMap Map<String, String> params);

    // 获取提醒列表
    @GET("mobiapi/SearchRemindList")
    @Headers("Domain-Name: workarrange")
    Flowable<MyHttpResponse<List<AlarmBean>>> getWorkPlanRemindList();

    /*******获取EZ accessKey ********/
    // 获取EZ accessKey
    @POST("http://card.school-service.example/API/Card/ServerToken.ashx#url_ignore")
    @FormUrlEncoded
    Flowable<EZBean> getEZKeyAndToken(@Field("PostTime") String postTime,@Field("ValidCode") String validCode);

    /*******获取请假模块 *******/
    //请假获取页面list
    @GET("/Leave/api/LeaveV4/HSchLeaveCom/List")
    Flowable<MyHttpResponse<VacateListBean2>> getVacateList(@QueryMap Map<String, String> params);
    //获取请假类型
    @GET("/Leave/api/LeaveV4/HSchLeaveCom/getLeaveType")
    Flowable<MyHttpResponse<List<VacateItemsBean>>> getVacateItems();
    //提交请假信息
    @FormUrlEncoded
    @POST("/Leave/api/LeaveV4/HSchLeaveCom/Create")
    Flowable<MyHttpResponse<String>> addVacateStu(@FieldMap Map<String, String> params);
    //取消/同意/拒绝 学生请假
    @FormUrlEncoded
    @POST("/Leave/api/LeaveV4/HSchLeaveCom/withdraw")
    Flowable<MyHttpResponse<String>> checkVacateStu(@FieldMap Map<String, String> params);
    //批量审批
    @FormUrlEncoded
    @POST("/Leave/api/LeaveV4/HSchLeaveCom/BatchPass")
    Flowable<MyHttpResponse<String>> vacaMultiApprove(@FieldMap Map<String, String> params);
    //取审批相关权限
    @GET("/Leave/api/LeaveV4/HSchLeaveCom/AuditPower")
    Flowable<MyHttpResponse<VacaCheckPermission>> getVacateCheckPermissions(@QueryMap Map<String, String> params);
    //获取请假详情
    @GET("/Leave/api/LeaveV4/HSchLeaveCom/conDetails")
    Flowable<MyHttpResponse<List<VacateListBean2.ResultBean>>> getVacationDetail(@QueryMap Map<String, String> params);

    /*******统计模块********/
    // 根据所选日期  获取汇总数据
    @GET("CommonAPI/api/Common/HomeSchState/GetTimeList")
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsSchList(@QueryMap Map<String, String> params);

    // 获取班级或用户的统计明细
    @GET("CommonAPI/api/Common/HomeSchState/GetClassList")
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsClassOrUserList(@QueryMap Map<String, String> params);

    // 活动、任务统计列表
    @GET("CommonAPI/api/Common/HomeSchState/GetTActComList")
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsActivityTaskList(@QueryMap Map<String, String> params);

    // 用户活动、任务统计明细，地址由调用方传入
    @GET
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getUserActivityTaskDetail(@Url String url, @QueryMap Map<String, String> params);

    //查看参加请假详细学生列表
    @GET("Leave/api/Common/LeaveCommon/GetLeaveList")
    Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> getStatisticsLeaveList(@QueryMap Map<String, String> params);

    /*******活动权限与统计********/
    // 获取活动已读权限
    @GET("Activity/api/HSch_TaskActivity/HomeSch_TActComReady/GetAuthority")
    Flowable<MyHttpResponse<String>> getClassActivityReadAnthority(@Query("classid") String classid,@Query("userid")String userid);

    // 获取活动回复权限
    @GET("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/ActCommentPower")
    Flowable<MyHttpResponse<String>> getHomeActivityReplyAnthority(@QueryMap Map<String, String> params);

    // 添加活动回复已读
    @POST("Activity/api/HSch_TaskActivity/HomeSch_TActComReady/Create")
    Flowable<MyHttpResponse<String>> addClassActivityReplyRead(@QueryMap Map<String, String> params);

    //活动已读统计列表
    @GET("homesch/api/HSch_TaskActivity/HomeSch_TaskActivity/Details")
    Flowable<MyHttpResponse<List<ReadDetailsBean>>> getClassActivityReadDetails(@QueryMap Map<String, String> params);

    //活动统计
    @GET("Activity/api/HSch_TaskActivity/HomeSch_TActComStats/GetActStats")
    Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getActStats(@QueryMap Map<String, String> params);

    //小任务统计
    @GET("SmallTask/api/HSch_SmallTask/HomeSch_TActComStats/GetTaskStats")
    Flowable<MyHttpResponse<List<ActivityTaskStatisticsBean>>> getTaskStats(@QueryMap Map<String, String> params);

    /******** 查看通讯录 *******/
    // 通过班级获取被关注的班级
    @GET("CommonAPI/api/Common/ExternalCom/GetGroupClaidByFam")
    Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(@Query("classid") int classid);
    //取出该班级所有的家长
    @GET("CommonAPI/api/Common/ExternalCom/GetClaidByFam")
    Flowable<MyHttpResponse<List<FamContactBean>>> getFamContact(@Query("schserid") String schserid,@Query("classid") String classid);
    //根据学生取该科目任教老师
    @GET("CommonAPI/api/Common/ExternalCom/GetTeaByClassId")
    Flowable<MyHttpResponse<List<TeaOfClassBean>>> getTeaByClassId(@QueryMap Map<String, String> params);
    //通过UserId 取出对应的详细信息
    @GET("CommonAPI/api/Common/ExternalCom/GetInfoByUserID")
    Flowable<MyHttpResponse<List<UserContactBean>>> getUserInfoContact(@Query("userid")String userid);
    //获取分享链接
    @GET("CommonAPI/api/Common/ExternalCom/ShareUrl")
    Flowable<MyHttpResponse<String>> getShareUrl(@QueryMap Map<String, String> params);
    //获取邀请地址
    @GET("CommonAPI/api/Common/ExternalCom/AppUrl")
    Flowable<MyHttpResponse<String>> getShareInviteUrl();
    /****** 食谱 ********/
    // 获取食谱类别和食谱配置
    @GET("Recipes/api/HSch_Recipes/HomeSch_RecipesV3/NewRecipesLists")
    Flowable<MyHttpResponse<List<com.elterel.modules.model.bean.RecipesListBean>>> getRecipesList(@QueryMap Map<String, String> params);

    // 食谱是否有权限
    @GET("Recipes/api/HSch_Recipes/HomeSch_RecipesV3/GetAddAnthority")
    Flowable<MyHttpResponse<String>> getRecipesAddAnthority();

    // 创建食谱
    @FormUrlEncoded
    @POST("/Recipes/api/Recipes/HSchRecipes/RecipesCreate")
    Flowable<MyHttpResponse<String>> addRecipes(@FieldMap Map<String, String> params);
    /******** 年级、班级、学校成员 ******/
    @GET("CommonAPI/api/Common/BaseUser/UserGradeBySch")
    Flowable<MyHttpResponse<GradeAndStuListBean2>> getGradeAndStuList2();

    /**
     * Lists the classes under the current school as a list of ClassAndStuBean, the element type
     * that getClassByStuId and fetchStuClassList also return. The path has no leading slash, so
     * Retrofit appends it to any path in the base URL. getUserCla also ends in UserClaBySch, but
     * it sits under a slash-rooted Notice path and returns InfoSelectClassBean. The two are not
     * interchangeable. The method takes no parameters.
     */
    @GET("CommonAPI/api/Common/BaseUser/UserClaBySch")
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> getClassAndStuList2();

    /**
     * Returns school-level members as a bare list of ClassAndStuBean. getSchAndStuList, under the
     * ExternalCom path, returns the ClassAndStuListBean wrapper instead. Callers switching between
     * the two must also change how they read the result. Together with getGradeAndStuList2 and
     * getClassAndStuList2, this forms the BaseUser set of parameterless lookups by school, grade
     * and class.
     */
    @GET("CommonAPI/api/Common/BaseUser/UserSchBySch")
    Flowable<MyHttpResponse<List<ClassAndStuBean>>> getSchAndStuList2();

}
