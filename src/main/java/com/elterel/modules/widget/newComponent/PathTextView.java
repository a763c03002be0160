package com.elterel.modules.widget.newComponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder path shown as "root > a > b". Tapping a part goes back to that folder: the parts after
 * it are dropped and the listener gets the folder id and the part's position.
 */
public class PathTextView extends HorizontalScrollView {

    private final LinearLayout mParts;
    private final List<Long> mIds = new ArrayList<>();
    private OnItemClickListener mListener;

    public PathTextView(Context context) {
        this(context, null);
    }

    public PathTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParts = new LinearLayout(context);
        mParts.setGravity(Gravity.CENTER_VERTICAL);
        addView(mParts);
    }

    /** Starts the path again at the root folder (id 0). */
    public void initRoot(String title) {
        mParts.removeAllViews();
        mIds.clear();
        append(0, title);
    }

    public void append(long id, String title) {
        final int position = mIds.size();
        mIds.add(id);
        TextView part = new TextView(getContext());
        part.setPadding(8, 8, 8, 8);
        part.setText(position == 0 ? title : "> " + title);
        mParts.addView(part);
        for (int i = 0; i < mParts.getChildCount(); i++) {
            ((TextView) mParts.getChildAt(i)).setTextColor(i == position ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x2f, 0x9f, 0xe8));
        }
        part.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back(position);
            }
        });
    }

    private void back(int position) {
        if (position == mIds.size() - 1) {
            return;
        }
        while (mIds.size() > position + 1) {
            mIds.remove(mIds.size() - 1);
            mParts.removeViewAt(mParts.getChildCount() - 1);
        }
        ((TextView) mParts.getChildAt(position)).setTextColor(Color.rgb(0x33, 0x33, 0x33));
        if (mListener != null) {
            mListener.onClick(mIds.get(position), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(long id, int position);
    }
}
