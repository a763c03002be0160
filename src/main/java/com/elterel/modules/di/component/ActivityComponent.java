package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.scope.ActivityScope;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity;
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

    void inject(RecipesMainListActivity recipesMainListActivity);

    void inject(RecipesPublishActivity recipesPublishActivity);

    void inject(RecipeDetailActivity recipeDetailActivity);

    void inject(ClassscheduleActivity classscheduleActivity);

    /**
     * This is a separate overload from ClassscheduleActivity above despite the shared parameter
     * name. The type alone decides which members get filled.
     */
    void inject(ClassscheduleTxtActivity classscheduleActivity);

    void inject(CourseTeacherListActivity courseTeacherListActivity);

    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity classCircleMainActivity);

    void inject(ClassCircleMyMainActivity classCircleMyMainActivity);

    void inject(com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity classCirclePublishActivity);

}
