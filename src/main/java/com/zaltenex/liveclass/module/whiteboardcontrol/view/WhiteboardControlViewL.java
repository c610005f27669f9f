/*
 * Landscape whiteboard tool bar: this Fragment inflates its buttons, shows or hides them from a
 * permission bit mask, and turns clicks into presenter calls or RxBus events. The presenter must
 * be set through setPresenter before onCreateView, which binds every view and then calls
 * attachView. The presenter pushes state back through the View methods, such as showPaintingState,
 * showAuth, setUploading and showFrameType. Photos come from a camera intent or a picker started
 * with startActivityForResult, and onActivityResult routes them by request code to
 * presenter.uploadImages. Fields such as authFlag, photoPath, pickTag and textTargetId carry state
 * from the call that sets them to the later callback that reads them.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.widget.LoadingDialog;
import com.zaltenex.liveclass.module.whiteboardcontrol.widget.TextInputDialog;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteboardControlViewL extends Fragment implements WhiteboardControlContractL.View {
    private static final String TAG = "LC:WhiteboardControlViewL";

    /**
     * Request codes for startActivityForResult; onActivityResult compares against them to tell a
     * camera result from a picker result, so the two values must differ.
     */
    private static final int REQUEST_ID_PHOTO = 100;
    private static final int REQUEST_ID_PICK_IMAGE = 2334;

    // presenter
    private WhiteboardControlContractL.Presenter presenter;

    // view
    private View toolsPanel;
    private Button undoButton;
    private Button redoButton;

    /**
     * Tool buttons in the picker; each carries its PaintingTool as a tag set in onCreateView,
     * which toolClickListener posts and setPaintingExtVisible compares.
     */
    private Button eraseButton;
    private Button ellipseButton;
    private Button rectangleButton;
    private Button textButton;
    private Button brushButton;
    /**
     * Shows the current tool; its tag and selected state are written by showPaintingState and read
     * back by paintingClickListener.
     */
    private Button paintingButton;

    /**
     * Page actions in the main bar; the matching *ExtButton fields below run the same actions
     * inside pageExtPanel.
     */
    private Button pageCameraButton;
    private Button pageGalleryButton;
    private Button pageThumbButton;
    private Button pageBlankButton;
    private Button pageMoreButton;

    // extend panels
    private View paintingExtPanel;
    private View pageExtPanel;
    private Button pageCameraExtButton;
    private Button pageGalleryExtButton;
    private Button pageThumbExtButton;
    private Button pageBlankExtButton;

    /**
     * Created lazily on the first text edit and reused afterwards; textTargetId holds the id of
     * the object being edited until onSend passes it to the presenter.
     */
    private TextInputDialog textInputDialog;
    private String textTargetId;

    private LoadingDialog loadingDialog;

    /**
     * Only one of these two panels is visible at a time, chosen by showFrameType.
     */
    private View tools1Panel;
    private View tools2Panel;

    /**
     * Last mask passed to showAuth, kept so setPaintingExtVisible can reapply it before hiding the
     * current tool.
     */
    private long authFlag;

    public WhiteboardControlViewL() {
    }

    /**
     * Must be called before the view is created, because onCreateView and every click listener use
     * presenter without a null check.
     */
    public void setPresenter(WhiteboardControlContractL.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        CLog.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.lc_fragment_wb_control, container, false);

        toolsPanel = view.findViewById(R.id.chat_tools_panel);
        undoButton = (Button) view.findViewById(R.id.lc_wbc_btn_undo);
        // Undo and redo share one listener that tells them apart by view id.
        undoButton.setOnClickListener(undoRedoListener);
        redoButton = (Button) view.findViewById(R.id.lc_wbc_btn_redo);
        redoButton.setOnClickListener(undoRedoListener);

        eraseButton = (Button) view.findViewById(R.id.lc_wbc_btn_erase);
        eraseButton.setOnClickListener(toolClickListener);
        // The tag links a button to its tool; the same enum values are compared with the painting
        // button's tag when the picker opens.
        eraseButton.setTag(PaintingTool.Erase);

        ellipseButton = (Button) view.findViewById(R.id.lc_wbc_btn_ellipse);
        ellipseButton.setOnClickListener(toolClickListener);
        ellipseButton.setTag(PaintingTool.Ellipse);

        rectangleButton = (Button) view.findViewById(R.id.lc_wbc_btn_rectangle);
        rectangleButton.setOnClickListener(toolClickListener);
        rectangleButton.setTag(PaintingTool.Rectangle);

        textButton = (Button) view.findViewById(R.id.lc_wbc_btn_text);
        textButton.setOnClickListener(toolClickListener);
        textButton.setTag(PaintingTool.Text);

        brushButton = (Button) view.findViewById(R.id.lc_wbc_btn_brush);
        brushButton.setOnClickListener(toolClickListener);
        brushButton.setTag(PaintingTool.Brush);

        paintingButton = (Button) view.findViewById(R.id.lc_wbc_btn_painting);
        paintingButton.setOnClickListener(paintingClickListener);
        // A short click toggles erasing for the current tool, while a long click opens the tool
        // picker.
        paintingButton.setOnLongClickListener(paintingLongClickListener);

        paintingExtPanel = view.findViewById(R.id.lc_wbc_painting_ext);

        pageCameraButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_camera);
        pageCameraButton.setOnClickListener(pageClickListener);
        pageGalleryButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_gallery);
        pageGalleryButton.setOnClickListener(pageClickListener);
        pageThumbButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_thumb);
        pageThumbButton.setOnClickListener(pageClickListener);
        pageBlankButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_blank);
        pageBlankButton.setOnClickListener(pageClickListener);
        pageMoreButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_more);
        pageMoreButton.setOnClickListener(pageMoreClickListener);

        pageExtPanel = view.findViewById(R.id.lc_wbc_page_ext);
        pageCameraExtButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_camera_2);
        // These ext buttons run the same actions as pageClickListener but skip
        // setEnabledState(false), so the ext panel stays open after a tap.
        pageCameraExtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        pageGalleryExtButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_gallery_2);
        pageGalleryExtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        pageThumbExtButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_thumb_2);
        pageThumbExtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
            }
        });
        pageBlankExtButton = (Button) view.findViewById(R.id.lc_wbc_btn_page_blank_2);
        pageBlankExtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addBlankFrame();
            }
        });

        tools1Panel = view.findViewById(R.id.lc_wbc_tools_1);
        tools2Panel = view.findViewById(R.id.lc_wbc_tools_2);

        // default: disabled
        setEnabledState(false);

        // Apply WhiteboardAuth's empty mask so button visibility is set before the presenter
        // supplies its own mask through showAuth.
        showAuth(WhiteboardAuth.emptyFlags());

        // Attach only after every view field is bound, so any View method the presenter calls back
        // finds its fields ready.
        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.info(TAG, "onDestroyView");
        // Pairs with attachView in onCreateView: the presenter is released each time this view is
        // torn down.
        presenter.release();
    }

    @Override
    public void setThumbVisible(boolean visible) {
        // INVISIBLE keeps the panel's layout space, unlike the GONE used for the buttons
        // elsewhere.
        toolsPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Both extension panels follow one flag; every bar listener passes false here to close
        // them before acting.
        setPageExtVisible(enabled);
        setPaintingExtVisible(enabled);
    }

    private void setPageExtVisible(boolean visible) {
        // The more button's highlight mirrors whether the page panel is open.
        pageMoreButton.setSelected(visible);
        pageExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the tool picker next to the painting button. When shown, the tool currently
     * on the painting button (its tag) is hidden from the picker so only the other tools are
     * offered. This relies on showPaintingState having set that tag first. Before that, the tag is
     * null and all permitted tools stay visible.
     */
    private void setPaintingExtVisible(boolean visible) {
        paintingExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            // show tools
            PaintingTool tool = (PaintingTool) paintingButton.getTag();
            Button[] buttons = new Button[]{
                    eraseButton,
                    ellipseButton,
                    rectangleButton,
                    textButton,
                    brushButton
            };
            // Reset visibility from the stored mask first, so a tool hidden on an earlier opening
            // returns: if Brush was hidden and Rectangle is now current, showAuth shows Brush
            // again and the loop hides Rectangle.
            showAuth(authFlag);
            for (Button button : buttons) {
                if (((PaintingTool) button.getTag()) == tool) {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showAuth(long authFlag) {
        // Stored so setPaintingExtVisible can reapply the same mask later.
        this.authFlag = authFlag;
        // Thumb
        boolean showThumb = WhiteboardAuth.hasFlag(authFlag, 128L);
        int thumbVisible = showThumb ? View.VISIBLE : View.GONE;
        pageThumbButton.setVisibility(thumbVisible);
        pageThumbExtButton.setVisibility(thumbVisible);

        boolean showPage = WhiteboardAuth.hasFlag(authFlag, 32L);
        int pageVisible = showPage ? View.VISIBLE : View.GONE;
        pageCameraButton.setVisibility(pageVisible);
        pageGalleryButton.setVisibility(pageVisible);
        pageBlankButton.setVisibility(pageVisible);
        pageCameraExtButton.setVisibility(pageVisible);
        pageGalleryExtButton.setVisibility(pageVisible);
        pageBlankExtButton.setVisibility(pageVisible);

        // The more button shows if either bit is set; with only the 128 bit, it still shows
        // because the ext panel then holds the thumb button.
        int pageMoreVisible = (showThumb || showPage) ? View.VISIBLE : View.GONE;
        pageMoreButton.setVisibility(pageMoreVisible);

        // drawing
        boolean showDrawing = WhiteboardAuth.hasFlag(authFlag, 2L);
        int drawingVisible = showDrawing ? View.VISIBLE : View.GONE;
        ellipseButton.setVisibility(drawingVisible);
        rectangleButton.setVisibility(drawingVisible);
        brushButton.setVisibility(drawingVisible);

        // text
        boolean showText = WhiteboardAuth.hasFlag(authFlag, 4L);
        int textVisible = showText ? View.VISIBLE : View.GONE;
        textButton.setVisibility(textVisible);

        // erase
        boolean showErase = WhiteboardAuth.hasFlag(authFlag, 8L);
        int eraseVisible = showErase ? View.VISIBLE : View.GONE;
        eraseButton.setVisibility(eraseVisible);

        // undo, redo
        boolean showRevoke = WhiteboardAuth.hasFlag(authFlag, 16L);
        int revokeVisible = showRevoke ? View.VISIBLE : View.GONE;
        undoButton.setVisibility(revokeVisible);
        redoButton.setVisibility(revokeVisible);
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        undoButton.setEnabled(enabled);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        redoButton.setEnabled(enabled);
    }

    @Override
    public void showMessage(String text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void onWhiteboardEvent(String objectId,
                                  int fontSize,
                                  String text) {
        // Remember which object the dialog edits; a second event before sending retargets the same
        // dialog to the new object.
        this.textTargetId = objectId;

        if (textInputDialog == null) {
            textInputDialog = new TextInputDialog(getActivity());
            textInputDialog.setListener(textInputListener);
        }

        textInputDialog.showWithText(fontSize, text);
    }

    @Override
    public void setUploading(boolean isUploading) {
        // The isShowing checks make repeated true or false calls harmless: no stacked dialogs, and
        // no dismiss before the dialog exists.
        if (isUploading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showPaintingState(PaintingState state) {
        // With tool None the button is hidden, yet its tag is still set to None below, which
        // matches none of the picker buttons' tags.
        if (state.getTool() == PaintingTool.None) {
            paintingButton.setVisibility(View.GONE);
        } else {
            paintingButton.setVisibility(View.VISIBLE);

            // Maps each drawable tool to its icon so the painting button shows which tool is
            // current.
            Map<PaintingTool, Integer> toolResMap = new HashMap<>();
            toolResMap.put(PaintingTool.Erase, R.drawable.lc_wbc_btn_erase);
            toolResMap.put(PaintingTool.Ellipse, R.drawable.lc_wbc_btn_ellipse);
            toolResMap.put(PaintingTool.Rectangle, R.drawable.lc_wbc_btn_rectangle);
            toolResMap.put(PaintingTool.Text, R.drawable.lc_wbc_btn_text);
            toolResMap.put(PaintingTool.Brush, R.drawable.lc_wbc_btn_brush);
            paintingButton.setBackgroundResource(toolResMap.get(state.getTool()));
            // Selected means erasing is on; paintingClickListener inverts this to toggle.
            paintingButton.setSelected(state.isErasing());
        }
        // Written in both branches so listeners always read the most recent tool.
        paintingButton.setTag(state.getTool());
    }

    @Override
    public void showFrameType(int frameType) {
        // Frame type 0 shows the first tool panel; any other value shows the second.
        if (frameType == 0) {
            tools1Panel.setVisibility(View.VISIBLE);
            tools2Panel.setVisibility(View.GONE);
        } else {
            tools1Panel.setVisibility(View.GONE);
            tools2Panel.setVisibility(View.VISIBLE);
        }
    }

    private void takePhoto() {
        // The camera writes the image to the URI in EXTRA_OUTPUT, so handleTakenPhoto uploads from
        // photoPath rather than reading the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = createPhotoUri(1);
        // If no file could be prepared, the camera is not launched and nothing is shown to the
        // user.
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_ID_PHOTO);
        }
    }

    /**
     * Set by createPhotoUri before the camera starts and read when the result arrives; only
     * photoPath is uploaded, and photoUri is only logged.
     */
    private Uri photoUri;
    private String photoPath;

    private Uri createPhotoUri(int type) {
        Uri uri;

        File photoFile = createPhotoFile(type);
        if (photoFile == null) {
            return null;
        }
        photoPath = photoFile.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getActivity().getPackageName() + ".liveclass.provider";
            uri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    authority, photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }

        return uri;
    }

    private File createPhotoFile(int type) {
        // Photos go under whiteboard/photo in the app's external cache dir, and the folder is
        // created on first use.
        File folder = new File(
                getActivity().getExternalCacheDir().getAbsolutePath(), "whiteboard/photo");

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                CLog.warn(TAG, "failed to create directory");
                return null;
            }
        }

        // Names have one-second resolution, in the form IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());

        File file = null;

        // Only type 1 yields a file; any other type returns null, which createPhotoUri treats like
        // a failed directory.
        switch (type) {
            case 1:
                file = new File(folder.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
                break;
        }

        return file;
    }

    private void handleTakenPhoto() {
        CLog.info(TAG, "handleTakePhoto " + photoUri);

        // An empty path means no photo was prepared, so nothing is uploaded.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        String photo = photoPath;
        // uploadImages takes a list, so the single photo is wrapped in one.
        List<String> images = new ArrayList<>();
        images.add(photo);
        presenter.uploadImages(images);
    }

    private String pickTag;

    private void pickImages() {
        // Set non-empty here and checked in handlePickResult, so a picker result is handled only
        // after a pick was started from this fragment.
        pickTag = "hack";

        // Landscape picker limited to one image with no preview; the result returns to this
        // fragment's onActivityResult under REQUEST_ID_PICK_IMAGE.
        PhotoPicker.newBuilder()
                .setOrientation(ScreenOrientation.Landscape)
                .setMaxSelectedNumber(1)
                .setPreviewEnable(false)
                .setActionName("完成")
                .start(getActivity(), this, REQUEST_ID_PICK_IMAGE);
    }

    private void handlePickResult(Intent data) {
        CLog.info(TAG, "handlePickImage " + pickTag);
        if (TextUtils.isEmpty(pickTag)) {
            return;
        }

        // Selected paths are read from the SELECTED_PHOTOS extra and passed on as they are.
        ArrayList<String> photos =
                data.getStringArrayListExtra("SELECTED_PHOTOS");
        presenter.uploadImages(photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.info(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // Both checks run on every result, but the request codes differ, so at most one handler
        // runs; results other than RESULT_OK are ignored.
        if (requestCode == REQUEST_ID_PHOTO && resultCode == Activity.RESULT_OK) {
            handleTakenPhoto();
        }

        // Only the picker needs non-null data, because its paths come in the result intent, while
        // the camera result is read from photoPath.
        if (requestCode == REQUEST_ID_PICK_IMAGE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            handlePickResult(data);
        }
    }

    @Override
    public void release() {
    }

    private View.OnClickListener undoRedoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Close the extension panels before acting, as every bar listener does.
            setEnabledState(false);

            int id = view.getId();
            if (id == R.id.lc_wbc_btn_undo) {
                presenter.undo();
            } else if (id == R.id.lc_wbc_btn_redo) {
                presenter.redo();
            }
        }
    };

    private View.OnClickListener paintingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setEnabledState(false);

            // Flips erasing while keeping the tool: a selected button posts false, and an
            // unselected one posts true.
            boolean isErase = !view.isSelected();
            PaintingTool tool = (PaintingTool) view.getTag();

            // The painting button is left as it is; its look changes only when showPaintingState
            // is called.
            RxBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(isErase, tool)));
        }
    };

    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setEnabledState(false);

            PaintingTool tool = (PaintingTool) view.getTag();

            // Choosing a tool from the picker always posts it with the first PaintingState
            // argument set to true.
            RxBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(true, tool)));
        }
    };

    private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setEnabledState(false);

            int id = view.getId();

            if (id == R.id.lc_wbc_btn_page_camera) {
                takePhoto();
            } else if (id == R.id.lc_wbc_btn_page_gallery) {
                pickImages();
            } else if (id == R.id.lc_wbc_btn_page_blank) {
                presenter.addBlankFrame();
            } else if (id == R.id.lc_wbc_btn_page_thumb) {
                RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
            }
        }
    };

    private View.OnLongClickListener paintingLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no click follows it on the painting
            // button.
            int id = view.getId();
            if (id == R.id.lc_wbc_btn_painting) {
                setPaintingExtVisible(true);
                return true;
            } else if (id == R.id.lc_wbc_btn_page_blank) {
                setPageExtVisible(true);
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener pageMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opening the page panel first closes the painting picker, so only one panel is open
            // at a time; a second tap closes the page panel.
            setPaintingExtVisible(false);
            setPageExtVisible(pageExtPanel.getVisibility() != View.VISIBLE);
        }
    };

    private TextInputDialog.Listener textInputListener = new TextInputDialog.Listener() {
        @Override
        public void onCancel(int fontSize, String text) {
        }

        @Override
        public void onTextChanged(int fontSize, String text) {
        }

        @Override
        public void onSend(int fontSize, String text) {
            // Sends the edited text with the object id stored by onWhiteboardEvent; cancel and
            // live text changes are ignored.
            presenter.updateEditText(
                    WhiteboardControlViewL.this.textTargetId,
                    text,
                    fontSize);
        }
    };
}
