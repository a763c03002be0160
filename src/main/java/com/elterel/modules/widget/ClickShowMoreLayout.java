/*
 * Builds a vertical pair of views in code: the content text, and under it a tap target that flips
 * between cut and full text. The open flags sit in one static map shared by all instances and
 * keyed by mStateKey, which setText derives from the view id or from the listener. setText
 * restores the stored flag at once, then checks the line count after layout and shows the switch
 * only for text longer than six lines.
 */
package com.elterel.modules.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text cut to a few lines with a "全文"/"收起" switch under it. Whether a text is open is kept
 * per state key, which the listener derives (for instance from the row position), so recycled
 * rows keep their own state.
 */
public class ClickShowMoreLayout extends LinearLayout {

    private static final int MAX_LINES = 6;
    /**
     * The map is static so a flag outlives the view that set it. A key that has never been stored
     * reads as closed (false).
     */
    private static final SparseBooleanArray OPEN = new SparseBooleanArray();

    private final TextView mContent;
    private final TextView mToggle;
    private OnStateKeyGenerateListener mKeyListener;
    private int mStateKey;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.rgb(0x57, 0x6b, 0x95));
        mToggle.setVisibility(GONE);
        addView(mContent);
        addView(mToggle);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !OPEN.get(mStateKey);
                OPEN.put(mStateKey, open);
                show(open);
            }
        });
    }

    public void setOnStateKeyGenerateListener(OnStateKeyGenerateListener listener) {
        mKeyListener = listener;
    }

    public void setText(CharSequence text) {
        // Without a listener, all instances with the same id share one flag, so list rows need the
        // listener to give each row a distinct key.
        mStateKey = mKeyListener == null ? getId() : mKeyListener.onStateKeyGenerated(getId());
        mContent.setText(text);
        show(OPEN.get(mStateKey));
        mContent.post(new Runnable() {
            @Override
            public void run() {
                // This check is posted because the line count is known only once the text has been
                // laid out.
                boolean longer = mContent.getLineCount() > MAX_LINES;
                mToggle.setVisibility(longer ? VISIBLE : GONE);
            }
        });
    }

    private void show(boolean open) {
        mContent.setMaxLines(open ? Integer.MAX_VALUE : MAX_LINES);
        mToggle.setText(open ? "收起" : "全文");
    }

    public interface OnStateKeyGenerateListener {
        int onStateKeyGenerated(int preStateKey);
    }
}
