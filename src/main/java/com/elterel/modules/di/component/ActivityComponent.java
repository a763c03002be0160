package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.scope.ActivityScope;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;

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

}
