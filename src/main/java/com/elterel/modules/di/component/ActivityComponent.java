package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.scope.ActivityScope;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskDetailsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListSearchActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskPublishActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStatisticsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStuParticipateListActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuAskActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * AppComponent exposes no Activity, so ActivityModule must bind one or this component will not
     * compile.
     */
    Activity getActivity();

    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity classCircleMainActivity);

    void inject(ClassCircleMyMainActivity classCircleMyMainActivity);

    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity classCirclePublishActivity);

    void inject(AttachesSelectActivity selectActivity);

    void inject(AttachesSelectSearchActivity attachesSelectSearchActivity);

    void inject(TeaOfClassActivity teaOfClassActivity);

    void inject(SmallTaskListActivity smallTaskListActivity);

    void inject(SmallTaskPublishActivity smallTaskPublishActivity);

    void inject(SmallTaskDetailsActivity smallTaskDetailsActivity);

    void inject(SmallTaskStuParticipateListActivity smallTaskStuParticipateListActivity);

    void inject(SmallTaskStatisticsActivity smallTaskStatisticsActivity);

    void inject(SmallTaskParticipateActivity smallTaskParticipateActivity);

    void inject(SmallTaskListSearchActivity smallTaskListSearchActivity);

    void inject(SmallTaskParticipateListActivity smallTaskParticipateListActivity);

    void inject(VacateActivity vacateActivity);

    void inject(VacateStuDetailActivity vacateStuDetailActivity);

    void inject(VacateStuAskActivity vacateStuAskActivity);

}
