package com.elterel.modules.di.component;

import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.di.scope.PublicScope;
import com.elterel.modules.presenter.publics.ClassStuServie;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.elterel.modules.widget.ppw.ContactSelectPopup;

import dagger.Component;

@PublicScope
@Component(dependencies = AppComponent.class)
public interface PublicComponent {

    void inject(ApplicationEnum ae);

    void inject(ClassStuServie classStuServie);

    void inject(ClassStuSelectPopup classStuSelectPopup);

    void inject(ContactSelectPopup contactSelectPopup);

    void inject(ClassStuSelectPopup2 classStuSelectPopup2);
}
