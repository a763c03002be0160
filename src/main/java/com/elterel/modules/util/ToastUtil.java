package com.elterel.modules.util;

import android.widget.Toast;

import com.elterel.modules.component.ApplicationEnum;

/**
 * Short toasts shown with the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(ApplicationEnum.instance.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
