/*
 * Opened through actionStart with a URL and a title. onCreate chooses one cache file per URL and
 * either shows an existing non-empty copy or calls download. download fetches the file on a worker
 * thread and returns to the UI thread to call show or to report failure. show picks the view from
 * the file's extension, and openWithViewer, which the open button also calls, passes other files
 * to another app through a FileProvider URI.
 */
package com.elterel.modules.ui.publics.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.ToastUtil;
import com.elterel.utils.http.DHttp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 文件预览: fetches the file behind a URL into the cache, shows pictures and plain text itself and
 * hands any other file to an app that can view it.
 */
public class FileDisplayActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressBar mProgress;
    private TextView mStateText;
    private ImageView mImageView;
    private View mTextScroll;
    private TextView mFileText;
    private Button mOpenButton;
    private File mFile;

    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("file_url", url);
        intent.putExtra("file_title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leu_activity_file_display);
        mProgress = findViewById(R.id.id_progress);
        mStateText = findViewById(R.id.id_txt_state);
        mImageView = findViewById(R.id.id_img_file);
        mTextScroll = findViewById(R.id.id_scroll_text);
        mFileText = findViewById(R.id.id_txt_file);
        mOpenButton = findViewById(R.id.id_btn_open);
        findViewById(R.id.id_img_back).setOnClickListener(this);
        mOpenButton.setOnClickListener(this);

        String url = getIntent().getStringExtra("file_url");
        // Every "../../" is replaced with Constants.homeSchFileURL. A missing URL becomes empty
        // and is then downloaded as such.
        url = url == null ? "" : url.replace("../../", Constants.homeSchFileURL);
        String title = getIntent().getStringExtra("file_title");
        if (TextUtils.isEmpty(title)) {
            // Without a title, the URL's last path segment is used, so ".../doc/a.pdf" gives
            // "a.pdf".
            title = Uri.parse(url).getLastPathSegment();
        }
        ((TextView) findViewById(R.id.id_txt_title)).setText(title);
        // One cached copy per URL, kept under the file's own name (plus the URL's extension when
        // the title lacks it) so its type stays readable.
        File dir = new File(MyUtil.getCachePath(this, "file_display"), String.valueOf(url.hashCode()));
        dir.mkdirs();
        // Slashes in the title would create nested paths, so they become underscores.
        String name = title == null ? "file" : title.replace('/', '_');
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // The title "report" with a URL ending in ".pdf" gives "report.pdf", while "Report.PDF"
        // stays as it is because the check ignores case.
        if (!TextUtils.isEmpty(ext) && !name.toLowerCase(Locale.ROOT).endsWith("." + ext.toLowerCase(Locale.ROOT))) {
            name += "." + ext;
        }
        mFile = new File(dir, name);
        // An empty file counts as not cached, so a zero-length leftover is fetched again.
        if (mFile.exists() && mFile.length() > 0) {
            show();
        } else {
            download(url);
        }
    }

    /**
     * Fetches the file into a ".part" copy, which becomes the cached file once complete.
     */
    private void download(final String url) {
        mStateText.setText("正在加载文件…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(mFile.getPath() + ".part");
                // The fetch counts as done only after a 200 response and a successful rename. A
                // partial fetch stays under the ".part" name, which the check in onCreate does not
                // look at.
                final boolean ok = new DHttp().download(url, part.getPath()).getRespCode() == 200 && part.renameTo(mFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed during the download, and its views are then
                        // left alone.
                        if (isFinishing()) {
                            return;
                        }
                        if (ok) {
                            show();
                        } else {
                            mProgress.setVisibility(View.GONE);
                            mStateText.setText("文件加载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void show() {
        mProgress.setVisibility(View.GONE);
        String name = mFile.getName().toLowerCase(Locale.ROOT);
        // The type is judged from the name only, and matches must cover the whole name, so
        // "photo.jpg" matches but "photo.jpg.part" does not.
        if (name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
            mStateText.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mFile.getPath()));
        } else if (name.endsWith(".txt")) {
            mStateText.setVisibility(View.GONE);
            mTextScroll.setVisibility(View.VISIBLE);
            mFileText.setText(readText());
        } else {
            mStateText.setText("文件已下载，请用其他应用打开");
            mOpenButton.setVisibility(View.VISIBLE);
            openWithViewer();
        }
    }

    private String readText() {
        try (InputStream in = new java.io.FileInputStream(mFile)) {
            // The buffer holds the whole file. The loop stops when the buffer is full or read
            // returns 0 or -1, and only the bytes read are decoded as UTF-8.
            byte[] data = new byte[(int) mFile.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error shows empty text.
            return "";
        }
    }

    private void openWithViewer() {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(mFile).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The viewer gets temporary read access to the content URI, whose authority is the package
        // name plus ".fileprovider".
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可打开此文件的应用");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.id_btn_open) {
            openWithViewer();
        }
    }
}
