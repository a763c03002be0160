/*
 * Builds a publishing form from an inflated layout holding title and content fields, two
 * RecyclerViews and four upload-type buttons. Each button's click is routed through onClick to the
 * matching method of the listener registered with setOnItemClickListener. The content field is
 * capped at 1000 characters in two ways. An InputFilter blocks longer input, and MaxLengthWatcher
 * trims any overflow and writes a running count into the counter TextView.
 */
package com.elterel.modules.widget.newComponent.publishUploadView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.modules.R;

public class PublishUploadView extends LinearLayout implements View.OnClickListener {
    private TextView mPictureBtn, mAudioBtn, mVideoBtn, mAttachBtn;
    private RecyclerView mediaRecycleView;
    private RecyclerView fileRecycle;
    private EditText mTitleText;
    private EditText mContentText;
    private TextView mContentNumTextView;
    private onItemClickListener onItemClickListener;

    public PublishUploadView(Context context) {
        super(context);
        initview(context);
    }

    public PublishUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public PublishUploadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE); the picture button has no
     * such setter and keeps whatever the layout declares.
     */
    public void setAttachVisibility(int visibility) {
        mAttachBtn.setVisibility(visibility);
    }

    public void setVideoVisibility(int visibility) {
        mVideoBtn.setVisibility(visibility);
    }

    public void setAudioVisibility(int visibility) {
        mAudioBtn.setVisibility(visibility);
    }

    void initview(Context context) {
        // Inflating with attachToRoot false returns the layout root itself, so the lookups below
        // search it directly, and addView at the end attaches it to this view.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.cch_include_upload_type, this, false);
        mTitleText = view.findViewById(R.id.id_edt_title);
        mContentText = view.findViewById(R.id.id_edt_content);
        mediaRecycleView = view.findViewById(R.id.id_rv_list_selected);
        fileRecycle = view.findViewById(R.id.id_rv_list_file);
        mPictureBtn = view.findViewById(R.id.id_txt_pic);
        mAudioBtn = view.findViewById(R.id.id_txt_aud);
        mVideoBtn = view.findViewById(R.id.id_txt_vid);
        mAttachBtn = view.findViewById(R.id.id_txt_attach);
        mContentNumTextView = view.findViewById(R.id.id_content_num_watch);
        mPictureBtn.setOnClickListener(this);
        mAudioBtn.setOnClickListener(this);
        mVideoBtn.setOnClickListener(this);
        mAttachBtn.setOnClickListener(this);
        //限制字数
        mContentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // The watcher gets the same limit as the filter so its counter denominator matches the
        // real cap.
        mContentText.addTextChangedListener(new MaxLengthWatcher(1000, mContentText, mContentNumTextView));
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id. The listener field starts null, so setOnItemClickListener must
        // be called before any of the four buttons is tapped.
        int id = v.getId();
        if (id == R.id.id_txt_pic) {
            onItemClickListener.onImgClick();
        } else if (id == R.id.id_txt_vid) {
            onItemClickListener.onVideoClick();
        } else if (id == R.id.id_txt_aud) {
            onItemClickListener.onAudioClick();
        } else if (id == R.id.id_txt_attach) {
            onItemClickListener.onAttachClick();
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onImgClick();

        void onVideoClick();

        void onAudioClick();

        void onAttachClick();
    }

    /**
     * Non-static inner class that holds the edit field and the counter label directly, so it can
     * rewrite one and update the other from a single callback.
     */
    public class MaxLengthWatcher implements TextWatcher {

        private int maxLen = 0;
        private EditText editText = null;
        private TextView textView = null;

        public MaxLengthWatcher(int maxLen, EditText editText, TextView textView) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.textView = textView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Reads the whole current text rather than the changed range, so pasted text is checked
         * the same way as typed text.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, maxLen);
                // setText re-enters this method; the nested call sees exactly maxLen characters,
                // skips truncation and so does not loop.
                editText.setText(newStr);
                editable = editText.getText();
                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // Example: 1005 characters with the cursor at 1003 are cut to 1000 and the
                    // cursor moves to 1000; a cursor at 10 stays at 10.
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            // Label format is count slash limit, for example 350/1000.
            textView.setText(len + "/" + maxLen);
        }

        public void afterTextChanged(Editable s) {
        }

    }
}
