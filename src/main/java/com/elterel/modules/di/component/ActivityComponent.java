/*
 * Declares the Dagger component that fills the @Inject fields of activities, using ActivityModule
 * plus the bindings that AppComponent exposes. Dagger generates the member injection for the exact
 * parameter type of each inject method. An activity is therefore injected only if its own class
 * has a method here. A caller passing a reference typed as a superclass would get only that
 * superclass's fields filled.
 */
package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.scope.ActivityScope;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskPublishActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoDetailsActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoListSearchActivity;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity;
import com.elterel.modules.ui.inform.activity.InfoSelectObjectActivity;
import com.elterel.modules.ui.inform.activity.OtherTeacherActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoDetailsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity;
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

import dagger.Component;

/**
 * ActivityScope ties scoped bindings from ActivityModule to one component instance. Listing
 * AppComponent under dependencies makes only its provision methods visible here, such as
 * getApplication and getDataManager, not the bindings inside its modules.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Exposes the Activity binding this component resolves, so code holding the component can read
     * it without an inject target.
     */
    Activity getActivity();

    void inject(VacateActivity vacateActivity);

    void inject(VacateStuDetailActivity vacateStuDetailActivity);

    void inject(VacateStuAskActivity vacateStuAskActivity);

    void inject(StatisticsActivityTaskActivity statisticsActivityTaskActivity);

    void inject(StatisticsDetailListActivity statisticsDetailListActivity);

    void inject(StatisticsUserDetailListActivity statisticsUserDetailListActivity);

    void inject(StatisticsTeachListActivity statisticsTeachListActivity);

    void inject(StatisticsSyllabusActivity statisticsSyllabusActivity);

    /**
     * Overloads are picked at compile time by the argument's static type, so the caller must pass
     * a reference typed as the concrete activity, for example this inside the activity itself.
     */
    void inject(SchInfoReadStatisticsActivity schInfoReadStatisticsActivity);

    void inject(SchInfoReadStatisticsClassActivity schInfoReadStatisticsActivity);

    void inject(SchSysInfoDetailsActivity schSysInfoDetailsActivity);

    void inject(SchSysInfoListActivity schSysInfoListActivity);


    void inject(InfoListActivity infoListActivity);

    void inject(InfoListSearchActivity infoListSearchActivity);


    /**
     * The recipe list, publish and detail screens are separate classes, so each needs its own
     * overload even though they share a package.
     */
    void inject(RecipesMainListActivity recipesMainListActivity);

    void inject(RecipesPublishActivity recipesPublishActivity);

    void inject(RecipeDetailActivity recipeDetailActivity);


    void inject(InfoDetailsActivity infoDetailsActivity);

    void inject(InfoPublishActivity infoPublishActivity);

    void inject(InfoSelectObjectActivity infoSelectObjectActivity);

    void inject(OtherTeacherActivity otherTeacherActivity);

    void inject(InfoReadStatisticsActivity infoReadStatisticsActivity);


    void inject(GrowthRecordPublishActivity growthRecordPublishActivity);

    void inject(GrowthRecordMainActivity growthRecordMainActivity);

    //学生
    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity classCircleMainActivity);

    /**
     * ClassCircleMyMainActivity is imported, while its neighbours are written with full package
     * names; both forms resolve to classes in the classcircle2 package.
     */
    void inject(ClassCircleMyMainActivity classCircleMyMainActivity);

    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity classCirclePublishActivity);

    /**
     * The two course table screens are distinct classes, so one overload cannot serve both.
     */
    void inject(ClassscheduleActivity classscheduleActivity);

    void inject(ClassscheduleTxtActivity classscheduleActivity);

    void inject(TeaOfClassActivity teaOfClassActivity);

    void inject(AttachesSelectActivity selectActivity);

    void inject(AttachesSelectSearchActivity attachesSelectSearchActivity);

    /**
     * The SmallTask list, search, publish, detail, participation and statistics screens are each
     * injected through their own method.
     */
    void inject(SmallTaskListActivity smallTaskListActivity);

    void inject(SmallTaskPublishActivity smallTaskPublishActivity);

    void inject(SmallTaskDetailsActivity smallTaskDetailsActivity);

    void inject(SmallTaskStuParticipateListActivity smallTaskStuParticipateListActivity);

    void inject(SmallTaskStatisticsActivity smallTaskStatisticsActivity);

    void inject(SmallTaskParticipateActivity smallTaskParticipateActivity);

    void inject(SmallTaskListSearchActivity smallTaskListSearchActivity);

    void inject(SmallTaskParticipateListActivity smallTaskParticipateListActivity);


    /**
     * No overload here accepts a plain Activity, so deleting a method breaks compilation of every
     * inject call made with that type.
     */
    void inject(ActivityTaskListActivity activityTaskListActivity);

    void inject(ActivityTaskPublishActivity activityTaskPublishActivity);

    void inject(CourseTeacherListActivity courseTeacherListActivity);
}
