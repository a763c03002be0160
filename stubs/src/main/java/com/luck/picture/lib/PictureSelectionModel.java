// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): collects the options and starts
// the picker (forResult) or the preview (openExternalPreview).
package com.luck.picture.lib;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    static final String EXTRA_CHOOSE_MODE = "choose_mode";
    static final String EXTRA_MAX_SELECT = "max_select_num";
    static final String EXTRA_SELECTION_MODE = "selection_mode";
    static final String EXTRA_ORIENTATION = "orientation";
    static final String EXTRA_SELECTED = "selected_media";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_VIDEO_MAX_SECOND = "video_max_second";
    /** The engine the picker's screens load pictures with; an object, so it is not put in an Intent. */
    static ImageEngine imageEngine;

    private final PictureSelector selector;
    private final int chooseMode;
    private int themeStyleId;
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int videoMaxSecond;
    private boolean gif;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    PictureSelectionModel themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    /** The stand-in always returns the original files. */
    public PictureSelectionModel isOriginalImageControl(boolean originalImageControl) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The stand-in does not compress: picked media keep isCompressed() false. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /** With false, GIF images are not listed. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The stand-in's picker lists MediaStore only; it has no camera entry. */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /** Videos longer than this many seconds are not listed (0: no limit). */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** Media shown as already checked when the picker opens. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The stand-in's preview has no download action. */
    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_CHOOSE_MODE, chooseMode);
        intent.putExtra(EXTRA_MAX_SELECT, selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum);
        intent.putExtra(EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(EXTRA_ORIENTATION, requestedOrientation);
        intent.putExtra(EXTRA_VIDEO_MAX_SECOND, videoMaxSecond);
        intent.putExtra(EXTRA_GIF, gif);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, new ArrayList<>(selectionMedia));
        selector.activity.startActivityForResult(intent, requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(selector.activity, PictureExternalPreviewActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_THEME, themeStyleId);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, new ArrayList<>(medias));
        selector.activity.startActivity(intent);
    }
}
