package com.elterel.modules.widget.praisewidget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.List;

/**
 * The names of those who liked a post, in one line after a heart.
 */
public class PraiseWidget extends AppCompatTextView {

    public PraiseWidget(Context context) {
        this(context, null);
    }

    public PraiseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<? extends IPraise> datas) {
        StringBuilder sb = new StringBuilder("\u2661 ");
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    sb.append("，");
                }
                sb.append(datas.get(i).getUserName());
            }
        }
        setText(sb);
    }
}
