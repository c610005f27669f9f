/*
 * Renders IM messages in a RecyclerView using four row layouts: info lines, text, pictures with
 * non-http URLs (upload rows) and pictures with http URLs (download rows). getItemViewType picks a
 * code, onCreateItemViewHolder inflates the matching holder, and onBindItemViewHolder dispatches
 * by holder class to a bind method. Picture rows share click listeners that read back data stored
 * in view tags during binding. One lazily created preview dialog remembers the message it shows,
 * so onMessageRecalled can close it when that message is recalled.
 */
package com.zaltenex.liveclass.component.message.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.content.ImageContent;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageListAdapter extends BaseAdapter<Message> {

	/**
	 * View-type codes. Only their distinctness matters, since getItemViewType returns them and
	 * onCreateItemViewHolder branches on them.
	 */
	private static final int MSG_TYPE_INFO = 100;
	private static final int MSG_TYPE_TEXT = 200;
	private static final int MSG_TYPE_UL_PIC = 300;
	private static final int MSG_TYPE_DL_PIC = 400;

	private RequestManager requestManager;

	/**
	 * This Glide RequestManager serves every image load in the rows and in the preview dialog.
	 */
	public MessageListAdapter(RequestManager requestManager) {
		this.requestManager = requestManager;
	}

	@Override
	public int getItemViewType(int position) {
		Message message = getItem(position);
		// System and recalled messages both become info rows, and this is checked before the
		// content, so a recalled image never reaches the ImageContent cast below.
		if (message.getType() == MessageType.SYSTEM) {
			return MSG_TYPE_INFO;
		}

		if (message.isBeenReCalled()) {
			return MSG_TYPE_INFO;
		}

		ContentType contentType = message.getContent().getType();

		if (contentType == ContentType.IMAGE) {
			ImageContent imageContent = (ImageContent) message.getContent();
			// Uses a case-sensitive prefix test: a URL starting with "http" gets the download row,
			// and any other string gets the upload row with its progress mask.
			if (imageContent.getImageUrl().startsWith("http")) {
				return MSG_TYPE_DL_PIC;
			} else {
				return MSG_TYPE_UL_PIC;
			}
		} else {
			// Every non-image content type falls back to the text layout, and bindTextMsg then
			// reads the content as TextContent.
			return MSG_TYPE_TEXT;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		if (viewType == MSG_TYPE_INFO) {
			View view = inflater.inflate(R.layout.lc_message_item_info_msg, parent, false);
			return new InfoMsgVh(view);
		} else if (viewType == MSG_TYPE_TEXT) {
			View view = inflater.inflate(R.layout.lc_message_item_text_msg, parent, false);
			return new TextMsgVH(view);
		} else if (viewType == MSG_TYPE_UL_PIC) {
			View view = inflater.inflate(R.layout.lc_message_item_ulpic_msg, parent, false);
			return new UploadPictureMsgVH(view);
		} else if (viewType == MSG_TYPE_DL_PIC) {
			View view = inflater.inflate(R.layout.lc_message_item_dlpic_msg, parent, false);
			return new DownloadPictureMsgVH(view);
		}

		// Reached only for a view-type code other than the four above.
		return null;
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position, Message item) {
		// Both picture holders extend TextMsgVH, so they must be tested before TextMsgVH or they
		// would be bound as plain text.
		if (vh instanceof DownloadPictureMsgVH) {
			bindDownloadPictureMsg((DownloadPictureMsgVH) vh, position, item);
		} else if (vh instanceof UploadPictureMsgVH) {
			bindUploadPictureMsg((UploadPictureMsgVH) vh, position, item);
		} else if (vh instanceof InfoMsgVh) {
			bindInfoMsg((InfoMsgVh) vh, position, item);
		} else if (vh instanceof TextMsgVH) {
			bindTextMsg((TextMsgVH) vh, position, item);
		}
	}


	private void bindInfoMsg(InfoMsgVh vh, int position, Message message) {
		// A recalled message shows the sender name followed by a fixed recall notice instead of
		// its own text.
		if (message.isBeenReCalled()) {
			vh.timeView.setText(message.getSenderName() + "撤回了一条消息");
		} else {
			vh.timeView.setText(message.getText());
		}
	}

	private void bindTextMsg(TextMsgVH vh, int position, Message message) {
		vh.itemView.setTag(vh);

		vh.icon.setImageResource(getMessageIconRes(message));

		// The "sender: text" string is built once and cached on the message through
		// setDisplayText; later binds reuse a non-empty cached value without rebuilding it.
		if (TextUtils.isEmpty(message.getDisplayText())) {
			TextContent textContent = ((TextContent) message.getContent());
			CharSequence content = message.getSenderName() + ": " + textContent.getText();
			// If smiley conversion throws, the plain string is kept and cached instead.
			try {
				content = SmileysUtils.getInstance().convertToSpannable(vh.content.getContext(), content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.setDisplayText(content);
		}

		vh.content.setData(message.getDisplayText());

		// Both views are set in every branch because holders are recycled: SENDING shows the
		// spinner, SEND_FAIL shows the error mark, and any other status hides both.
		MessageStatus messageStatus = message.getStatus();
		if (MessageStatus.SENDING == messageStatus) {
			vh.errorView.setVisibility(View.GONE);
			vh.loadingView.setVisibility(View.VISIBLE);
		} else if (MessageStatus.SEND_FAIL == messageStatus) {
			vh.errorView.setVisibility(View.VISIBLE);
			vh.loadingView.setVisibility(View.GONE);
		} else {
			vh.errorView.setVisibility(View.GONE);
			vh.loadingView.setVisibility(View.GONE);
		}
	}

	private void bindUploadPictureMsg(UploadPictureMsgVH vh, int position, Message message) {
		vh.itemView.setTag(vh);

		vh.icon.setImageResource(getMessageIconRes(message));

		StringBuffer content = new StringBuffer(message.getSenderName()).append(": ");
		vh.content.setData(content.toString());

		vh.errorView.setClickable(true);
		// The message is stored as the tag so the shared resend listener can find it.
		vh.errorView.setTag(message);
		vh.errorView.setOnClickListener(resendClickListener);

		ImageContent imageContent = (ImageContent) message.getContent();

		// The container and the image view receive the same computed size.
		Point point = computeImageSize(imageContent.getWidth(), imageContent.getHeight());
		LayoutHelper.setSize(vh.imageContainer, point.x, point.y);
		LayoutHelper.setSize(vh.image, point.x, point.y);

		// Transferred bytes become a percentage, which is then inverted to the remaining share;
		// for example, 250 of 1000 bytes gives 25, then 75.
		int percent = (int) (imageContent.getTransferred() * 100f / imageContent.getSize());
		percent = 100 - percent;

		// Mask opacity runs from 0.9 when nothing is sent down to 0.3 when all is sent; with 75
		// remaining, 75*0.6/100+0.3 = 0.75. SEND_SUCCESS forces 0.
		float alpha = (float) (percent * 0.6 / 100.0) + 0.3f;
		if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
			alpha = 0f;
		}

		vh.maskView.setAlpha(alpha);

		// A keyed tag leaves the plain view tag free, which Glide's view targets use to hold their
		// request.
		vh.image.setTag(R.id.lc_list_item_im_message_content_pic, message);
		vh.image.setClickable(true);
		vh.image.setOnClickListener(picClickListener);

		String imageUrl = imageContent.getImageUrl();
		// Glide is called only when the URL differs case-insensitively from the last one loaded
		// into this holder, so rebinding with the same URL does not restart the load.
		if (vh.lastImageUrl == null || !vh.lastImageUrl.equalsIgnoreCase(imageUrl)) {
			vh.lastImageUrl = imageUrl;

			requestManager
					.load(imageUrl)
					.placeholder(R.drawable.lc_photo_loading_place_holder)
					.error(R.drawable.lc_photo_loading_error)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(vh.image);
		}

		// Any status other than success or failure counts as in progress and shows both the
		// spinner and the mask.
		MessageStatus messageStatus = message.getStatus();
		if (MessageStatus.SEND_SUCCESS == messageStatus) {
			vh.errorView.setVisibility(View.GONE);
			vh.loadingView.setVisibility(View.GONE);
			vh.maskView.setVisibility(View.GONE);
		} else if (MessageStatus.SEND_FAIL == messageStatus) {
			vh.errorView.setVisibility(View.VISIBLE);
			vh.loadingView.setVisibility(View.GONE);
			vh.maskView.setVisibility(View.GONE);
		} else {
			vh.errorView.setVisibility(View.GONE);
			vh.loadingView.setVisibility(View.VISIBLE);
			vh.maskView.setVisibility(View.VISIBLE);
		}
	}


	private void bindDownloadPictureMsg(DownloadPictureMsgVH vh, int position, Message message) {
		vh.itemView.setTag(vh);

		vh.icon.setImageResource(getMessageIconRes(message));

		StringBuffer content = new StringBuffer(message.getSenderName()).append(": ");
		vh.content.setData(content.toString());

		vh.errorView.setClickable(true);
		// Download rows store the adapter position as the tag, and reloadClickListener reads it
		// back as an int.
		vh.errorView.setTag(position);
		vh.errorView.setOnClickListener(reloadClickListener);

		ImageContent imageContent = (ImageContent) message.getContent();
		Point point = computeImageSize(imageContent.getWidth(), imageContent.getHeight());
		LayoutHelper.setSize(vh.imageContainer, point.x, point.y);
		LayoutHelper.setSize(vh.image, point.x, point.y);

		vh.image.setTag(R.id.lc_list_item_im_message_content_pic, message);
		vh.image.setClickable(true);
		vh.image.setOnClickListener(picClickListener);

		// The row loads the thumbnail URL, while picClickListener opens the preview with the full
		// image URL.
		String imageUrl = imageContent.getThumbnailUrl();
		if (vh.imageUrl == null || !vh.imageUrl.equalsIgnoreCase(imageUrl)) {
			vh.imageUrl = imageUrl;

			// The loading GIF is a thumbnail request shown until the main image arrives; a failed
			// load shows the error drawable.
			requestManager
					.load(imageUrl)
					.thumbnail(requestManager.load(R.drawable.lc_photo_loading_gif))
					.error(R.drawable.lc_photo_loading_error)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(vh.image);
		}

		vh.errorView.setVisibility(View.GONE);
	}


	private Point computeImageSize(int width, int height) {
		// The width cap is a third of ViewLayout.shortSide; for example, 1080 gives 360.
		float maxWidth = ViewLayout.shortSide / 3.0f;

		// A missing width or height gives a square at the cap, such as 360x360.
		if ((width == 0 || height == 0)) {
			int defaultWidth = (int) maxWidth;
			return new Point(defaultWidth, defaultWidth);
		} else {
			// Images no wider than the cap keep their size, however tall they are. Wider ones are
			// scaled to the cap with the same aspect ratio, so 1200x800 with a 360 cap gives
			// 360x240.
			if (width <= maxWidth) {
				return new Point(width, height);
			} else {
				int w = (int) maxWidth;
				int h = (int) (maxWidth / width * height);
				return new Point(w, h);
			}
		}
	}


	private int getMessageIconRes(Message message) {
		return message.getIconRes();
	}


	/**
	 * One listener serves every picture row, because each clicked view carries its own message in
	 * a keyed tag.
	 */
	private View.OnClickListener picClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Reads the row's message stored under the picture view's id key, set during bind.
			Message message = (Message) v.getTag(R.id.lc_list_item_im_message_content_pic);
			ImageContent imageContent = (ImageContent) message.getContent();
			showPreview(v.getContext(), requestManager, message.getMessageId(), imageContent.getImageUrl(),imageContent.getWidth(),imageContent.getHeight());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener resendClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// The tag is the row's message, which stays right when older messages shift the list.
			Message message = (Message) v.getTag();
			// Posts the message's type, id and conversation id; the follow-up is left to
			// subscribers of CheckReSendMessageEvent.
			RxBus.getDefault().post(new CheckReSendMessageEvent(message.getType(), message.getMessageId(), message.getConversationId()));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Unboxes the position stored during bind and asks RecyclerView to run
			// bindDownloadPictureMsg again for that row.
			int position = (int) v.getTag();
			notifyItemChanged(position);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Id of the message shown in the preview, reset to -1 by dismissPreview; onMessageRecalled
	 * compares against it.
	 */
	private long previewMessageId;

	/**
	 * Created on the first preview and reused afterwards, so it keeps the Context from that first
	 * call.
	 */
	private PreviewDialog previewDialog;

	private void showPreview(Context context, RequestManager requestManager, long messageID, String previewUrl,int width, int height) {
		if (previewDialog == null) {
			previewDialog = new PreviewDialog(context);
		}

		this.previewMessageId = messageID;

		previewDialog.loadImage(requestManager, previewUrl,width,height);
		previewDialog.show();
	}

	private void dismissPreview() {
		// previewMessageId is reset only when a showing dialog is actually dismissed.
		if (previewDialog != null && previewDialog.isShowing()) {
			previewDialog.dismiss();
			previewMessageId = -1;
		}
	}

	// 被撤回时，如果正在显示被撤回的图片需要关闭图片
	protected void onMessageRecalled(Message message) {
		// Acts only while the preview is open on the recalled message: it shows a full-screen
		// notice whose confirm button dismisses both the notice and the preview.
		if (previewDialog != null && previewDialog.isShowing() && previewMessageId == message.getMessageId()) {
			DialogExt dialog = new DialogExt(previewDialog.getContext());
			dialog.setCanceledOnTouchOutside(true);
			dialog.setBackCancelable(true);
			dialog.setFullWidth();
			dialog.setFullHeight();
			dialog.setGravity(Gravity.CENTER);

			CommonDialogView commonDialogView = new CommonDialogView.Builder(dialog)
					.setLayoutId(R.layout.lc_dlg_common_5)
					.setMessage("消息被撤回")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dismissPreview();
							SensorsDataAutoTrackHelper.trackDialog(dialog,which);
						}
					})
					.build();
			dialog.setContentView(commonDialogView);
			dialog.show();
		}
	}

	/***************************************
	 ***************** ViewHolder **********
	 ***************************************/
	private static class InfoMsgVh extends RecyclerView.ViewHolder {
		/**
		 * Single text view for the info row, filled with either the recall notice or the message
		 * text.
		 */
		private TextView timeView;

		public InfoMsgVh(View itemView) {
			super(itemView);
			timeView = itemView.findViewById(R.id.lc_list_item_im_time_time);
		}
	}

	/**
	 * Base holder shared by text and picture rows: sender icon, content text, error mark and
	 * loading spinner.
	 */
	private static class TextMsgVH extends RecyclerView.ViewHolder {
		protected ImageView icon;
		protected UrlClickableTextView content;
		protected View errorView;
		protected View loadingView;

		public TextMsgVH(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.lc_list_item_im_message_icon);
			content = itemView.findViewById(R.id.lc_list_item_im_message_content);
			errorView = itemView.findViewById(R.id.lc_list_item_im_message_err);
			loadingView = itemView.findViewById(R.id.lc_list_item_im_message_loading);
		}
	}

	/**
	 * Adds the image, its container, a progress mask and lastImageUrl, the URL last handed to
	 * Glide for this holder.
	 */
	private static class UploadPictureMsgVH extends TextMsgVH {
		protected ImageView image;
		protected String lastImageUrl;
		protected View imageContainer;
		protected View maskView;

		public UploadPictureMsgVH(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
			imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
			maskView = itemView.findViewById(R.id.lc_list_item_im_message_content_pic_mask);
		}
	}

	/**
	 * Like the upload holder but without a mask; imageUrl remembers the last thumbnail URL loaded
	 * into this holder.
	 */
	private static class DownloadPictureMsgVH extends TextMsgVH {
		protected String imageUrl;
		protected ImageView image;
		protected View imageContainer;

		public DownloadPictureMsgVH(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
			imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
		}
	}
}
