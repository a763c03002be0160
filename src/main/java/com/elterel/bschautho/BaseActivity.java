package com.elterel.bschautho;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the login library's screens: the content view is set before the subclass's onCreate
 * body runs, so it can look up its views right after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSetContentView();
    }

    protected abstract void doSetContentView();
}
