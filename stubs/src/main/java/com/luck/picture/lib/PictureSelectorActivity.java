// Stand-in for PictureSelector's picker screen (com.luck.picture.lib): lists the device's images or videos from
// MediaStore, lets the user check up to the maximum and hands the checked ones back as LocalMedia, after the
// passed selection that is not on the device (an edited record's server files), as the library keeps it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private final List<LocalMedia> mMedias = new ArrayList<>();
    private final List<LocalMedia> mKept = new ArrayList<>();
    private ListView mListView;
    private Button mBtnOk;
    private int mMaxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(PictureSelectionModel.EXTRA_ORIENTATION, -1));
        mMaxSelectNum = intent.getIntExtra(PictureSelectionModel.EXTRA_MAX_SELECT, 9);
        boolean isVideo = intent.getIntExtra(PictureSelectionModel.EXTRA_CHOOSE_MODE, 1) == PictureMimeType.ofVideo();
        setTitle(isVideo ? "选择视频" : "选择图片");
        loadMedia(isVideo, intent.getBooleanExtra(PictureSelectionModel.EXTRA_GIF, false),
                intent.getIntExtra(PictureSelectionModel.EXTRA_VIDEO_MAX_SECOND, 0) * 1000L);

        List<String> names = new ArrayList<>();
        for (LocalMedia media : mMedias) {
            names.add(new File(media.getAndroidQToPath()).getName());
        }
        mListView = new ListView(this);
        mListView.setChoiceMode(intent.getIntExtra(PictureSelectionModel.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE)
                == PictureConfig.SINGLE ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        // Rows show only file names in a plain list. The library shows a grid of thumbnails
        // grouped by folder, with a camera entry and its own preview.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        List<LocalMedia> selected = intent.getParcelableArrayListExtra(PictureSelectionModel.EXTRA_SELECTED);
        for (LocalMedia media : selected) {
            boolean listed = false;
            for (int i = 0; i < mMedias.size(); i++) {
                if (mMedias.get(i).getPath().equals(media.getPath())
                        || mMedias.get(i).getAndroidQToPath().equals(media.getAndroidQToPath())) {
                    mListView.setItemChecked(i, true);
                    listed = true;
                }
            }
            if (!listed) {
                mKept.add(media);
            }
        }
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The row has already been checked when this runs, so going over the maximum briefly
            // checks it and then unchecks it here. The library refuses the extra pick without ever
            // checking it.
            if (selectedCount() > mMaxSelectNum) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "你最多可以选择" + mMaxSelectNum + "个", Toast.LENGTH_SHORT).show();
            }
            updateOkText();
        });

        mBtnOk = new Button(this);
        mBtnOk.setOnClickListener(v -> {
            ArrayList<LocalMedia> result = new ArrayList<>(mKept);
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < mMedias.size(); i++) {
                if (checked.get(i)) {
                    result.add(mMedias.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
            finish();
        });
        updateOkText();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mBtnOk, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void updateOkText() {
        mBtnOk.setText("完成(" + selectedCount() + "/" + mMaxSelectNum + ")");
        mBtnOk.setEnabled(selectedCount() > 0);
    }

    private int selectedCount() {
        return mKept.size() + mListView.getCheckedItemCount();
    }

    /**
     * Reads the images or videos from MediaStore, newest first. On Android Q and later the path is the
     * content Uri and androidQToPath the file; before Q both are the file.
     */
    private void loadMedia(boolean isVideo, boolean gif, long videoMaxDuration) {
        // Only one MediaStore table is read, so every mode other than video lists images. There
        // are no folders.
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                isVideo ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns.SIZE};
        boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String file = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long duration = isVideo ? cursor.getLong(6) : 0;
                if (file == null || (!gif && "image/gif".equals(mimeType))
                        || (videoMaxDuration > 0 && duration > videoMaxDuration)) {
                    continue;
                }
                LocalMedia media = new LocalMedia();
                media.setPath(isAndroidQ ? ContentUris.withAppendedId(uri, cursor.getLong(0)).toString() : file);
                media.setAndroidQToPath(file);
                media.setMimeType(mimeType);
                media.setSize(cursor.getLong(3));
                media.setWidth(cursor.getInt(4));
                media.setHeight(cursor.getInt(5));
                media.setDuration(duration);
                mMedias.add(media);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }
}
