package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.FragmentModule;
import com.elterel.modules.di.scope.FragmentScope;
import com.elterel.modules.ui.leavemessage.fragment.ChooseStuFragment;
import com.elterel.modules.ui.leavemessage.fragment.MessageFragment;
import com.elterel.modules.ui.parenthome.fragment.HomeFragment;
import com.elterel.modules.ui.parenthome.fragment.HomeTodoNoticeFragment;
import com.elterel.modules.ui.parenthome.fragment.ParentHomeFragment;
import com.elterel.modules.ui.work.fragment.WorkStuInfoListFragment;
import com.elterel.modules.ui.work.fragment.WorkTeaInfoCheckFragment;
import com.elterel.modules.ui.work.fragment.WorkTeaInfoCorrectFragment;
import com.elterel.modules.ui.work.fragment.WorkTeaInfoStuWorkFragment;
import com.elterel.modules.ui.work.fragment.WorkTeaInfoSubmittedFragment;
import com.elterel.modules.ui.work.fragment.WorkTeaInfoUncommittedFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    /**
     * AppComponent exposes no Activity, so FragmentModule must bind one for this to compile.
     */
    Activity getActivity();

    void inject(MessageFragment messageFragment);

    void inject(ChooseStuFragment chooseStuFragment);

    void inject(WorkStuInfoListFragment workStuInfoListFragment);

    void inject(WorkTeaInfoCheckFragment workTeaInfoCheckFragment);

    /**
     * The same parameter name is reused across the next overloads. Only the fragment type selects
     * the overload and the members injected.
     */
    void inject(WorkTeaInfoCorrectFragment workTeaInfoCheckFragment);

    void inject(WorkTeaInfoStuWorkFragment workTeaInfoCheckFragment);

    void inject(WorkTeaInfoSubmittedFragment workTeaInfoCheckFragment);

    void inject(WorkTeaInfoUncommittedFragment workTeaInfoCheckFragment);

    void inject(ParentHomeFragment parentHomeFragment);

    void inject(HomeTodoNoticeFragment homeTodoNoticeFragment);

    void inject(HomeFragment homeFragment);
}
