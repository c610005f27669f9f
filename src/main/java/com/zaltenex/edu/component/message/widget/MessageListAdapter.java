/*
 * Renders a chat message list in a RecyclerView. getItemViewType sorts each Message into an info,
 * text, pending-upload picture or received picture row, onCreateItemViewHolder inflates the
 * matching layout, and onBindItemViewHolder passes each holder to its own bind method. Picture
 * taps open a shared full-screen PreviewDialog, and the adapter records which message that dialog
 * shows, so onMessageRecalled can warn the user and close it when that message is withdrawn.
 * Tapping an upload's error icon posts a CheckReSendMessageEvent on the EventBus, and upload
 * progress is drawn as a fading mask over the picture.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.content.ImageContent;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.message.MessageType;

import de.greenrobot.event.EventBus;

public class MessageListAdapter extends BaseAdapter<Message> {

    /**
     * Id of the message the preview dialog currently shows, compared in onMessageRecalled; it
     * starts at 0 and is set to -1 when dismissPreview closes the dialog.
     */
    private long previewMessageId;
    /**
     * Created by showPreview on first use and then reused for every later preview.
     */
    private PreviewDialog previewDialog;

    /**
     * The sender level field carries a drawable resource id here: MessageListAdapterExt stores its
     * avatar choice there with setSenderLevel before the message is added.
     */
    private int getIconResId(Message message) {
        return message.getSenderLevel();
    }

    /**
     * The id is reset only when the dialog was actually showing, so a later recall of the same
     * message no longer matches.
     */
    private void dismissPreview() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
            previewMessageId = -1;
        }
    }

    /**
     * System and recalled messages both use the info row, so a recall replaces the bubble with a
     * one-line notice. An image whose URL starts with "http" is treated as already on the server
     * and gets the received row; any other URL, such as a local path, gets the upload row. Every
     * other case, including content types not listed here, is drawn as text.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        if (message.getType() == MessageType.SYSTEM) {
            return VT_INFO;
        }

        if (message.isBeenReCalled()) {
            return VT_INFO;
        }

        ContentType contentType = message.getContent().getType();
        if (contentType == ContentType.IMAGE) {
            ImageContent imageContent = (ImageContent) message.getContent();
            if (imageContent.getImageUrl().startsWith("http")) {
                return VT_DL_PICTURE;
            }
            return VT_UL_PICTURE;
        }

        // 默认当文本消息处理
        return VT_TEXT;
    }

    /**
     * View type codes; the rest of this class only compares them for equality, so only their
     * distinctness matters.
     */
    private static final int VT_INFO = 100;
    private static final int VT_TEXT = 200;
    private static final int VT_UL_PICTURE = 300;
    private static final int VT_DL_PICTURE = 400;

    /**
     * Each known view type code maps to one layout and one holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == VT_INFO) {
            View view = inflater.inflate(R.layout.lc_message_item_info_msg, parent, false);
            return new InfoMsgVh(view);
        } else if (viewType == VT_TEXT) {
            // 文本消息
            View view = inflater.inflate(R.layout.lc_message_item_text_msg, parent, false);
            return new TextMsgVH(view);
        } else if (viewType == VT_UL_PICTURE) {
            // 图片消息—-未上传完成的
            View view = inflater.inflate(R.layout.lc_message_item_ulpic_msg, parent, false);
            return new UploadPictureMsgVH(view);
        } else if (viewType == VT_DL_PICTURE) {
            // 图片消息——已上传完成的
            View view = inflater.inflate(R.layout.lc_message_item_dlpic_msg, parent, false);
            return new DownloadPictureMsgVH(view);
        }

        // FIXME 处理不了返回一个默认的？
        return null;
    }

    /**
     * Both picture holders extend TextMsgVH, so they must be tested before it; with the text check
     * first, picture rows would be bound as plain text.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Message item) {
        if (holder instanceof DownloadPictureMsgVH) {
            // 图片
            bindDownloadPictureMsg((DownloadPictureMsgVH)holder, position, item);
        } else if (holder instanceof UploadPictureMsgVH) {
            bindUploadPictureMsg((UploadPictureMsgVH)holder, position, item);
        } else if (holder instanceof InfoMsgVh) {
            // 信息
            bindInfoMsg((InfoMsgVh) holder, position, item);
        } else if (holder instanceof TextMsgVH) {
            bindTextMsg((TextMsgVH) holder, position, item);
        }
    }

    /**
     * A recalled message shows the client id, falling back to the sender name when that id is
     * empty, followed by the recall notice; any other info row shows the message's own text, such
     * as a time divider.
     */
    private void bindInfoMsg(InfoMsgVh holder, int position, Message item) {
        if (item.isBeenReCalled()) {
            CharSequence clientID = StringUtils.isEmpty(item.getClientId()) ? item.getSenderName() : item.getClientId();
            holder.timeText.setText(clientID + "撤回了一条消息");
        }else {
            holder.timeText.setText(item.getText());
        }
    }

    private void bindTextMsg(final TextMsgVH holder, final int position, Message item) {
        holder.itemView.setTag(holder);
        holder.icon.setImageResource(getIconResId(item));

        // 文本消息 不要重复计算
        if (TextUtils.isEmpty(item.getDisplayText())) {
            TextContent textContent = (TextContent)item.getContent();

            // 文本消息
            StringBuffer buffer = new StringBuffer(item.getSenderName()).append(": ");

            CharSequence text = buffer.append(textContent.getText()).toString();
            // If smiley conversion throws, the plain "name: text" string is kept.
            try {
                CharSequence smileyTransText = SmileysUtils.getInstance().convertToSpannable(holder.contentText.getContext(), text);
                text = smileyTransText;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The built text is cached on the message, so a rebind after a status change reuses it
            // instead of redoing the smiley conversion.
            item.setDisplayText(text);
        }

        holder.contentText.setData(item.getDisplayText());

        // Sending shows the spinner, a failed send shows the error icon, and any other status
        // hides both.
        MessageStatus status = item.getStatus();
        if (status == MessageStatus.SENDING) {
            holder.errorIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (status == MessageStatus.SEND_FAIL) {
            holder.errorIcon.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else {
            holder.errorIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an outgoing image. The error icon's tag holds the message so
     * resendClickListener can find it, and the mask fades as the upload progresses.
     */
    private void bindUploadPictureMsg(final UploadPictureMsgVH holder, final int position, Message item) {
        holder.itemView.setTag(holder);
        holder.icon.setImageResource(getIconResId(item));

        // 发送图片消息
        StringBuffer buffer = new StringBuffer(item.getSenderName()).append(": ");
        holder.contentText.setData(buffer.toString());

        holder.errorIcon.setClickable(true);
        holder.errorIcon.setTag(item);
        holder.errorIcon.setOnClickListener(resendClickListener);

        ImageContent imageContent = (ImageContent) item.getContent();

        // The container and the picture both take the box computed by calcImageSize.
        Point size = calcImageSize(imageContent.getWidth(), imageContent.getHeight());
        LayoutHelper.setViewSize(holder.imageContainer, size.x, size.y);
        LayoutHelper.setViewSize(holder.picture, size.x, size.y);

        // While uploading, updateProgress in MessageListAdapterExt stores the progress value in
        // the content id and the total in size, so this yields a percentage. Example: 250 of 1000
        // gives 25, so alpha = 0.6 * 75 / 100 + 0.3 = 0.75; it falls to 0.3 at 100 and is 0 once
        // the send succeeds.
        int uploadProgress = (int) ((imageContent.getContentId() * 100f) / imageContent.getSize());
        float maskAlpha = item.getStatus() == MessageStatus.SEND_SUCCESS ? 0 :
                (float)(0.6 * (100 - uploadProgress) / 100.0) + 0.3f;
        holder.maskView.setAlpha(maskAlpha);
        holder.picture.setTag(R.id.lc_list_item_im_message_content_pic, item);
        holder.picture.setClickable(true);
        holder.picture.setOnClickListener(picClickListener);

        String url = imageContent.getImageUrl();
        // The image is loaded again only when the URL differs, ignoring case, from the one this
        // holder last loaded, so frequent rebinds for progress updates do not restart the load.
        if (holder.imageUrl == null || !holder.imageUrl.equalsIgnoreCase(url)) {
            holder.imageUrl = url;

            ImageLoader.ImageLoaderOption imageLoaderOption =
                    new ImageLoader.ImageLoaderOption();
            imageLoaderOption.placeholderResId = R.drawable.lc_photo_loading_place_holder;
            imageLoaderOption.errorResId = R.drawable.lc_photo_loading_error;
            imageLoaderOption.circle = true;

            ImageLoader.getInstance().loadImage(holder.itemView.getContext(),
                    url, holder.picture, imageLoaderOption);
        }

        // Mask and spinner show only while the send has neither succeeded nor failed; a failure
        // shows the error icon instead.
        MessageStatus status = item.getStatus();
        if (status == MessageStatus.SEND_SUCCESS) {
            holder.errorIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        } else if (status == MessageStatus.SEND_FAIL) {
            holder.errorIcon.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        } else {
            holder.errorIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a received image: the thumbnail URL is loaded into the bubble, while picClickListener
     * opens the full image URL in the preview.
     */
    private void bindDownloadPictureMsg(DownloadPictureMsgVH holder, final int position,
            Message item) {
        holder.itemView.setTag(holder);

        // 接收图片消息
        holder.icon.setImageResource(getIconResId(item));

        StringBuffer buffer = new StringBuffer(item.getSenderName()).append(": ");
        holder.contentText.setData(buffer.toString());

        holder.errorIcon.setClickable(true);
        // The adapter position at bind time is boxed into the tag for reloadClickListener.
        holder.errorIcon.setTag(position);
        holder.errorIcon.setOnClickListener(reloadClickListener);

        ImageContent imageContent = (ImageContent) item.getContent();
        Point size = calcImageSize(imageContent.getWidth(), imageContent.getHeight());
        LayoutHelper.setViewSize(holder.imageContainer, size.x, size.y);
        LayoutHelper.setViewSize(holder.picture, size.x, size.y);
        holder.picture.setTag(R.id.lc_list_item_im_message_content_pic, item);
        holder.picture.setClickable(true);
        holder.picture.setOnClickListener(picClickListener);

        String url = imageContent.getThumbnailUrl();
        // Same reload guard as the upload row, keyed on the thumbnail URL.
        if (holder.imageUrl == null || !holder.imageUrl.equalsIgnoreCase(url)) {
            holder.imageUrl = url;

            ImageLoader.ImageLoaderOption imageLoaderOption =
                    new ImageLoader.ImageLoaderOption();
            imageLoaderOption.fallbackResId = R.drawable.lc_photo_loading_gif;
            imageLoaderOption.errorResId = R.drawable.lc_photo_loading_error;
            imageLoaderOption.circle = true;
            ImageLoader.getInstance().loadImage(holder.itemView.getContext(),
                    url, holder.picture, imageLoaderOption);
        }

        // This row has no send state, so the error icon is hidden on every bind.
        holder.errorIcon.setVisibility(View.GONE);
    }

    /**
     * The message is read from a tag keyed by the picture view id, since the default tag of the
     * same holder's itemView holds the ViewHolder. The message itself is stored at bind time, so
     * it stays correct if items are inserted before the row without a rebind.
     */
    private View.OnClickListener picClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message =
                    (Message) v.getTag(R.id.lc_list_item_im_message_content_pic);
            ImageContent imageContent = (ImageContent) message.getContent();
            showPreview(v.getContext(), message.getMessageId(), imageContent.getImageUrl(),
                    imageContent.getWidth(), imageContent.getHeight());
        }
    };

    /**
     * Posts a resend check for the tagged message. A subscriber on the EventBus
     * decides what to resend.
     */
    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = (Message) v.getTag();
            CheckReSendMessageEvent event = new CheckReSendMessageEvent(
                    message.getType(),
                    message.getMessageId(),
                    message.getConversationId());
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Rebinds the row whose position bindDownloadPictureMsg stored in the tag; the cast unboxes
     * that Integer.
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            notifyItemChanged(position);
        }
    };

    /**
     * Holder for received pictures; it extends the text holder to reuse its avatar, name text,
     * error icon and spinner.
     */
    private static class DownloadPictureMsgVH extends TextMsgVH {
        protected ImageView picture;
        protected View imageContainer;
        /**
         * URL last passed to the image loader for this holder, null before the first load, and
         * compared on each bind to skip reloading.
         */
        protected String imageUrl;    // 图片地址

        public DownloadPictureMsgVH(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
        }
    }

    private static class UploadPictureMsgVH extends TextMsgVH {
        protected ImageView picture;
        protected View imageContainer;
        protected String imageUrl;    // 图片地址
        /**
         * Overlay whose alpha follows the upload percentage while the send is pending.
         */
        protected View maskView;

        public UploadPictureMsgVH(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
            maskView = itemView.findViewById(R.id.lc_list_item_im_message_content_pic_mask);
        }
    }

    private static class TextMsgVH extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected UrlClickableTextView contentText;
        protected View errorIcon;
        protected View loadingView;

        public TextMsgVH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_icon);
            contentText = (UrlClickableTextView) itemView.findViewById(R.id.lc_list_item_im_message_content);
            errorIcon = itemView.findViewById(R.id.lc_list_item_im_message_err);
            loadingView = itemView.findViewById(R.id.lc_list_item_im_message_loading);
        }
    }

    /**
     * Holder for one-line rows: system messages such as time dividers, and recall notices.
     */
    private static class InfoMsgVh extends RecyclerView.ViewHolder {
        private TextView timeText;

        public InfoMsgVh(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.lc_list_item_im_time_time);
        }
    }

    /**
     * Caps the width at a third of the screen's short side and scales the height by the same
     * factor. Example: with a short side of 1080 the cap is 360, so 720x480 becomes 360x240, while
     * 300x900 is kept as is because only width is checked. A zero width or height yields a 360x360
     * square.
     */
    private Point calcImageSize(int width, int height) {
        float maxSize = ViewLayout.screenShortSide / 3f;
        if (width == 0 || height == 0) {
            int size = (int) maxSize;
            return new Point(size, size);
        }
        if (width <= maxSize) {
            return new Point(width, height);
        } else {
            return new Point((int) maxSize, (int) (maxSize / width * height));
        }
    }

    /**
     * previewMessageId is recorded before showing, so onMessageRecalled can match it against a
     * recalled message.
     */
    private void showPreview(Context context, long messageId, String imageUrl,
            int width, int height) {
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(context);
        }
        previewMessageId = messageId;
        previewDialog.showImage(imageUrl, width, height);
        previewDialog.show();
    }

    /**
     * Does nothing unless the preview is open on exactly this message. Otherwise a modal notice
     * appears over the preview, and its confirm button closes the notice and then the preview.
     */
    protected void onMessageRecalled(Message message) {
        if (previewDialog == null || !previewDialog.isShowing() ||
                previewMessageId != message.getMessageId()) {
            return;
        }

        DialogExt dialog = new DialogExt(previewDialog.getContext());
        dialog.setBackCancelable(true);
        dialog.setTouchOutsideCancelable(true);
        dialog.setupBackground();

        dialog.setFocusable(true);
        dialog.setGravity(Gravity.CENTER);

        CommonDialogView.Builder customBuilder =
                new CommonDialogView.Builder(dialog);
        customBuilder.setLayoutId(R.layout.lc_dlg_common_5);
        customBuilder.setMessage("消息被撤回");

        customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                dismissPreview();
            }
        });

        dialog.setContentView(customBuilder.create());
        dialog.show();
    }
}
