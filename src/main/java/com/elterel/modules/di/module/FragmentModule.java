/*
 * Keeps the Fragment given at construction and offers its host Activity to a FragmentScope
 * component, read through getActivity whenever the binding is requested.
 */
package com.elterel.modules.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.elterel.modules.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
