/*
 * Lets the signed-in user change their avatar, either by picking one of twelve bundled images or
 * by cropping a camera photo or gallery image and uploading it. A bundled pick becomes a remote
 * URL in submitSelectedHeader. A photo goes through onActivityResult, which chains the capture or
 * pick, then the system crop screen, then uploadHeaderImage. Both paths end in updateUserHeader,
 * which sends the URL to the user API and, on success, updates both stored users and finishes with
 * RESULT_OK. The grid adapter and submission share selectedIndex and the beans' isSelected flags,
 * and tempImageFile carries the crop output from the crop request to its result.
 */
package com.lorlanex.android.account.ui.changehead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.lorlanex.android.account.AccountConstants;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ChooseUserHeaderBean;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppBasePermissionivity;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.bs2.BS2Controller;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.statusbar.RomUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 选择用户头像
 */

public class ChooseUserHeaderActivity extends AppBasePermissionivity implements View.OnClickListener {

    private CircleImageView userAvatar;
    private RecyclerView headerList;
    private View submitView;
    private View cameraView;
    /**
     * Created on the first upload by initBs2 and then reused for later uploads from this activity.
     */
    private BS2Controller bs2Controller;
    /**
     * Built on the first camera-icon tap and reused for later taps, so its items and listener are
     * set only once.
     */
    private SelectListDialog sourceDialog;
    /**
     * Target file the crop screen writes into; the crop result cases 19 and 20 read it back to
     * upload it.
     */
    private File tempImageFile;

    private ChooseHeaderRecycleViewAdapter headerAdapter;

    /**
     * Grid position of the chosen bundled avatar; -1 means none has been tapped, which
     * submitSelectedHeader treats specially.
     */
    private int selectedIndex = -1;

    /**
     * Twelve beans filled once by loadLocalHeaders and handed to the adapter, whose selectItem
     * flips their isSelected flags.
     */
    private List<ChooseUserHeaderBean> headerBeans = new ArrayList<>();

    /**
     * Uses request code 2, so the caller sees RESULT_OK in its own onActivityResult only after a
     * successful change.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChooseUserHeaderActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_user_header);
        initViews();
        // Must run after initViews, because it fills headerAdapter, which initViews creates.
        loadLocalHeaders();
    }

    private void requestCameraPermission() {
        // The camera is opened only after the permission is granted; onActivityResult treats
        // request code 1 as the photo result.
        checkCameraPermission(new OnPermissonAndDeniedGrantListener() {
            @Override
            public void onGrant() {
                takePhoto();
            }

            @Override
            public boolean onDenied() {
                return false;
            }
        });

    }

    /**
     * Wires the views, sets up a four-column grid of bundled avatars, and shows the current face
     * with a placeholder until it loads.
     */
    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        userAvatar = (CircleImageView) findViewById(R.id.choose_user_img);
        headerList = (RecyclerView) findViewById(R.id.choose_header_list_recycle_view);
        submitView = findViewById(R.id.choose_header_sure_submit_view);
        cameraView = findViewById(R.id.iv_take_camera);

        submitView.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setAutoMeasureEnabled(true);
        headerList.setLayoutManager(layoutManager);
        headerList.addItemDecoration(new GridDividerDecoration(this));
        headerAdapter = new ChooseHeaderRecycleViewAdapter(this);
        headerList.setAdapter(headerAdapter);
        // The user from UserStore is used without a null check, so a signed-in user is expected
        // here.
        loadAvatar(UserStore.getInstance().getUser().getFace());

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // First tap builds the two-item dialog: position 0 asks for the camera, any other
                // position opens the gallery.
                if (sourceDialog == null) {
                    sourceDialog = new SelectListDialog(ChooseUserHeaderActivity.this);
                    ListItemBean takePhotoItem = new ListItemBean("拍照");
                    ListItemBean selectCameraItem = new ListItemBean("从相册上传");
                    List<ListItemBean> sources = new ArrayList<>();
                    sources.add(takePhotoItem);
                    sources.add(selectCameraItem);
                    sourceDialog.setData(sources);
                    sourceDialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(ListItemBean itemBean, int position) {
                            if (position == 0) {
                                requestCameraPermission();
                            } else {
                                openAlbum();
                            }
                        }
                    });
                }
                sourceDialog.showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Gallery result returns as request code 18; if no app handles ACTION_PICK, the exception is
     * only logged and nothing opens.
     */
    private void openAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 18);
        } catch (Exception e) {
            YLog.error(this, "jumpToSysAlbum error", e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves a resource name to a mipmap id in this app's package; getIdentifier returns 0 when
     * the name is not found.
     */
    public int getMipmapId(String name) {
        Context context = getBaseContext();
        return getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }


    private void submitSelectedHeader() {
        String prefix = getString(R.string.prefix_of_net_user_header_url_string);
        // With no grid selection, a current face that is an http URL counts as a valid avatar and
        // the screen closes unchanged; an empty or non-http face triggers the toast instead.
        if (selectedIndex == -1) {
            User user = UserStore.getInstance().getUser();
            String headerUrl = user.getFace();
            if (TextUtils.isEmpty(headerUrl) || !headerUrl.startsWith("http")) {
                ToastUtil.showToast(getApplicationContext(), "请选择一个用户头像");
                return;
            } else {
                finish();
                return;
            }
        }
        String headerUrl ;
        // The remote file number depends on grid position: positions 0 to 5 give "01" to "06", and
        // from 6 it is position plus 5, so 6 gives "11.png" and 11 gives "16.png".
        if (selectedIndex + 1 < 7) {
            headerUrl = prefix + "0" + (selectedIndex + 1) + ".png";
        } else {
            headerUrl = prefix + (selectedIndex + 5) + ".png";
        }
        // needAdd is false here because the URL points at a bundled image on the server, not a
        // fresh upload.
        updateUserHeader(headerUrl, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 拍照
                    if (imageCaptureManager == null) {
                        return;
                    }
                    String photoPath = imageCaptureManager.getCurrentPhotoPath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        Uri photoUri;
                        // From Android N the photo is shared through the FileProvider authority of
                        // package name plus ".provider"; older versions pass a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this,
                                    getPackageName() + ".provider", new File(photoPath));
                        } else {
                            photoUri = Uri.fromFile(new File(photoPath));
                        }
                        // A fresh file in the upload folder is created ahead of time so the crop
                        // app has an existing target to write into; a creation failure is only
                        // printed.
                        tempImageFile = new File(getUploadDir(), ImageUtil.createImageFileName());
                        if (!tempImageFile.exists()) {
                            try {
                                tempImageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 再调用系统裁剪
                        cropImage(ChooseUserHeaderActivity.this,
                                photoUri,
                                Uri.fromFile(tempImageFile),
                                19,
                                true, 600, 600);
                    }
                    break;
                // A gallery pick is cropped to 600 by 600 into a new temp file, and its result
                // comes back as code 20.
                case 18: // 从相册选择
                    if (data != null && data.getData() != null) {
                        Uri imageUri = data.getData();
                        tempImageFile = new File(getUploadDir(), ImageUtil.createImageFileName());
                        Uri outPutUri = Uri.fromFile(tempImageFile);
                        cropImage(ChooseUserHeaderActivity.this, imageUri, outPutUri,
                                20,
                                true, 600, 600);
                    }
                    break;
                // Both crop results upload whatever tempImageFile now holds, so the crop must
                // finish before this runs.
                case 19:
                case 20:
                    if (tempImageFile != null && tempImageFile.getAbsolutePath() != null) {
                        uploadHeaderImage(tempImageFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the cropped image and, on success, passes the returned image URL to updateUserHeader
     * with needAdd true.
     */
    private void uploadHeaderImage(String path) {
        Observable<String> observable = uploadImage(path, getApplicationContext());
        // In RxJava 1 the subscribeOn closest to the source wins, so the upload runs on the io
        // thread, the dialog in doOnSubscribe is created on the main thread by the later
        // subscribeOn, and results arrive on the main thread.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(ChooseUserHeaderActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed only on error. On success it stays open until
                        // updateUserHeader closes it.
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showToast(getApplicationContext(), "图片上传失败");

                    }

                    @Override
                    public void onNext(String s) {
                        // The dialog is left open here; updateUserHeader dismisses it once its own
                        // request returns.
                        updateUserHeader(s, true);
                    }
                });
    }


    /**
     * Returns the "upload" folder under the external cache dir; mkdir creates only that last level
     * and its result is not checked.
     */
    private String getUploadDir() {
        File photoDir = new File(getExternalCacheDir(), "upload");
        if(!photoDir.exists()){
            photoDir.mkdir();
        }
        return photoDir.getAbsolutePath();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the submit view is registered with this listener; the camera icon and grid items
        // use their own listeners.
        if (v.getId() == R.id.choose_header_sure_submit_view) {
            BaseStat.track(getApplicationContext(), "My_UserInfo_PersonalPhoto_clickConfirm");
            submitSelectedHeader();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads the URL into the round avatar with Glide, showing the default big avatar until it
     * loads and skipping the fade so the image swaps in at once.
     */
    private void loadAvatar(String headerUrl) {
        // 展示
        DrawableRequestBuilder<String> thumbnailRequest = Glide
                .with(ChooseUserHeaderActivity.this)
                .load(headerUrl);
        thumbnailRequest.placeholder(R.mipmap.default_ic_avatar_big);
        thumbnailRequest.dontAnimate();
        thumbnailRequest.into(userAvatar);
    }

    /**
     * Produces names prefix+0 through prefix+11, which the adapter turns into mipmap ids through
     * getMipmapId.
     */
    private void loadLocalHeaders() {
        for (int i = 0; i < 12; i++) {
            ChooseUserHeaderBean bean = new ChooseUserHeaderBean();
            String prefix = getResources().getString(R.string.prefix_of_local_user_header_png_string);
            bean.headerUrl = prefix + i;
            headerBeans.add(bean);
        }
        headerAdapter.setData(headerBeans);
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * needAdd is not read. Success updates and saves the stored user and the app's, posts
     * "account_change_header_success" and ON_FRESH_USER_HEADER, and finishes with RESULT_OK.
     */
    private void updateUserHeader(final String newHeadUrl, final boolean needAdd) {
        // The request sends the stored user's id and passport with the new URL; the dialog opens
        // on subscribe and closes on both error and response.
        AccountRepoFactory
                .getInstance()
                .getUserApi()
                .updateUserHeader(UserStore.getInstance().getUser().getId(),
                        UserStore.getInstance().getUser().getPassport(), newHeadUrl)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(ChooseUserHeaderActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.exception(this, e);
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // A null response only closes the dialog and leaves the screen open with
                        // no message.
                        if (res != null) {
                            if (res.isSuccessful()) {
                                User user = UserStore.getInstance().getUser();
                                user.setFace(newHeadUrl);
                                UserStore.getInstance().saveUser(getApplicationContext(), user);
                                // The app's user (tiku's UserHelper, which the mine tab shows)
                                // takes the new face too
                                com.lorlanex.android.tiku.model.User appUser =
                                        UserHelper.getUser(getApplicationContext());
                                // The app-level user may be absent; in that case only UserStore is
                                // updated.
                                if (appUser != null) {
                                    appUser.Face = newHeadUrl;
                                    UserHelper.saveUser(getApplicationContext(), appUser);
                                }
                                // Listeners refresh their avatars through ON_FRESH_USER_HEADER,
                                // and the separate account message signals the change to other
                                // modules.
                                EventBus.getDefault().post(
                                        new CommonMessage(CommonMessage.Type.ON_FRESH_USER_HEADER));
                                ToastUtil.showToast(getApplicationContext(), "用户信息修改成功");
                                EventBus.getDefault().post(
                                        AppMessage.create("account_change_header_success", null));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // On a rejected update the server's message and code are shown and
                                // the screen stays open so the user can try again.
                                ToastUtil.showToast(getApplicationContext(),
                                        res.rMsg + "（错误代码：" + res.rCode + "）");
                            }
                        }
                    }
                });
    }

    /**
     * Starts the system crop screen for a URI; the "output" extra is set only when crop is true,
     * and callers here always pass true with 600 by 600.
     */
    public void cropImage(Activity activity, Uri origin, Uri outPutUri, int requestCode,
            boolean crop, int outputX, int outputY) {
        Intent intent;
        try {
            intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(origin, "image/*");
            if (crop) {
                intent.putExtra("output", outPutUri);
            }
            intent.putExtra("crop", "true");
            // RomUtils decides which aspect values are sent; on other ROMs the 1:1 ratio keeps the
            // crop square.
            if (RomUtils.isSpecialRom()) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            // Read permission lets the crop app open a FileProvider content URI passed as the
            // source.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.error(this, "jumpToSysCropPhoto error", e);
        }
    }



    /**
     * Configures the shared BS2Controller with the app's OkHttp client, the "uploads" bucket, its
     * upload and download hosts, and the access keys from AccountConstants.
     */
    private void initBs2(Context context) {
        bs2Controller = BS2Controller.getInstance();
        bs2Controller.init(OkHttpHelper.getClient(), "uploads",
                "uploads.cdn.example", "uploads.cdn.example",
                "http://uploads.cdn.example", "http://uploads.cdn.example",
                AccountConstants.accessKeyId, AccountConstants.accessKeySecret);

    }

    /**
     * 上传图片
     *
     * @param imgPath 图片绝对路径
     */
    public Observable<String> uploadImage(final String imgPath, final Context context) {
        // Sets up the controller the first time this activity uploads an image.
        if (this.bs2Controller == null) {
            initBs2(context);
        }
        // Nothing runs until subscription, so the decoding and upload run on the thread chosen in
        // uploadHeaderImage.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File file = new File(imgPath);
                String fileName = file.getName();
                // Takes the text after the last dot, so "a.jpg" gives "jpg"; with no dot
                // lastIndexOf is -1 and the whole name is used.
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                String mimeType;
                if (TextUtils.isEmpty(suffix)) {
                    mimeType = "image/*";
                } else {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                }

                // An unknown extension gives no MIME type from MimeTypeMap, so the generic image
                // type is used instead.
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "image/*";
                }
                // A file that cannot be decoded becomes an error, which shows the upload-failed
                // toast in uploadHeaderImage.
                Bitmap imgBitmap = ImageUtil.decodeFile(imgPath);
                if ( imgBitmap == null){
                    subscriber.onError(new Throwable());
                }else {
                    String itemImgUrl = bs2Controller.uploadImage(mimeType, fileName,
                            imgBitmap);
                    // An empty URL from the controller counts as a failed upload.
                    if (TextUtils.isEmpty(itemImgUrl)) {
                        subscriber.onError(new Throwable());
                    } else {
                        subscriber.onNext(itemImgUrl);
                    }
                    subscriber.onCompleted();
                    // The bitmap is recycled once the upload call has returned, freeing its
                    // memory.
                    if (null != imgBitmap) {
                        imgBitmap.recycle();
                    }
                }

            }
        });
    }


    /**
     * Shows each bundled avatar by its mipmap id, marks the selected one, and records taps into
     * the activity's selectedIndex.
     */
    private class ChooseHeaderRecycleViewAdapter
            extends AbstractBaseRecycleViewAdapter<ChooseUserHeaderBean> {

        public ChooseHeaderRecycleViewAdapter(Context context) {
            super(context);
        }

        private View inflateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    viewType, parent, false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChooseUserHeaderViewHolder(inflateItemView(parent,
                            R.layout.account_item_chooose_header_list));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ChooseUserHeaderViewHolder headerViewHolder =
                    (ChooseUserHeaderViewHolder) holder;
            // mDatas holds the beans given through setData in loadLocalHeaders.
            final ChooseUserHeaderBean bean = mDatas.get(position);

            // The selected state is set on every bind, so reused holders never keep an old
            // highlight.
            if(bean.isSelected){
                headerViewHolder.headerImage.setSelected(true);
            }else {
                headerViewHolder.headerImage.setSelected(false);
            }

            headerViewHolder.headerImage.setImageResource(
                    getMipmapId(bean.headerUrl));

            headerViewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Clears all other flags, remembers the position for submitSelectedHeader,
                    // previews the image on the big avatar, and rebinds every item so the
                    // highlight moves.
                    selectItem(position);
                    selectedIndex = position;
                    userAvatar.setImageResource(getMipmapId(bean.headerUrl));
                    headerAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        /**
         * Leaves exactly one bean selected when the position is in range; an out-of-range position
         * clears them all.
         */
        public void selectItem(int position){
            for(int i =0; i < mDatas.size(); i++){
                ChooseUserHeaderBean item = mDatas.get(i);
                if(i != position){
                    item.isSelected = false;
                }else {
                    item.isSelected = true;
                }
            }
        }

        public class ChooseUserHeaderViewHolder extends RecyclerView.ViewHolder{

            private ImageView headerImage;//头像图片

            public ChooseUserHeaderViewHolder(View itemView) {
                super(itemView);
                headerImage = (ImageView) itemView.findViewById(R.id.item_header_image);
            }

        }

    }

    /**
     * Spaces grid items by giving every item 4dp left and right and 6dp top and bottom.
     */
    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public GridDividerDecoration(Context context) {
            horizontalSpacing = DisplayUtils.dip2px(context, 4.0F);
            verticalSpacing = DisplayUtils.dip2px(context, 6.0F);
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // Neighbouring items each add their own margin, so the gap between two items is 8dp
            // across and 12dp down.
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
        }
    }

}
