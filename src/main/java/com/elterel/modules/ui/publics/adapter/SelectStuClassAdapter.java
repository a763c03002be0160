package com.elterel.modules.ui.publics.adapter;

/**
 * Classes of the teacher or of a child, shown by class name with the selected look; the caller's
 * layout must contain id_btn_item.
 */
public class SelectStuClassAdapter extends SelectStuClassAdapter2 {

    public SelectStuClassAdapter(int layoutResId) {
        super(layoutResId);
    }
}
