/*
 * Declares a Dagger component with no modules that injects ApplicationEnum and a popup, using only
 * bindings AppComponent exposes.
 */
package com.elterel.modules.di.component;

import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.di.scope.PublicScope;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;

import dagger.Component;

@PublicScope
@Component(dependencies = AppComponent.class)
public interface PublicComponent {

    void inject(ApplicationEnum ae);

    void inject(ClassStuSelectPopup2 classStuSelectPopup2);
}
