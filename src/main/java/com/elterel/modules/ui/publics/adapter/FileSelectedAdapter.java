package com.elterel.modules.ui.publics.adapter;

import android.support.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Chosen media with an "add" cell (child click on R.id.fiv) until setSelectMax is reached; the
 * older publish screens' name for NewFileSelectedAdapter2.
 */
public class FileSelectedAdapter extends NewFileSelectedAdapter2 {

    public FileSelectedAdapter(@Nullable List<LocalMedia> data) {
        super(data);
    }
}
