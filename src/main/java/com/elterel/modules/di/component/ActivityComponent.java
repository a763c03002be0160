package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.scope.ActivityScope;
import com.elterel.modules.ui.activitytask.activity.ActivityCalendarActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskDetailActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskPublishActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskStatisticsActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskTakePartInActivity;
import com.elterel.modules.ui.bindcode.activity.BindManageActivity;
import com.elterel.modules.ui.bindcode.activity.BindStuActivity;
import com.elterel.modules.ui.bindcode.activity.InputCodeActivity;
import com.elterel.modules.ui.bindcode.activity.ShareInvitationActivity;
import com.elterel.modules.ui.classcircle.activity.ClassCircleMainActivity;
import com.elterel.modules.ui.classcircle.activity.ClassCirclePublishActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;
import com.elterel.modules.ui.classinform.activity.ClassInformDetailsActivity;
import com.elterel.modules.ui.classinform.activity.ClassInformMainActivity;
import com.elterel.modules.ui.classinform.activity.ClassInformPublishActivity;
import com.elterel.modules.ui.classinform.activity.ClassInformReadStatisticsActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordBillboardActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordPublishActivity;
import com.elterel.modules.ui.homework.activity.HomeWorkDetailsActivity;
import com.elterel.modules.ui.homework.activity.HomeWorkMainActivity;
import com.elterel.modules.ui.homework.activity.HomeWorkPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoDetailsActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoListSearchActivity;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity;
import com.elterel.modules.ui.inform.activity.InfoSelectObjectActivity;
import com.elterel.modules.ui.inform.activity.OtherTeacherActivity;
import com.elterel.modules.ui.leavemessage.activity.LeaveMessageActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity;
import com.elterel.modules.ui.publics.activity.AttendanceEZPlayActivity;
import com.elterel.modules.ui.publics.activity.ReadStatisticsActivity;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoDetailsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoPublishActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskDetailsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListSearchActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskPublishActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStatisticsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStuParticipateListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsActivityTaskActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsUserDetailListActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuAskActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity;
import com.elterel.modules.ui.work.activity.WorkCorrectActivity;
import com.elterel.modules.ui.work.activity.WorkListActivity;
import com.elterel.modules.ui.work.activity.WorkPublishActivity;
import com.elterel.modules.ui.work.activity.WorkSearchActivity;
import com.elterel.modules.ui.work.activity.WorkStuInfoActivity;
import com.elterel.modules.ui.work.activity.WorkTeaInfoActivity;
import com.elterel.modules.ui.work.activity.WorkTimeLineActivity;
import com.elterel.modules.ui.workarrange.activity.SelectParticipantActivity;
import com.elterel.modules.ui.workarrange.activity.WorkArrangeCalendarActivity;
import com.elterel.modules.ui.workarrange.activity.WorkArrangeListActivity;
import com.elterel.modules.ui.workarrange.activity.WorkArrangePublishActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * AppComponent exposes no Activity, so ActivityModule must bind one or this component will not
     * compile.
     */
    Activity getActivity();

    void inject(LeaveMessageActivity leaveMessageActivity);

    void inject(VacateActivity vacateActivity);

    void inject(VacateStuDetailActivity vacateStuDetailActivity);

    void inject(VacateStuAskActivity vacateStuAskActivity);

    void inject(StatisticsActivityTaskActivity statisticsActivityTaskActivity);

    void inject(StatisticsDetailListActivity statisticsDetailListActivity);

    void inject(StatisticsUserDetailListActivity statisticsUserDetailListActivity);

    void inject(StatisticsTeachListActivity statisticsTeachListActivity);

    void inject(StatisticsSyllabusActivity statisticsSyllabusActivity);

    void inject(SchInfoReadStatisticsActivity schInfoReadStatisticsActivity);

    /**
     * Parameter names carry no meaning. Dagger matches by type only, so reusing another method's
     * name here has no effect.
     */
    void inject(SchInfoReadStatisticsClassActivity schInfoReadStatisticsActivity);

    void inject(SchSysInfoDetailsActivity schSysInfoDetailsActivity);

    void inject(SchSysInfoListActivity schSysInfoListActivity);

    void inject(SchSysInfoPublishActivity schSysInfoPublishActivity);

    void inject(BindStuActivity bindStuActivity);

    void inject(BindManageActivity bindManageActivity);

    void inject(InputCodeActivity inputCodeActivity);

    void inject(ShareInvitationActivity shareInvitationActivity);

    void inject(HomeWorkMainActivity homeWorkMainActivity);

    void inject(HomeWorkPublishActivity homeWorkPublishActivity);

    void inject(HomeWorkDetailsActivity homeWorkDetailsActivity);


    void inject(WorkListActivity workListActivity);

    void inject(WorkSearchActivity workSearchActivity);

    void inject(WorkPublishActivity workPublishActivity);

    void inject(WorkStuInfoActivity workStuInfoActivity);

    void inject(WorkTeaInfoActivity workTeaInfoActivity);

    void inject(WorkCorrectActivity workCorrectActivity);

    void inject(WorkTimeLineActivity workTimeLineActivity);


    void inject(InfoListActivity infoListActivity);

    void inject(InfoListSearchActivity infoListSearchActivity);


    void inject(RecipesMainListActivity recipesMainListActivity);

    void inject(RecipesPublishActivity recipesPublishActivity);

    void inject(RecipeDetailActivity recipeDetailActivity);


    void inject(InfoDetailsActivity infoDetailsActivity);

    void inject(InfoPublishActivity infoPublishActivity);

    void inject(InfoSelectObjectActivity infoSelectObjectActivity);

    void inject(OtherTeacherActivity otherTeacherActivity);

    void inject(InfoReadStatisticsActivity infoReadStatisticsActivity);


    void inject(ClassInformDetailsActivity classInformDetailsActivity);

    void inject(ClassInformMainActivity classInformMainActivity);

    void inject(ClassInformPublishActivity classInformPublishActivity);

    void inject(ClassInformReadStatisticsActivity classInformReadStatisticsActivity);


    void inject(GrowthRecordBillboardActivity growthRecordBillboardActivity);

    void inject(GrowthRecordPublishActivity growthRecordPublishActivity);

    void inject(GrowthRecordMainActivity growthRecordMainActivity);

    //学生
    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity classCircleMainActivity);

    void inject(ClassCircleMyMainActivity classCircleMyMainActivity);

    /**
     * Written fully qualified because the imports bring in the classcircle versions of
     * ClassCircleMainActivity and ClassCirclePublishActivity. These classcircle2 types share the
     * same simple names.
     */
    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity classCirclePublishActivity);

    //老师
    void inject(ClassCircleMainActivity classCircleMainActivity);

    /**
     * Resolves to the imported classcircle type, a different class from the classcircle2 overload
     * above. Both overloads can coexist because Java picks the method by parameter type.
     */
    void inject(ClassCirclePublishActivity classCirclePublishActivity);

    void inject(ClassscheduleActivity classscheduleActivity);

    /**
     * This is a separate overload from ClassscheduleActivity above despite the shared parameter
     * name. The type alone decides which members get filled.
     */
    void inject(ClassscheduleTxtActivity classscheduleActivity);

    void inject(ReadStatisticsActivity readStatisticsActivity);

    void inject(TeaOfClassActivity teaOfClassActivity);

    void inject(AttendanceEZPlayActivity attendanceEZPlayActivity);

    void inject(AttachesSelectActivity selectActivity);

    void inject(AttachesSelectSearchActivity attachesSelectSearchActivity);

    void inject(SmallTaskListActivity smallTaskListActivity);

    void inject(SmallTaskPublishActivity smallTaskPublishActivity);

    void inject(SmallTaskDetailsActivity smallTaskDetailsActivity);

    void inject(SmallTaskStuParticipateListActivity smallTaskStuParticipateListActivity);

    void inject(SmallTaskStatisticsActivity smallTaskStatisticsActivity);

    void inject(SmallTaskParticipateActivity smallTaskParticipateActivity);

    void inject(SmallTaskListSearchActivity smallTaskListSearchActivity);

    void inject(SmallTaskParticipateListActivity smallTaskParticipateListActivity);


    void inject(SelectParticipantActivity selectParticipantActivity);

    void inject(WorkArrangePublishActivity workArrangePublishActivity);

    void inject(WorkArrangeListActivity workArrangeListActivity);

    void inject(WorkArrangeCalendarActivity workArrangeCalendarActivity);

    void inject(ActivityTaskListActivity activityTaskListActivity);

    void inject(ActivityTaskPublishActivity activityTaskPublishActivity);

    void inject(ActivityTaskDetailActivity activityTaskDetailActivity);

    void inject(ActivityTaskTakePartInActivity activityDetailTakePartInActivity);

    void inject(ActivityCalendarActivity activityCalendarActivity);

    void inject(ActivityTaskStatisticsActivity activityTaskStatisticsActivity);

    void inject(CourseTeacherListActivity courseTeacherListActivity);
}
