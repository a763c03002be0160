/*
 * Holds the Activity passed in at construction and offers it to the graph as the one Activity of
 * an ActivityScope component.
 */
package com.elterel.modules.di.module;

import android.app.Activity;

import com.elterel.modules.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
