// Stand-in for PictureSelector's PictureLoadingDialog (com.luck.picture.lib): a small spinner dialog.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class PictureLoadingDialog extends Dialog {

    public PictureLoadingDialog(Context context) {
        super(context);
        // Unlike the library's dialog, which uses its own themed layout, this shows a bare
        // ProgressBar in the default dialog theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
    }
}
