/*
 * Backs a RecyclerView that shows one message group's messages as chat bubbles, with separate sent
 * and received layouts for text, image, video, audio and document messages. getItemViewType packs
 * the sender side and the file type into one int, onCreateViewHolder unpacks it to inflate the
 * matching layout and wire that holder's views, and onBindViewHolder fills the holder and hands
 * off to the per-type layout methods. Each holder stores the message it is bound to. Callbacks
 * registered on messages compare against that stored message, so late load, status or playback
 * events are dropped once the holder shows another message. Taps and the long-press menu either
 * pass the bound message to the adapter's OnItemClickedListener or share, download and save its
 * file directly.
 */
package com.elterel.elterel.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.autolayout.utils.DimenUtils;
import com.elterel.elterel.R;
import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileStatus;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.message.model.BschMsgType;
import com.elterel.elterel.message.model.MsgGroup;
import com.elterel.elterel.utils.Utils;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.utils.DeviceUtils;
import com.elterel.utils.http.DHttp;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
  消息组明细 列表activity 对应的适配器
 */
class MsgDetailAdapter extends RecyclerView.Adapter<MsgDetailAdapter.MsgDetailViewHolder> {
    /**
     * Used for inflation, toasts and popups. share and download cast it to Activity, so those
     * paths need the adapter to be built with an Activity.
     */
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list object passed to setItems is kept as is, so add() appends to the caller's own list.
     */
    private List<BschMessage> mMsgList = new ArrayList<>();
    /**
     * Shown for App-action messages and for messages whose sender equals the group id. When it is
     * null, setIcon falls back to a bundled image.
     */
    private Bitmap buddyHeadImg;
    private Bitmap myHeadImg;
    /**
     * setIcon compares the group's id with a message's sender to decide whether the buddy avatar
     * applies.
     */
    private MsgGroup msgGroup;

    public MsgDetailAdapter(Context context, MsgGroup group) {
        mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        msgGroup = group;
    }

    /**
     * Replaces the whole list and redraws every row. There is no diffing, so scroll-stable partial
     * updates must go through add().
     */
    public void setItems(List<BschMessage> msgList) {
        this.mMsgList = msgList;
        this.notifyDataSetChanged();
    }

    public List<BschMessage> getItems() {
        return this.mMsgList;
    }

    /**
     * Returns null instead of throwing when the list is empty or the position is outside
     * 0..size-1.
     */
    public BschMessage getItem(int pos){
        if (Utils.isEmpty(this.mMsgList)) return null;
        if (pos < 0 || pos >= this.mMsgList.size()) return null;
        return this.mMsgList.get(pos);
    }

    /**
     * Appends at the end and notifies only that new last position. This is enough because earlier
     * positions do not move.
     */
    public void add(BschMessage msg){
        this.mMsgList.add(msg);
        this.notifyItemInserted(this.mMsgList.size() - 1);
    }

    // 设置 对方头像
    public void setBuddyHeadImg(Bitmap bitmap) {
        // A full refresh is used because any row, and not just one, may show this avatar.
        this.buddyHeadImg = bitmap;
        this.notifyDataSetChanged();
    }

    //　设置　自己的头像
    public void setMyHeadImg(Bitmap bitmap) {
        // A full refresh is used because every row sent by this user shows this avatar.
        this.myHeadImg = bitmap;
        this.notifyDataSetChanged();
    }

    @Override
    public MsgDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the value built by getItemViewType. Above 20 means a received file message and
        // 11..20 means a sent one, with the file-type code as the remainder. For example, if
        // Image's code were 1, a received image would arrive as 21, giving type 1 and the received
        // picture layout. This relies on file-type codes lying in 1..10.
        if (viewType > 20) {
            int type = viewType - 20;
            if (type == BschMsgFileType.Image.getCode()) {
                // 子项为  图片
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_pic_item, parent, false)
                        , BschMsgFileType.Image);
            } else if (type == BschMsgFileType.Video.getCode()) {
                //　子项为　视频
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_pic_item, parent, false)
                        , BschMsgFileType.Video);
            } else if (type == BschMsgFileType.Audio.getCode()) {
                //　子项　为 音频
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_audio_item, parent, false)
                        , BschMsgFileType.Audio);
            } else if (type == BschMsgFileType.Doc.getCode()) {
                //　子项　为 文件
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_file_item, parent, false)
                        , BschMsgFileType.Doc);
            }
        } else if (viewType > 10) {
            // Same mapping as above, but with the "_mine" layouts for messages this user sent.
            // Image and video share one picture layout, and the holder tells them apart by the
            // file type passed in.
            int type = viewType - 10;
            if (type == BschMsgFileType.Image.getCode()) {
                // 子项为  图片
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_pic_item_mine, parent, false)
                        , BschMsgFileType.Image);
            } else if (type == BschMsgFileType.Video.getCode()) {
                //　子项为　视频
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_pic_item_mine, parent, false)
                        , BschMsgFileType.Video);
            } else if (type == BschMsgFileType.Audio.getCode()) {
                //　子项　为 音频
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_audio_item_mine, parent, false)
                        , BschMsgFileType.Audio);
            } else if (type == BschMsgFileType.Doc.getCode()) {
                //　子项　为 文件
                return new MsgDetailViewHolder(
                        mInflater.inflate(R.layout.msg_detail_list_file_item_mine, parent, false)
                        , BschMsgFileType.Doc);
            }
        }
        // Reached for plain text and for any file value that matched none of the four types. Only
        // 1 gets the sent text layout; 2 and every unmatched value get the received one.
        if (viewType == 1) {
            // 子项为 文本项
            // 我发出的消息
            return new MsgDetailViewHolder(
                    mInflater.inflate(R.layout.msg_detail_list_item_mine, parent, false)
                    , BschMsgFileType.None);
        }

        // 子项为 文本项
        // 别人发出的消息
        return new MsgDetailViewHolder(
                mInflater.inflate(R.layout.msg_detail_list_item, parent, false)
                , BschMsgFileType.None);
    }

    /**
     * Encodes side and content in one int. Sent messages map to 10 + file-type code, or 1 for
     * text. Received messages map to 20 + code, or 2 for text. A file whose type is none of the
     * four is treated as text.
     */
    @Override
    public int getItemViewType(int position) {
        BschMessage msg = mMsgList.get(position);
        if (msg.isMine()) {
            // 我发出的消息
            // 根据　msg 的　不同类型返回不同的int
            BschMsgFile file = msg.getFile();
            if (file != null) {
                // 有文件存在　即为　文件类型的消息
                if (file.getType() == BschMsgFileType.Image) {
                    return 10 + BschMsgFileType.Image.getCode();
                }
                if (file.getType() ==  BschMsgFileType.Video) {
                    return 10 + BschMsgFileType.Video.getCode();
                }
                if (file.getType() == BschMsgFileType.Audio) {
                    return 10 + BschMsgFileType.Audio.getCode();
                }
                if (file.getType() == BschMsgFileType.Doc) {
                    return 10 + BschMsgFileType.Doc.getCode();
                }
            }

            // Sent text, or a sent file of an unlisted type.
            return 1;
        } else {
            // 别人发出的消息
            BschMsgFile file = msg.getFile();
            if (file != null) {
                // 有文件存在　即为　文件类型的消息
                if (file.getType() == BschMsgFileType.Image) {
                    return 20 + BschMsgFileType.Image.getCode();
                }
                if (file.getType() ==  BschMsgFileType.Video) {
                    return 20 + BschMsgFileType.Video.getCode();
                }
                if (file.getType() == BschMsgFileType.Audio) {
                    return 20 + BschMsgFileType.Audio.getCode();
                }
                if (file.getType() == BschMsgFileType.Doc) {
                    return 20 + BschMsgFileType.Doc.getCode();
                }
            }
            // Received text, or a received file of an unlisted type.
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final MsgDetailViewHolder holder, int position) {
        BschMessage msg = mMsgList.get(position);

        // Must come first: setStatus reads the bound message, and the listeners below use it to
        // spot a holder that has been recycled for another row.
        holder.setBindMsg(msg);

        // The flag comes from the message itself, so which rows show a timestamp is decided
        // outside this adapter.
        if (msg.isShowTime()) {
            // 如果要显示　时间
            holder.idChatTime.setVisibility(View.VISIBLE);
            // 设置时间
            holder.idChatTime.setText(Utils.dateToStringLong(msg.getTime()));
        } else {
            // 如果不要显示　时间
            holder.idChatTime.setVisibility(View.GONE);
        }

        setIcon(msg, holder.idImgAvatar);

        // Sets the upload and failed indicators for the current status before any later change
        // arrives through the listener.
        setStatus (holder);

        // Status changes can arrive after the holder has been reused. The callback ignores
        // messages no longer bound here, and it also ignores text messages.
        msg.setOnStatusChangedListener(message -> {
            if (holder.getBindMsg() != message) return;
            if (message.getFile() == null) return;
            setStatus(holder);
        });

        // Only one layout method runs per row, chosen by file type. Text rows fill idTxtContent,
        // which exists only in holders built with type None.
        BschMsgFile file = msg.getFile();
        if (file != null) {
            // 有文件存在　即为　文件类型的消息
            if (file.getType() == BschMsgFileType.Image) {
                // 图片项
                layoutImage(holder, msg);
            }
            if (file.getType() ==  BschMsgFileType.Video) {
                // 视频项
                layoutVideo(holder, msg);
            }
            if (file.getType() == BschMsgFileType.Audio) {
                // 音频项
                layoutAudio(holder, msg);
            }
            if (file.getType() == BschMsgFileType.Doc) {
                // 文件项
                layoutDoc(holder, msg);
            }
        } else {
            // 文本项
            holder.idTxtContent.setText(msg.getContent());
        }
    }

    /**
     * Upload shows the spinner and Failed shows the error icon. Any other status hides both.
     * Holders whose layout lacks these views are handled by the null checks in the show and hide
     * methods.
     */
    private void setStatus(MsgDetailViewHolder holder) {
        BschMessage msg = holder.getBindMsg();
        if (msg.getStatus() == BschMsgFileStatus.Upload) {
            holder.showStatusProgress();
        } else {
            holder.hideStatusProgress();
        }
        if (msg.getStatus() == BschMsgFileStatus.Failed) {
            holder.showFailed();
        } else {
            holder.hideFailed();
        }
    }

    /**
     * App-action messages always get the buddy image or the launcher icon, even when the message
     * is this user's own.
     */
    private void setIcon(BschMessage msg, ImageView imageView) {
        if (msg.getAction() == BschMsgType.App.getCode()) {
            if (this.buddyHeadImg != null) {
                imageView.setImageBitmap(this.buddyHeadImg); //头像
            } else {
                imageView.setImageResource(R.mipmap.ic_launcher);
            }
            return;
        }
        // Own messages use myHeadImg and fall back to the default user image.
        if (msg.isMine()) {
            if (this.myHeadImg != null) {
                imageView.setImageBitmap(this.myHeadImg); //头像
            } else {
                imageView.setImageResource(R.mipmap.user_def);
            }
        } else {
            // For received messages the avatar is set only when the sender equals the group id.
            // Other senders' messages do not change the image view here.
            if (msg.getSender() == msgGroup.getId()) {
                if (this.buddyHeadImg != null) {
                    imageView.setImageBitmap(this.buddyHeadImg); //头像
                } else {
                    imageView.setImageResource(R.mipmap.user_def);
                }
            }
        }
    }

    /**
     * Applies the size only when it differs from the current layout params, which avoids a layout
     * pass on every rebind. The video overlay panel, when present, is sized the same so it covers
     * the thumbnail exactly.
     */
    private void setImageSize(MsgDetailViewHolder holder, int w, int h) {
        ViewGroup.LayoutParams lp = holder.picImageView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            holder.picImageView.setLayoutParams(lp);
            holder.picImageView.requestLayout();
            holder.picImageView.invalidate();

            if (holder.videoPanel != null) {
                lp = holder.videoPanel.getLayoutParams();
                lp.width = w;
                lp.height = h;
                holder.videoPanel.setLayoutParams(lp);
                holder.videoPanel.requestLayout();
                holder.videoPanel.invalidate();
            }
        }
    }

    /**
     * Fits the file's pixel size into a square bound while keeping the aspect ratio. The longer
     * side is clamped to maxSize, and the shorter side is scaled by the same ratio. Images already
     * inside the bound keep their own size.
     */
    private void setImageSize(MsgDetailViewHolder holder, BschMessage msg) {
        BschMsgFile file = msg.getFile();
        if (file == null) return;

        final float maxSize = DimenUtils.getPercentWidthSize(500f);
        final int oimgW = file.getImgWidth();
        final int oimgH = file.getImgHeight();
        int imgW = oimgW;
        int imgH = oimgH;
        // If maxSize were 500, a 1000x600 image would become 500 wide and 600*500/1000 = 300 high.
        // The divisor is always the longer side, which is larger than maxSize here, so it is never
        // zero. A 0x0 image stays 0x0 without dividing.
        if (imgW > imgH) {
            if (imgW > maxSize) {
                imgW = (int) maxSize;
                imgH = (int) ((float) (oimgH * maxSize) / oimgW);
            }
        } else {
            if (imgH > maxSize) {
                imgH = (int) maxSize;
                imgW = (int) ((float) (oimgW * maxSize) / oimgH);
            }
        }
        setImageSize(holder, imgW, imgH);

        final int w = imgW;
        final int h = imgH;
        // Sets the size again right before the next draw, once for this bind only. Returning false
        // cancels that frame so it is redrawn with the new size.
        holder.picPanel.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.picPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                    setImageSize(holder, w, h);
                    return false;
                }
            }
        );
    }

    /**
     * If the file already knows its dimensions, the box is sized before the bitmap exists so the
     * row does not jump when the image arrives.
     */
    private void layoutImage(final MsgDetailViewHolder holder, final BschMessage msg) {
        BschMsgFile file = msg.getFile();
        if (file == null) return;

        if (file.getImgWidth() > 0) {
            setImageSize(holder, msg);
        }
        if (file.getImage() != null) {
            holder.picProgressBar.setVisibility(View.GONE);
            setImageSize(holder, msg);
            holder.picImageView.setImageBitmap(file.getImage());
        } else {
            // Clears any bitmap left from the holder's previous message, and shows the spinner
            // until loading finishes.
            holder.picImageView.setImageBitmap(null);
            holder.picProgressBar.setVisibility(View.VISIBLE);
            // Registered before loadImage so a load that completes at once still reaches it. It is
            // dropped if the holder now shows a different message.
            msg.setOnLoadedListener(message -> {
                BschMessage _msg = holder.getBindMsg();
                if (_msg != message) return;
                holder.picProgressBar.setVisibility(View.GONE);
                setImageSize(holder, _msg);
                holder.picImageView.setImageBitmap(_msg.getFile().getImage());
            });
            msg.loadImage();
        }
    }

    /**
     * Same flow as layoutImage, but the play overlay with the duration stays hidden until a
     * thumbnail exists.
     */
    private void layoutVideo(final MsgDetailViewHolder holder, final BschMessage msg) {
        BschMsgFile file = msg.getFile();
        if (file == null) return;

        if (file.getImgWidth() > 0) {
            setImageSize(holder, msg);
        }
        // Duration can already be set before the thumbnail loads. Otherwise the loaded callback
        // fills it in.
        if (file.getDuration() > 0) {
            setVideoDuration(holder, msg);
        }
        if (file.getImage() != null) {
            holder.picProgressBar.setVisibility(View.GONE);
            holder.videoPanel.setVisibility(View.VISIBLE);
            holder.picImageView.setImageBitmap(msg.getFile().getImage());
        } else {
            holder.picImageView.setImageBitmap(null);
            holder.picProgressBar.setVisibility(View.VISIBLE);
            holder.videoPanel.setVisibility(View.GONE);
            msg.setOnLoadedListener(message -> {
                BschMessage _msg = holder.getBindMsg();
                if (_msg != message) return;
                holder.picProgressBar.setVisibility(View.GONE);
                holder.videoPanel.setVisibility(View.VISIBLE);
                setImageSize(holder, _msg);
                holder.picImageView.setImageBitmap(_msg.getFile().getImage());
                setVideoDuration(holder, _msg);
            });
            msg.loadVideo();
        }
    }

    /**
     * Formats whole seconds as two-digit minutes and seconds. For example, 125 gives 2 and 5,
     * shown as "02:05", and 3725 gives "62:05" because minutes are not folded into hours.
     */
    private void setVideoDuration(MsgDetailViewHolder holder, BschMessage msg) {
        int min = msg.getFile().getDuration() / 60;
        int sec = msg.getFile().getDuration() % 60;
        DecimalFormat f = new DecimalFormat();
        f.applyPattern("00");
        holder.durTextView.setText(f.format(min) + ":" + f.format(sec));
    }

    /**
     * Shows the duration in seconds with a double-quote mark, so 7 gives "7''". Also updates the
     * unread dot and the playing animation, and loads the file only when the duration is still
     * unknown.
     */
    private void layoutAudio(final MsgDetailViewHolder holder, final BschMessage msg) {
        BschMsgFile file = msg.getFile();
        if (file == null) return;

        holder.durTextView.setText(file.getDuration() + "''");
        // Only some audio layouts include the unread dot, so the view can be null.
        if (holder.audioReadedIndicator != null) {
            if (msg.getAudioReaded()) {
                holder.audioReadedIndicator.setVisibility(View.GONE);
            } else {
                holder.audioReadedIndicator.setVisibility(View.VISIBLE);
            }
        }

        // A recycled holder may still animate for the message it showed before, so the indicator
        // is set from this message's state.
        if (msg.getAudioPlaying()) {
            startAudioAnimation(holder.audioIndicatorImageView);
        } else {
            stopAudioAnimation(holder.audioIndicatorImageView);
        }
        // Playback start and stop events drive the indicator animation, but only while this holder
        // still shows the same message.
        msg.setOnAudioPlayStatusChangedListener(isPlaying -> {
            if (holder.getBindMsg() != msg) return;
            if (isPlaying) {
                startAudioAnimation(holder.audioIndicatorImageView);
            } else {
                stopAudioAnimation(holder.audioIndicatorImageView);
            }
        });

        // Keeps the unread dot in step when the message is marked read while it is on screen.
        msg.setOnAudioReadedListener(isReaded -> {
            if (holder.getBindMsg() != msg) return;
            if (holder.audioReadedIndicator == null) return;
            if (isReaded) {
                holder.audioReadedIndicator.setVisibility(View.GONE);
            } else {
                holder.audioReadedIndicator.setVisibility(View.VISIBLE);
            }
        });

        // A known duration means the audio data is already available, so no load or callback is
        // needed.
        if (file.getDuration() > 0) return;
        msg.setOnLoadedListener(message -> {
            BschMessage _msg = holder.getBindMsg();
            if (_msg != message) return;
            holder.durTextView.setText(file.getDuration() + "''");
        });
        msg.loadAudio();
    }

    /**
     * Does nothing unless the indicator's background is a frame animation, so a layout with a
     * static background is left alone.
     */
    private void startAudioAnimation(ImageView audioIndicatorImageView) {
        if (audioIndicatorImageView == null) return;
        if (!(audioIndicatorImageView.getBackground() instanceof  AnimationDrawable)) return;
        AnimationDrawable animationDrawable = (AnimationDrawable) audioIndicatorImageView.getBackground();
        animationDrawable.start();
    }

    private void stopAudioAnimation(ImageView audioIndicatorImageView) {
        if (audioIndicatorImageView == null) return;
        if (!(audioIndicatorImageView.getBackground() instanceof  AnimationDrawable)) return;
        AnimationDrawable animationDrawable = (AnimationDrawable) audioIndicatorImageView.getBackground();
        animationDrawable.stop();
        // Resets to the first frame so a stopped indicator always looks the same, not frozen
        // mid-animation.
        animationDrawable.selectDrawable(0);
    }

    /**
     * Fills name, human-readable size and an icon picked from the name's extension.
     */
    private void layoutDoc(final MsgDetailViewHolder holder, final BschMessage msg) {
        BschMsgFile file = msg.getFile();
        if (file == null) return;

        holder.fileNameTextView.setText(file.getFileName());
        holder.fileSizeTextView.setText(fileSizeStr(file.getFileSize()));
        holder.fileIconImageView.setImageResource(fileIcon(file.getFileName()));
    }

    /**
     * Picks an icon by substring checks on the text from the last dot on, lowercased. For example,
     * "plan.DOCX" gives ".docx", which contains "doc", and "a.tar.gz" gives ".gz", which maps to
     * the archive icon. The first check that matches wins, so the order of the checks matters.
     */
    private int fileIcon(final String fileName) {
        int idx = fileName.lastIndexOf('.');
        // 没有扩展名
        if (idx < 0) {
            // A name with no dot has no extension, so it gets the generic icon.
            return R.mipmap.cch_file_none;
        }
        // The dot itself is kept, so "a." gives "." and falls through to the generic icon.
        final String ext = fileName.substring(idx).toLowerCase();
        if (ext.contains("doc")) {
            return R.mipmap.cch_file_doc;
        }
        if (ext.contains("xls")) {
            return R.mipmap.cch_file_xls;
        }
        if (ext.contains("ppt")) {
            return R.mipmap.cch_file_ppt;
        }
        if (ext.contains("pdf")) {
            return R.mipmap.cch_file_pdf;
        }
        if (ext.contains("txt")) {
            return R.mipmap.cch_file_txt;
        }
        if (ext.contains("zip")) {
            return R.mipmap.cch_file_zip;
        }
        if (ext.contains("rar")) {
            return R.mipmap.cch_file_zip;
        }
        if (ext.contains("gz")) {
            return R.mipmap.cch_file_zip;
        }
        if (ext.contains("7z")) {
            return R.mipmap.cch_file_zip;
        }
        if (ext.contains("mp3")) {
            return R.mipmap.cch_file_audio;
        }
        if (ext.contains("wav")) {
            return R.mipmap.cch_file_audio;
        }
        if (ext.contains("m4a")) {
            return R.mipmap.cch_file_audio;
        }
        if (ext.contains("mp4")) {
            return R.mipmap.cch_file_video;
        }
        if (ext.contains("m4v")) {
            return R.mipmap.cch_file_video;
        }
        if (ext.contains("jpg")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("jpeg")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("png")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("gif")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("bmp")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("tif")) {
            return R.mipmap.cch_file_pic;
        }
        if (ext.contains("svg")) {
            return R.mipmap.cch_file_pic;
        }
        return R.mipmap.cch_file_none;
    }

    /**
     * Uses binary units with one truncated decimal digit. Zero or negative sizes give an empty
     * string, so nothing is shown.
     */
    private String fileSizeStr(long size) {
        if (size <= 0) return "";
        if (size < 1024) {
            return size + "b";
        }
        if (size < 1024 * 1024) {
            // For example, 1536 bytes gives 1536/1024 = 1 and 512*10/1024 = 5, so "1.5kb". 1100
            // bytes gives "1.0kb" because the fraction is truncated, not rounded.
            return (size / 1024) + "." + (size % 1024 * 10 / 1024) + "kb";
        }
        if (size < 1024 * 1024 * 1024) {
            long mb = 1024 * 1024;
            return (size / mb) + "." + (size % mb * 10 / mb) + "mb";
        }
        // The 1024*1024*1024 product still fits in an int before being widened to long, so this
        // step cannot overflow.
        long gb = 1024 * 1024 * 1024;
        return (size / gb) + "." + (size % gb * 10 / gb) + "gb";
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

    /**
     * 列表项的VIEW
     * 文本、图片、视频、音频、文件
     */
    class MsgDetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set from the view type at creation. The views that exist depend on it, so fields for
         * other types stay null.
         */
        private BschMsgFileType fileType;
        private TextView idChatTime;
        private ImageView idImgAvatar;
        private ProgressBar statusProgressBar;
        private ImageView failedImageView;
        private RelativeLayout picPanel;
        private ImageView picImageView;
        private RelativeLayout videoPanel;
        private ProgressBar picProgressBar;
        private TextView durTextView;
        private ImageView audioIndicatorImageView;
        private View audioReadedIndicator;
        private TextView fileNameTextView;
        private TextView fileSizeTextView;
        private ImageView fileIconImageView;

        private TextView idTxtContent;
        /**
         * The message this holder shows now. Every asynchronous callback compares against it to
         * reject stale results.
         */
        private BschMessage bindMsg;
        /**
         * Created on first share and reused for later shares from the same holder.
         */
        private BottomSharePopup mSharePop;

        /**
         * Looks up the common views, then only the views of its own layout, and attaches tap and
         * long-press handlers to the content panel.
         */
        public MsgDetailViewHolder(View itemView, BschMsgFileType detailType) {
            super(itemView);
            this.fileType = detailType;
            idChatTime = itemView.findViewById(R.id.id_chat_time);
            idImgAvatar = itemView.findViewById(R.id.id_img_avatar);
            statusProgressBar = itemView.findViewById(R.id.status_progress);
            failedImageView = itemView.findViewById(R.id.iv_status_failed);
            if (detailType == BschMsgFileType.Image) {
                picPanel = itemView.findViewById(R.id.pic_panel);
                picImageView = itemView.findViewById(R.id.iv_pic);

                videoPanel = itemView.findViewById(R.id.video_panel);
                // Image and video share the picture layout, so the video overlay must be hidden
                // for still images.
                videoPanel.setVisibility(View.GONE);

                picProgressBar = itemView.findViewById(R.id.pic_progress);
                picPanel.setOnClickListener(v -> open());
                picPanel.setOnLongClickListener(v -> {
                    contextMenu(picPanel);
                    return true;
                });
            } else if (detailType == BschMsgFileType.Video) {
                picPanel = itemView.findViewById(R.id.pic_panel);
                picImageView = itemView.findViewById(R.id.iv_pic);

                videoPanel = itemView.findViewById(R.id.video_panel);
                durTextView = itemView.findViewById(R.id.tv_duration);

                picProgressBar = itemView.findViewById(R.id.pic_progress);
                picPanel.setOnClickListener(v -> open());
                picPanel.setOnLongClickListener(v -> {
                    contextMenu(picPanel);
                    return true;
                });
            } else if (detailType == BschMsgFileType.Audio) {
                durTextView = itemView.findViewById(R.id.tv_duration);
                audioIndicatorImageView = itemView.findViewById(R.id.iv_audio_Indicator);
                audioReadedIndicator = itemView.findViewById(R.id.audio_readed_indicator);
                // Taps open the audio message through the adapter listener. Long-press shows the
                // menu anchored to this panel.
                View audioPanel = itemView.findViewById(R.id.audio_panel);
                audioPanel.setOnClickListener(v -> open());
                audioPanel.setOnLongClickListener(v -> {
                    contextMenu(audioPanel);
                    return true;
                });
            } else if (detailType == BschMsgFileType.Doc) {
                fileNameTextView = itemView.findViewById(R.id.tv_file_name);
                fileSizeTextView = itemView.findViewById(R.id.tv_file_size);
                fileIconImageView = itemView.findViewById(R.id.iv_file_icon);
                View filePanel = itemView.findViewById(R.id.file_panel);
                filePanel.setOnClickListener(v -> open());
                filePanel.setOnLongClickListener(v -> {
                    contextMenu(filePanel);
                    return true;
                });
            } else {
                // Text rows get no tap or long-press handlers, so contextMenu, which reads the
                // file's type, is only reached for file rows.
                idTxtContent = itemView.findViewById(R.id.id_txt_content);
            }
        }

        /**
         * Passes the bound message to the adapter-level listener. Nothing happens when no listener
         * is set.
         */
        private void open() {
            if (MsgDetailAdapter.this.onItemClickedListener != null)
            {
                MsgDetailAdapter.this.onItemClickedListener.onItemClicked(bindMsg);
            }
        }

        /**
         * The popup needs an Activity, so this casts the adapter's context. The message text and
         * the file's URL are what gets shared.
         */
        private void share(View view) {
            if (mSharePop == null) {
                mSharePop = (BottomSharePopup) new BottomSharePopup((Activity) MsgDetailAdapter.this.mContext) {
                    //分享异常回调
                    @Override
                    public void socialError(String error) {
                        ToastUtil.show(error);
                    }

                    //分享成功回调平台
                    @Override
                    public void shareSuccess(int id) {
                        ToastUtil.show("分享成功");
                    }
                }.createPopup();
            }
            mSharePop.show(view, "", "", bindMsg.getContent(), bindMsg.getFile().getUrl());
        }

        /**
         * Downloads the file's URL on a new thread into a temporary path, then on the UI thread
         * moves it to the file's local path. A failure is reported with a toast.
         */
        private void download() {
            final String filePath = bindMsg.getFile().getFilePath();
            final String url = bindMsg.getFile().getUrl();
            Thread t = new Thread(() -> {
                // A random suffix keeps a half-written download from ever sitting at the real
                // path, which save() checks for existence.
                final String tempFile = filePath + UUID.randomUUID();
                DHttp http = new DHttp();
                DHttp.DHttpResponse response =
                        http.download(
                                url,
                                tempFile
                        );

                ((Activity) MsgDetailAdapter.this.mContext).runOnUiThread(() -> {
                    // Anything other than HTTP 200 counts as a failure, and the temporary file is
                    // not moved.
                    if (response.getRespCode() != 200) {
                        Toast.makeText(MsgDetailAdapter.this.mContext, "下载文件失败", Toast.LENGTH_LONG).show();
                        return;
                    }

                    FileUtils.moveFile(
                            tempFile,
                            filePath
                    );

                    // The move's result is confirmed by checking the destination, since that is
                    // what save() looks for next time.
                    File res = new File(filePath);
                    if (!res.exists()) {
                        Toast.makeText(MsgDetailAdapter.this.mContext, "下载文件失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                });
            });
            t.start();
        }

        /**
         * If there is no local copy, this only starts a download. Images go into MediaStore and
         * are scanned. Videos are copied into Movies/Elterel under a generated name. Other file
         * types are not exported here.
         */
        private void save() {
            // The file's local path is the only check for whether it has been fetched. An absent
            // file only starts a download, so the user must pick Save again after it finishes.
            File file = new File(bindMsg.getFile().getFilePath());
            if (!file.exists()) {
                download();
                return;
            }

            if (bindMsg.getFile().getType() == BschMsgFileType.Image) {
                try {
                    // Inserts the image with an empty title and no description, then scans the
                    // original path so galleries pick it up.
                    MediaStore.Images.Media.insertImage(MsgDetailAdapter.this.mContext.getContentResolver(),
                            file.getAbsolutePath(),
                            "",
                            null);

                    String[] paths = new String[]{file.getAbsolutePath()};
                    MediaScannerConnection.scanFile(MsgDetailAdapter.this.mContext, paths, null, null);

                    Toast.makeText(MsgDetailAdapter.this.mContext, "保存成功", Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MsgDetailAdapter.this.mContext, "保存失败", Toast.LENGTH_LONG).show();
                }
            }

            if (bindMsg.getFile().getType() == BschMsgFileType.Video) {
                try {
                    // Creates the public Movies folder and an "Elterel" subfolder as needed. The
                    // copy is named with a "VID_" prefix from DateUtils plus ".mp4", and a failure
                    // anywhere in the copy gives the failure toast.
                    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    if (dcim != null && !dcim.exists()) {
                        dcim.mkdirs();
                    }
                    File dir = new File(dcim.getAbsolutePath() + File.separator + "Elterel" + File.separator);
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    String fileName = DateUtils.getCreateFileName("VID_") + ".mp4";
                    File newFile = new File(dir, fileName);
                    String newFilePath = newFile.getAbsolutePath();

                    FileUtils.copyFile(file.getAbsolutePath(), newFilePath);
                    new PictureMediaScannerConnection(MsgDetailAdapter.this.mContext, newFilePath, () -> {});

                    Toast.makeText(MsgDetailAdapter.this.mContext, "保存成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MsgDetailAdapter.this.mContext, "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Builds a small popup whose visible entries depend on the file type. Image shows View,
         * Share and Save. Video shows Play, Share and Save. Audio shows Play and Share. Doc shows
         * Open and Share.
         */
        private void contextMenu(View view) {
            View popView = LayoutInflater.from(MsgDetailAdapter.this.mContext).inflate(R.layout.msg_grp_menu, null, false);
            View mRead = popView.findViewById(R.id.tv_item_play);
            View mRemove = popView.findViewById(R.id.tv_item_view);
            View mTop = popView.findViewById(R.id.tv_item_open);
            View mShare = popView.findViewById(R.id.tv_item_share);
            View mSave = popView.findViewById(R.id.tv_item_save);
            //准备好宽高参数
            int width = 160;
            int height = 30;
            // The negative offset lifts the popup by its own height, the anchor's height and 5
            // more pixels, so it appears above the bubble instead of below it.
            int yOffset = - DeviceUtils.dp2px(MsgDetailAdapter.this.mContext, height) - view.getHeight() - 5;
            if (bindMsg.getFile().getType() == BschMsgFileType.Image) {
                mRead.setVisibility(View.GONE);
                mTop.setVisibility(View.GONE);
                mRemove.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.VISIBLE);
            } else if (bindMsg.getFile().getType() == BschMsgFileType.Video) {
                mRead.setVisibility(View.VISIBLE);
                mTop.setVisibility(View.GONE);
                mRemove.setVisibility(View.GONE);
                mShare.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.VISIBLE);
            } else if (bindMsg.getFile().getType() == BschMsgFileType.Audio) {
                width = 110;
                mRead.setVisibility(View.VISIBLE);
                mTop.setVisibility(View.GONE);
                mRemove.setVisibility(View.GONE);
                mShare.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.GONE);
            } else if (bindMsg.getFile().getType() == BschMsgFileType.Doc) {
                width = 110;
                mRead.setVisibility(View.GONE);
                mTop.setVisibility(View.VISIBLE);
                mRemove.setVisibility(View.GONE);
                mShare.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.GONE);
            } else {
                // Any other type gets a zero-width popup.
                width = 0;
            }

            width = DeviceUtils.dp2px(MsgDetailAdapter.this.mContext, width);
            height = DeviceUtils.dp2px(MsgDetailAdapter.this.mContext, height);

            final PopupWindow mPop = new PopupWindow(popView, width, height, true);
            // A transparent background together with outside-touchable lets a tap outside close
            // the popup.
            mPop.setBackgroundDrawable(new ColorDrawable(0));
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);

            //给popuwindow里面的条目注册消息处理事件
            mRead.setOnClickListener(v -> {
                // Play, View and Open all close the menu and open the message the same way as a
                // tap. Only the label differs by type.
                mPop.dismiss();
                open();
            });
            mRemove.setOnClickListener(v -> {
                mPop.dismiss();
                open();
            });
            mTop.setOnClickListener(v -> {
                mPop.dismiss();
                open();
            });
            mShare.setOnClickListener(v -> {
                mPop.dismiss();
                share(view);
            });
            mSave.setOnClickListener(v -> {
                mPop.dismiss();
                save();
            });
            // Anchored to the long-pressed panel, with the offset computed above.
            mPop.showAsDropDown(view, 0, yOffset);//在view的上方显示这个popuwindow
        }

        /**
         * These four helpers check for null because not every inflated layout has the status
         * spinner or the failed icon.
         */
        public void showStatusProgress() {
            if (statusProgressBar != null) {
                statusProgressBar.setVisibility(View.VISIBLE);
            }
        }

        public void hideStatusProgress() {
            if (statusProgressBar != null) {
                statusProgressBar.setVisibility(View.GONE);
            }
        }

        public void showFailed() {
            if (failedImageView != null) {
                failedImageView.setVisibility(View.VISIBLE);
            }
        }

        public void hideFailed() {
            if (failedImageView != null) {
                failedImageView.setVisibility(View.GONE);
            }
        }

        public BschMessage getBindMsg() {
            return this.bindMsg;
        }

        public void setBindMsg(BschMessage msg) {
            this.bindMsg = msg;
        }
    }

    /**
     * Receives the bound message when a row is tapped or when Play, View or Open is chosen from
     * its menu.
     */
    public interface OnItemClickedListener
    {
        void onItemClicked(BschMessage message);
    }

    /**
     * Optional. When it is null, taps and those menu entries do nothing.
     */
    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener listener)
    {
        this.onItemClickedListener = listener;
    }
}
