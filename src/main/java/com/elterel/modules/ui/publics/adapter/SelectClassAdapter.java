package com.elterel.modules.ui.publics.adapter;

/**
 * Classes to publish to, shown by class name with the selected look; the caller's layout must
 * contain id_btn_item.
 */
public class SelectClassAdapter extends SelectStuClassAdapter2 {

    public SelectClassAdapter(int layoutResId) {
        super(layoutResId);
    }
}
