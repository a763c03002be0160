package com.elterel.modules.ui.publics.adapter;

import com.elterel.modules.R;

/**
 * The classes of the chosen child, shown by class name with the selected look.
 */
public class ClassOfChildAdapter extends SelectStuClassAdapter2 {

    public ClassOfChildAdapter() {
        super(R.layout.cch_item_grid_class_of_child);
    }
}
