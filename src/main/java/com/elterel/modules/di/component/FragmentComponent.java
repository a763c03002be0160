/*
 * Declares a fragment-scoped Dagger component that combines FragmentModule with AppComponent's
 * exposed bindings. It fills @Inject fields of three home fragments and exposes the Activity
 * binding it resolves.
 */
package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.FragmentModule;
import com.elterel.modules.di.scope.FragmentScope;
import com.elterel.modules.ui.parenthome.fragment.HomeFragment;
import com.elterel.modules.ui.parenthome.fragment.HomeTodoNoticeFragment;
import com.elterel.modules.ui.parenthome.fragment.ParentHomeFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    Activity getActivity();

    void inject(ParentHomeFragment parentHomeFragment);

    void inject(HomeTodoNoticeFragment homeTodoNoticeFragment);

    void inject(HomeFragment homeFragment);
}
