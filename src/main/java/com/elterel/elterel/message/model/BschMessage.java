/*
 * Holds one chat message and, when it carries an attachment, a BschMsgFile whose type, status,
 * size and duration drive most of its behavior. Text and attachment share one wire form:
 * getFileContent, getFileContentForIM and setFileContent convert between a tagged Base64 string
 * and the file object. The load methods fill in the attachment's bitmap, size and duration from
 * local files or through ImageLoader tasks, save changes via MsgService.updateMsgContent, then
 * notify listeners and MsgSendQueue. Upload sends the local file to the file server, stores the
 * returned URL and sets the status to Succ or Failed; every real status change is saved and
 * reported on the main thread.
 */
package com.elterel.elterel.message.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.message.service.MsgSendQueue;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.bschautho.BschAutho;
import com.elterel.utils.BschResponse;
import com.elterel.utils.http.DHttp;

import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class BschMessage {
    private int id;
    private int msgId;

    private int sender;
    private String sendTarUser;
    private int recvType;
    private String recv;
    private String schId;
    private String tarUser;

    private String content;
    private String sendTime;
    /**
     * Parsed twin of sendTime; setSendTime and setTime each update the other field so both
     * describe the same instant.
     */
    private Date time;
    private int appId;
    private byte action;
    private boolean showTime;
    private boolean readed;
    private BschMsgFile file;
    private boolean audioPlaying;
    private boolean waitForSend;
    private boolean sendReady;

    private int imgSource;
    private String imgUrl;
    private Bitmap iconBitmap;

    private OnStatusChangedListener onStatusChangedListener;

    /**
     * Prefix that marks a content string as an encoded attachment rather than plain text;
     * getFileContent and getFileContentForIM add it and setFileContent checks for it.
     */
    private static final String FILE_CONTENT_TAG = "d18c04b8018b484d9997d0a37e52cbfb:";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    /**
     * With an attachment the stored text is ignored and a fixed bracketed label per file type is
     * returned; documents also append the file name, and a type outside the four known ones gets
     * its own label.
     */
    public String getContent() {
        if (file == null) {
            return content;
        } else {
            if (file.getType() == BschMsgFileType.Image) {
                return "[图片]";
            } else if (file.getType() == BschMsgFileType.Video) {
                return "[视频]";
            } else if (file.getType() == BschMsgFileType.Audio) {
                return "[音频]";
            } else if (file.getType() == BschMsgFileType.Doc) {
                return "[文档] " + file.getFileName();
            } else {
                return "[未知文件类型]";
            }
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * Parses with the pattern yyyy-MM-dd HH:mm:ss; if the string does not match, sendTime is still
     * stored but time keeps its previous value.
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sendTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the date into sendTime with the same pattern setSendTime parses, so a value
     * round-trips between the two setters.
     */
    public void setTime(Date time) {
        this.time = time;
        try {
            sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Date getTime() {
        return time;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgSource() {
        return imgSource;
    }

    public void setImgSource(int imgSource) {
        this.imgSource = imgSource;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public int getRecvType() {
        return recvType;
    }

    public void setRecvType(int recvType) {
        this.recvType = recvType;
    }

    public String getRecv() {
        return recv;
    }

    public void setRecv(String recv) {
        this.recv = recv;
    }

    /**
     * Compares the sender with the id of the user currently signed in through BschAutho, so the
     * answer depends on who is logged in when it is called.
     */
    public boolean isMine() {
        int uid = BschAutho.Inst.getUserBaseInfo().getId();
        return getSender() == uid;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    /**
     * Returns 0 both when schId is null and when it is not a plain integer, e.g. "12a" gives 0
     * while "12" gives 12.
     */
    public int schoolId() {
        try {
            if (schId == null) {
                return 0;
            } else {
                return Integer.parseInt(schId);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTarUser() {
        return tarUser;
    }

    public void setTarUser(String tarUser) {
        this.tarUser = tarUser;
    }

    /**
     * Same rule as schoolId: a null or unparsable tarUser yields 0.
     */
    public int targetUserId() {
        try {
            if (tarUser == null) {
                return 0;
            } else {
                return Integer.parseInt(tarUser);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSendTarUser() {
        return sendTarUser;
    }

    public void setSendTarUser(String sendTarUser) {
        this.sendTarUser = sendTarUser;
    }

    public BschMsgFile getFile() {
        return file;
    }

    public void setFile(BschMsgFile file) {
        this.file = file;
    }

    /**
     * Serializes the file, encodes that text as UTF-8 and then as Base64 without line breaks, and
     * prefixes FILE_CONTENT_TAG; any exception returns null, as does a message without a file.
     */
    public String getFileContent() {
        if (file == null) {
            return null;
        } else {
            try {
                String serializ = file.serializ();
                byte[] bs = serializ.getBytes("utf-8");
                String str = Base64.encodeToString(bs, Base64.NO_WRAP);
                return FILE_CONTENT_TAG + str;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Same encoding as getFileContent but starts from serializForIM, so both outputs carry the tag
     * and take the same decoding path in setFileContent.
     */
    public String getFileContentForIM() {
        if (file == null) {
            return null;
        } else {
            try {
                String serializ = file.serializForIM();
                byte[] bs = serializ.getBytes("utf-8");
                String str = Base64.encodeToString(bs, Base64.NO_WRAP);
                return FILE_CONTENT_TAG + str;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Untagged input is treated as plain text and clears any attachment. Tagged input has the tag
     * stripped, is Base64 decoded, read as UTF-8 and unserialized into a new BschMsgFile, while
     * content is left as it was. Exceptions are swallowed: a decoding failure keeps the previous
     * file, and a failure inside unserializ keeps the new, partly filled one.
     */
    public void setFileContent(String fileContent) {
        if (!fileContent.startsWith(FILE_CONTENT_TAG)) {
            file = null;
            content = fileContent;
            return;
        }
        try {
            int len = FILE_CONTENT_TAG.length();
            String str = fileContent.substring(len);
            byte[] bs = Base64.decode(str, Base64.NO_WRAP);
            String serializ = new String(bs, "utf-8");
            file = new BschMsgFile();
            file.unserializ(serializ);
        } catch (Exception ex) {
        }
    }

    public boolean getAudioPlaying() {
        return audioPlaying;
    }

    /**
     * The listener is called on every call, even when the value is unchanged, and on the caller's
     * thread.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
        if (onAudioPlayStatusChangedListener != null) {
            onAudioPlayStatusChangedListener.onAudioPlayStatusChanged(audioPlaying);
        }
    }

    public interface OnAudioPlayStatusChangedListener {
        void onAudioPlayStatusChanged(boolean audioPlaying);
    }

    private OnAudioPlayStatusChangedListener onAudioPlayStatusChangedListener;

    public void setOnAudioPlayStatusChangedListener(OnAudioPlayStatusChangedListener onAudioPlayStatusChangedListener) {
        this.onAudioPlayStatusChangedListener = onAudioPlayStatusChangedListener;
    }

    /**
     * Messages without an audio attachment count as read, so only audio files can report unread.
     */
    public boolean getAudioReaded() {
        if (getFile() == null || getFile().getType() != BschMsgFileType.Audio) {
            return true;
        }
        return getFile().getAudioReaded();
    }

    /**
     * Ignored for non-audio messages; the listener fires only when the stored flag actually
     * changes.
     */
    public void setAudioReaded(boolean audioReaded) {
        if (getFile() == null || getFile().getType() != BschMsgFileType.Audio) {
            return;
        }
        if (getFile().getAudioReaded() == audioReaded) {
            return;
        }
        getFile().setAudioReaded(audioReaded);
        if (onAudioReadedListener != null) {
            onAudioReadedListener.onAudioReaded(audioReaded);
        }
    }

    public interface OnAudioReadedListener {
        void onAudioReaded(boolean audioReaded);
    }

    private OnAudioReadedListener onAudioReadedListener;

    public void setOnAudioReadedListener(OnAudioReadedListener onAudioReadedListener) {
        this.onAudioReadedListener = onAudioReadedListener;
    }

    public boolean isWaitForSend() {
        return waitForSend;
    }

    public void setWaitForSend(boolean waitForSend) {
        this.waitForSend = waitForSend;
    }

    public boolean isSendReady() {
        return sendReady;
    }

    public void setSendReady(boolean sendReady) {
        this.sendReady = sendReady;
    }

    /**
     * Decodes the file at the local path; if decoding yields null the attachment is left
     * untouched.
     */
    private void loadLocalImage() {
        BschMsgFile f = getFile();
        if (f == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(f.getFilePath());
        if (bitmap == null) {
            return;
        }
        f.setImage(bitmap);
        f.setImgWidth(bitmap.getWidth());
        f.setImgHeight(bitmap.getHeight());
    }

    /**
     * Takes the frame at time 0 as the cover, records its size, writes it as JPEG at quality 80 to
     * the cover path, then stores the duration. An exception skips the remaining steps, but the
     * retriever is still released in finally.
     */
    private void loadLocalVideo() {
        BschMsgFile f = getFile();
        if (f == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(f.getFilePath());
            Bitmap bitmap = retriever.getFrameAtTime(0);
            f.setImage(bitmap);
            f.setImgWidth(bitmap.getWidth());
            f.setImgHeight(bitmap.getHeight());
            FileOutputStream fos = new FileOutputStream(f.getCoverFilePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            String sdur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//毫秒
            int dur = Integer.parseInt(sdur);
            // Rounds to whole seconds: 2600 ms gives 2.6 and becomes 3, while 1499 ms gives 1.499
            // and becomes 1.
            dur = Math.round(dur * 1f / 1000);//毫秒转秒
            f.setDuration(dur);
            // The raw millisecond string is kept in a side file named after the cover path plus
            // "_dur".
            String fp = f.getCoverFilePath() + "_dur";
            FileOutputStream fos2 = new FileOutputStream(fp);
            fos2.write(sdur.getBytes());
            fos2.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only image and video attachments have local loading; other types do nothing, and so do
     * messages with no file.
     */
    public void loadLocal() {
        BschMsgFile f = getFile();
        if (f == null) {
            return;
        }
        if (f.getType() == BschMsgFileType.Image) {
            loadLocalImage();
        } else if (f.getType() == BschMsgFileType.Video) {
            loadLocalVideo();
        }
    }

    public interface OnLoadedListener {
        void onLoaded(BschMessage message);
    }

    private OnLoadedListener onLoadedListener;

    public void setOnLoadedListener(OnLoadedListener onLoadedListener) {
        this.onLoadedListener = onLoadedListener;
    }

    /**
     * A bitmap already on the file means there is nothing to fetch, so the loaded listener fires
     * at once and MsgSendQueue.ready is not called.
     */
    public void loadImage() {
        if (file.getImage() != null) {
            if (onLoadedListener != null) {
                onLoadedListener.onLoaded(this);
            }
            return;
        }
        // The task gets both the remote URL and the local path, and keeps its result in the memory
        // cache.
        ImageLoader.ImageLoadTask task = new ImageLoader.ImageLoadTask(file.getUrl(), file.getFilePath());
        task.setType(1);
        task.setMemCache(true);
        task.setListener((result, task1, bitmap) -> {
            // A non-zero result means the load failed; neither the listener nor the send queue is
            // notified.
            if (result != 0) {
                return;
            }
            file.setImage(bitmap);
            // The stored size is rewritten and saved only when the real bitmap differs, so
            // reloading the same image makes no updateMsgContent call.
            if (file.getImgWidth() != bitmap.getWidth() || file.getImgHeight() != bitmap.getHeight()) {
                file.setImgWidth(bitmap.getWidth());
                file.setImgHeight(bitmap.getHeight());
                MsgService.Inst.updateMsgContent(this);
            }
            if (onLoadedListener != null) {
                onLoadedListener.onLoaded(this);
            }
            // Tells the send queue that this message's media is now available, after the listener
            // has run.
            MsgSendQueue.Inst.ready(this);
        });
        ImageLoader.Inst.addTask(task);
    }

    /**
     * Same flow as loadImage, but it loads into the cover path and also receives a duration.
     */
    public void loadVideo() {
        if (getFile().getImage() != null) {
            if (onLoadedListener != null) {
                onLoadedListener.onLoaded(this);
            }
            return;
        }
        ImageLoader.VideoLoadTask videoTask = new ImageLoader.VideoLoadTask(file.getUrl(), file.getCoverFilePath());
        videoTask.setMemCache(true);
        videoTask.setCoverDurLoadListener((result, task, bitmap, duration) -> {
            if (result != 0) {
                return;
            }
            file.setImage(bitmap);
            boolean changed = false;
            if (file.getImgWidth() != bitmap.getWidth() || file.getImgHeight() != bitmap.getHeight()) {
                file.setImgWidth(bitmap.getWidth());
                file.setImgHeight(bitmap.getHeight());
                changed = true;
            }
            // A duration of 0 or less is ignored, so a missing duration never overwrites a known
            // one.
            if (duration > 0 && file.getDuration() != duration) {
                file.setDuration(duration);
                changed = true;
            }
            // Size and duration changes are saved together in one updateMsgContent call.
            if (changed) {
                MsgService.Inst.updateMsgContent(this);
            }
            if (onLoadedListener != null) {
                onLoadedListener.onLoaded(this);
            }
            MsgSendQueue.Inst.ready(this);
        });
        ImageLoader.Inst.addTask(videoTask);
    }

    /**
     * Unlike the image and video loaders, this always queues a task, even when data is already
     * present, and never calls MsgSendQueue.ready; only a changed duration is saved.
     */
    public void loadAudio() {
        ImageLoader.AudioLoadTask audioTask = new ImageLoader.AudioLoadTask(file.getUrl(), file.getFilePath());
        audioTask.setDurationLoadListener((result, task, duration) -> {
            if (result != 0) {
                return;
            }
            if (file.getDuration() != duration) {
                file.setDuration(duration);
                MsgService.Inst.updateMsgContent(this);
            }
            if (onLoadedListener != null) {
                onLoadedListener.onLoaded(this);
            }
        });
        ImageLoader.Inst.addTask(audioTask);
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(BschMessage message);
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    /**
     * A message without an attachment has no upload state and always reports Succ.
     */
    public BschMsgFileStatus getStatus() {
        if (getFile() == null) {
            return BschMsgFileStatus.Succ;
        } else {
            return getFile().getStatus();
        }
    }

    /**
     * Setting the same status again does nothing. A real change is saved through updateMsgContent
     * before the listener is posted to the main looper, so the callback runs on the UI thread
     * whichever thread called this.
     */
    public void setStatus(BschMsgFileStatus status) {
        if (getFile() == null) {
            return;
        }
        if (getFile().getStatus() == status) {
            return;
        }
        getFile().setStatus(status);
        MsgService.Inst.updateMsgContent(this);
        if (onStatusChangedListener == null) {
            return;
        }
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(() -> onStatusChangedListener.onStatusChanged(BschMessage.this));
    }

    /**
     * Sends the local file as a form upload to mobiapi/UploadOne on the configured file server,
     * with authorization parameters added to both the form map and the HTTP client.
     */
    public void upload() {
        try {
            String baseUrl = Config.Inst.getFileServer();
            String url = baseUrl + "mobiapi/UploadOne";
            HashMap param = new HashMap<>();
            BschAutho.Inst.setAuthoParam(param);
            DHttp dHttp = new DHttp();
            BschAutho.Inst.setAuthoParam(dHttp);
            dHttp.formUpload(url, param, Arrays.asList(new String[]{getFile().getFilePath()}), (resp) -> {
                // Success needs HTTP 200 and a response code of 0; the new URL is read from the
                // url field of the data object, and any exception while reading the response
                // counts as Failed.
                if (resp.getRespCode() == 200) {
                    try {
                        String respText = new String(resp.getData(), "utf-8");
                        BschResponse bschResp = JSONObject.parseObject(respText, BschResponse.class);
                        if (bschResp.getCode() == 0) {
                            JSONObject img = bschResp.getObjectData(JSONObject.class);
                            String url1 = img.getString("url");
                            getFile().setUrl(url1);
                            setStatus(BschMsgFileStatus.Succ);
                        } else {
                            setStatus(BschMsgFileStatus.Failed);
                        }
                    } catch (Exception e) {
                        setStatus(BschMsgFileStatus.Failed);
                    }
                } else {
                    setStatus(BschMsgFileStatus.Failed);
                }
                // Runs on every response path, so the send queue hears that the upload finished
                // whether it succeeded or failed.
                MsgSendQueue.Inst.ready(this);
            }, null);

        } catch (Exception e) {
            // If the request cannot even be started, the same Failed status and ready call happen
            // here, synchronously.
            setStatus(BschMsgFileStatus.Failed);
            MsgSendQueue.Inst.ready(this);
        }
    }
}
