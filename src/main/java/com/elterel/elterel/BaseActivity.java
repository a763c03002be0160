/*
 * Base activity for the app's screens; each subclass provides its layout through doSetContentView,
 * which onCreate calls after platform setup.
 */
package com.elterel.elterel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 应用界面基类：onCreate 中先由子类设置内容视图，子类在 super.onCreate 之后即可查找控件
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSetContentView();
    }

    protected abstract void doSetContentView();
}
