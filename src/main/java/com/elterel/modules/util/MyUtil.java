/*
 * Static helpers shared across the app's screens: clipboard copy, serialization-based deep copies,
 * photo picking and preview through PictureSelector, video capture after a permission request,
 * audio playback, window and status-bar setup, URL checks and cache handling. The voice helpers
 * share the static mPlayurl field with the listener built in playVoice, so a tap on the playing
 * clip stops it and a tap on another clip replaces it. orderUrl and each voice method build full
 * addresses by swapping every occurrence of "../../" for Constants.homeSchFileURL. The picker and
 * camera helpers return their results through the calling activity's onActivityResult.
 */
package com.elterel.modules.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.component.InvalidUrlException;
import com.elterel.modules.ui.publics.activity.CameraActivity;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.modules.util.audio.IAudioPlayListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class MyUtil {

    /**
     * 拷贝信息到剪切板
     *
     * @param context
     * @param content
     */
    public static void copyToClipBoard(Context context, String content) {
        // The label "url" is only the clip's description; the copied text is content, and a toast
        // ("Copied to clipboard") confirms the copy.
        ClipData myClip = ClipData.newPlainText("url", content);
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        ToastUtil.show("已复制到剪贴板");
    }

    /**
     * 加上泛型, 以后就不需要强转了
     *
     * @param src
     * @param <T>
     * @return
     */
    public static <T> List<T> deepCopyList(List<T> src) {
        // Copies by writing the whole list with Java serialization and reading it back, so nested
        // objects become new instances too; the list and every element it reaches must be
        // Serializable.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<T> dest = (List<T>) in.readObject();
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same serialize-and-read round trip as deepCopyList, for a single object; returns null when
     * src or anything it references can't be written or read back.
     */
    public static <T> T deepCopy(T src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            T dest = (T) in.readObject();
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 相册
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void addPhotos(Activity activity, int code, int maxSelectNum) {
        // Opens the gallery for images only, in portrait, allowing up to maxSelectNum picks, with
        // compression on and GIFs excluded; the selection returns to the activity's
        // onActivityResult under request code code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//指定竖屏
                .isOriginalImageControl(true)
                .maxSelectNum(maxSelectNum)
                .compress(true) // 是否压缩
                .isGif(false)
                .forResult(code);
    }


    /**
     * True for null as well as for a list with no elements.
     */
    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }


    /**
     * 按 | 拆分链接，并把相对路径替换为完整地址
     *
     * @param url
     * @return
     */
    public static ArrayList<String> orderUrl(String url) {
        // Example: "a.jpg|../../up/b.jpg" gives ["a.jpg", homeSchFileURL + "up/b.jpg"]; pieces
        // without "../../" are kept unchanged.
        List<String> arrayList = Arrays.asList(StringUtils.split(url, '|'));
        ArrayList<String> strings = new ArrayList<>();
        for (String s : arrayList) {
            String replace = s.replace("../../", Constants.homeSchFileURL);
            strings.add(replace);
        }
        return strings;
    }

    /**
     * Wraps the single path in a list and shows it through the list overload, starting at index 0.
     */
    public static void previewPhoto(Activity activity, String path) {
        List<String> strings = new ArrayList<>();
        strings.add(path);
        previewPhoto(activity, strings, 0);
    }

    /**
     * Each path becomes a LocalMedia with only its path set; position picks the entry the preview
     * opens on, so it should lie within the list. Downloading from the preview is turned off.
     */
    public static void previewPhoto(Activity activity, List<String> arrayList, int position) {
        //图片预览
        List<LocalMedia> selectList = new ArrayList<>();
        for (String s : arrayList) {
            LocalMedia media = new LocalMedia();
            media.setPath(s);
            selectList.add(media);
        }
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }


    @SuppressLint("CheckResult")
    public static void recordVideo(Activity activity) {
        // All three permissions are requested together, and the emitted boolean is true only when
        // every one is granted. Only then is CameraActivity started, with request code 100, which
        // the caller's onActivityResult receives. A denial does nothing.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(bool -> {
                    if (bool) {
                        Intent i = new Intent(activity, CameraActivity.class);
                        activity.startActivityForResult(i, 100);
                    }
                });
    }


    /**
     * URL of the clip started by playVoice, or null when none is recorded; startPlayVoiceWithAnim
     * compares against it, and the listener callbacks reset it.
     */
    private static String mPlayurl;

    public static void startPlayVoiceWithAnim(Context context, String sound, final ImageView imageView) {
        // Three cases follow. With nothing recorded, the clip plays. When the recorded URL equals
        // this one, the field is cleared and playback stops. Any other URL stops the current
        // playback before the new clip plays.
        final String url = sound.replace("../../", Constants.homeSchFileURL);
        if (mPlayurl == null) {
            playVoice(context, url, imageView);
        } else if (mPlayurl.equals(url)) {
            mPlayurl = null;
            AudioPlayManager.getInstance().stopPlay();
        } else {
            stopVoiceWhenPlayVideo();
            playVoice(context, url, imageView);
        }
        if (AudioPlayManager.getInstance().isPlayIng()) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }


    /**
     * Records url in mPlayurl before starting, so a later call with the same url is taken as a
     * stop request. The listener starts and resets the ImageView's background AnimationDrawable,
     * when it has one.
     */
    private static void playVoice(Context context, String url, final ImageView imageView) {
        mPlayurl = url;
        AudioPlayManager.getInstance().startPlay(context, Uri.parse(url), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
                    background.start();
                }
            }

            @Override
            public void onStop(Uri uri) {
                // Stopping returns the animation to frame 0, so the icon goes back to its resting
                // image.
                if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
                    background.stop();
                    mPlayurl = null;
                    background.selectDrawable(0);
                }
            }

            @Override
            public void onComplete(Uri uri) {
                if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
                    background.stop();
                    mPlayurl = null;
                    background.selectDrawable(0);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.show("音频文件故障");
                // Shows a toast ("Audio file fault") and, unlike stop and complete, clears
                // mPlayurl even when the view has no animated background.
                mPlayurl = null;
                if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
                    background.stop();
                    background.selectDrawable(0);
                }
            }
        });
    }

    /**
     * Has no effect while the player is idle; startPlayVoiceWithAnim calls it before switching to
     * a different clip.
     */
    public static void stopVoiceWhenPlayVideo() {
        if (AudioPlayManager.getInstance().isPlayIng()) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }


    /**
     * Toggles on whether the player is busy. When idle, it starts the clip and marks imageView
     * selected while it plays. When busy, it stops whatever is playing, even a different clip,
     * without starting this one. mPlayurl is not touched here.
     */
    public static void startPlayVoiceWithStatus(Context context, String sound, final ImageView imageView) {
        final String url = sound.replace("../../", Constants.homeSchFileURL);
        if (!AudioPlayManager.getInstance().isPlayIng()) {
            AudioPlayManager.getInstance().startPlay(context, Uri.parse(url), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    if (imageView != null) {
                        imageView.setSelected(true);
                    }
                }

                @Override
                public void onStop(Uri uri) {
                    if (imageView != null) {
                        imageView.setSelected(false);
                    }
                }

                @Override
                public void onComplete(Uri uri) {
                    if (imageView != null) {
                        imageView.setSelected(false);
                    }
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.show("音频文件故障");
                    if (imageView != null) {
                        imageView.setSelected(false);
                    }
                }
            });
        } else {
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    /**
     * Same toggle as the three-argument version, and it also starts and stops the GIF in
     * gifImageView. That view's drawable is cast to GifDrawable, so any other drawable type throws
     * ClassCastException.
     */
    public static void startPlayVoiceWithStatus(Context context, String sound, final ImageView imageView, ImageView gifImageView) {
        final String url = sound.replace("../../", Constants.homeSchFileURL);
        final GifDrawable drawable = ((GifDrawable) gifImageView.getDrawable());
        if (!AudioPlayManager.getInstance().isPlayIng()) {
            AudioPlayManager.getInstance().startPlay(context, Uri.parse(url), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    // The GIF animates only when imageView is non-null, since both calls sit
                    // inside the same check.
                    if (imageView != null) {
                        imageView.setSelected(true);
                        drawable.start();
                    }
                }

                @Override
                public void onStop(Uri uri) {
                    if (imageView != null) {
                        imageView.setSelected(false);
                        drawable.stop();
                    }
                }

                @Override
                public void onComplete(Uri uri) {
                    if (imageView != null) {
                        imageView.setSelected(false);
                        drawable.stop();
                    }
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.show("音频文件故障");
                    if (imageView != null) {
                        imageView.setSelected(false);
                        drawable.stop();
                    }
                }
            });
        } else {
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the image's dimensions without allocating
     * pixels; the result is {width, height}.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        return new int[]{width, height};
    }

    /**
     * 沉浸式
     *
     * @param activity
     */

    public static void setImmersiveMode(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // From KitKat on, the bars are hidden with sticky immersive flags, so a swipe shows them
        // briefly before they hide again. Older releases fall back to the fullscreen window flag
        // and hide the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 取消沉浸式
     *
     * @param activity
     */

    public static void clearImmersiveMode(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Writing 0 clears every system UI flag that setImmersiveMode set on KitKat and later;
        // below KitKat, only the fullscreen window flag is removed.
        int option = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(option);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    public static HttpUrl checkUrl(String url) {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL;
        // that case becomes an InvalidUrlException instead of a null result.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new InvalidUrlException(url);
        } else {
            return parsed;
        }
    }

    /**
     * 每个角色的用户缓存都按照 key+id+schid+servierid 取值
     *
     * @param key
     * @return
     */
    public static String getCacheKey(String key) {
        // With no current role, the bare key is used. Otherwise the role id, school id and
        // selected server id are appended with no separator. For example, key "news", id 5, school
        // 12 and server 3 give "news5123", so each role's entries stay apart.
        UserSysRole userSysRole = BschAutho.Inst.getCurRole();
        if (userSysRole == null) {
            return key;
        }
        return key + userSysRole.getId() + userSysRole.getSchId() + BschAutho.Inst.getSelectedServierId();
    }

    public static void clearCache() {
        // Clears the image memory and disk caches, the ACache store, the picture selector's cache
        // directory and the video player's default cache, each against the application context.
        ImageLoader.clearMemory();
        ImageLoader.clearDiskCache();
        ACache.get(ApplicationEnum.instance.getApplication()).clear();
        PictureFileUtils.deleteAllCacheDirFile(ApplicationEnum.instance.getApplication());
        GSYVideoManager.instance().clearAllDefaultCache(ApplicationEnum.instance.getApplication());
    }

    public static String getCachePath(Context context, String name) {
        String cachePath;
        // Uses the external cache while external storage is mounted, otherwise the internal cache.
        // The named subfolder is created if it is missing, and its absolute path is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }

        File file = new File(cachePath, name);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    public static boolean isHttpUrl(String value) {
        // matches() requires the whole trimmed value to fit the pattern, not just a part of it.
        // The scheme is optional, and path segments may contain no whitespace, comma, semicolon or
        // CJK ideograph. A null value throws NullPointerException.
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        return Pattern
                .compile(regex.trim())
                .matcher(value.trim())
                .matches();
    }

    /**
     * Resolves a string resource through the application context, so it works where no Activity is
     * at hand.
     */
    public static String getString(int id) {
        return ApplicationEnum.instance.getApplication().getString(id);
    }

    public static void startAttendancePlay(Context context, String url, String name) {
        // Null or empty inputs become "", so the contains and suffix checks below run without a
        // null check.
        url = TextUtils.isEmpty(url) ? "" : url;
        name = TextUtils.isEmpty(name) ? "" : name;

        // The players these branches opened (EZ for an "ezopen" URL, the image page for image
        // suffixes, the generic player otherwise) are left out of the build, so none opens.
        if (url.contains("ezopen")) {
        } else {
            if (isImageSuffix(url)) {
            } else {
            }

        }
    }

    /**
     * Checks only all-lowercase and all-uppercase extensions. "a.jpg" and "a.JPG" match, but
     * "a.Jpg" does not, nor does a URL with a query string after the extension.
     */
    public static boolean isImageSuffix(String url) {
        return url.endsWith(".png") || url.endsWith(".PNG")
                || url.endsWith(".jpg") || url.endsWith(".JPG")
                || url.endsWith(".jpeg") || url.endsWith(".JPEG");
    }

    public static void initStatusBar(Activity activity) {
        // The primary-dark color is applied to the status bar only when the light-mode helper
        // returns something other than -1.
        if (StatusbarDarkUtil.statusBarLightMode(activity) != -1) {
            StatusBarUtil.setColorNoTranslucent(activity
                    , activity.getResources().getColor(R.color.leu_colorPrimaryDark));
        }
    }

    /**
     * 1、2、3..
     *
     * @param i
     * @return
     */
    public static String number2ZH(Integer i) {
        // Values 1 to 6 give the matching numeral character, and 7 gives the character used for
        // Sunday in weekday names; any other value gives "". A null Integer throws
        // NullPointerException when the switch unboxes it.
        String s = "";
        switch (i) {
            case 1:
                s = "一";
                break;

            case 2:
                s = "二";
                break;

            case 3:
                s = "三";
                break;

            case 4:
                s = "四";
                break;

            case 5:
                s = "五";
                break;

            case 6:
                s = "六";
                break;

            case 7:
                s = "日";
                break;
        }

        return s;
    }

    public static boolean isCancelled(View view, MotionEvent event) {

        // Compares the view's screen position with the raw touch point. The touch counts as
        // cancelled when it passes the view's left or right edge, or goes more than 40 pixels
        // above its top; movement below the view is not checked.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {

            return true;
        }

        return false;
    }

    public static String getLocalMediaPath(LocalMedia media) {
        // A compressed file takes precedence. Otherwise Android Q and later use getAndroidQToPath,
        // and older releases use the plain path.
        boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
        return media.isCompressed() ? media.getCompressPath() :
                isAndroidQ ? media.getAndroidQToPath() : media.getPath();
    }

    public static LocalMedia createLocalMedia(Context context, String path, int type) {
        // Builds a LocalMedia for the file at path and returns null when path is empty. Audio gets
        // the fixed type "audio/mpeg" and its extracted duration, while width, height and size
        // stay 0.
        boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
        String mimeType = null;
        long duration = 0;
        long size = 0;
        if (type == PictureMimeType.ofAudio()) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            mimeType = "audio/mpeg";
            duration = isAndroidQ
                    ? MediaUtils.extractDuration(context, true, path)
                    : MediaUtils.extractDuration(context, false, path);
        }
        if (!TextUtils.isEmpty(path) && new File(path) != null) {
            int[] newSize = new int[2];
            File file = new File(path);
            if (!isAndroidQ) {
                // Below Android Q, a media-scanner broadcast adds the file to the media index.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                context.sendBroadcast(intent);
            }
            LocalMedia localMedia = new LocalMedia();
            if (type != PictureMimeType.ofAudio()) {
                mimeType = PictureMimeType.fileToType(file);
                size = new File(path).length();
                // Images are first rotated on disk by the degree readPictureDegree reports, so the
                // measured width and height match the rotated file. Other files are measured as
                // video, and their duration is read.
                if (PictureMimeType.eqImage(mimeType)) {
                    int degree = PictureFileUtils.readPictureDegree(context, path);
                    PictureFileUtils.rotateImage(degree, path);
                    newSize = MediaUtils.getLocalImageWidthOrHeight(path);
                } else {
                    newSize = MediaUtils.getLocalVideoSize(path);
                    duration = MediaUtils.extractDuration(context, false, path);
                }
            }
            localMedia.setDuration(duration);
            localMedia.setWidth(newSize[0]);
            localMedia.setHeight(newSize[1]);
            localMedia.setAndroidQToPath(path);
            localMedia.setPath(path);
            localMedia.setMimeType(mimeType);
            localMedia.setSize(size);
            return localMedia;
        }
        return null;
    }
}
