package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.FragmentModule;
import com.elterel.modules.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    /**
     * AppComponent exposes no Activity, so FragmentModule must bind one for this to compile.
     */
    Activity getActivity();

}
