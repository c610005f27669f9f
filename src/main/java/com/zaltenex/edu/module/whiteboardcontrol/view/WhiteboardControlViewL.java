/*
 * Renders the whiteboard toolbar as a fragment, turns taps into presenter calls or EventBus
 * events, and shows the state the presenter pushes back. onCreateView binds every button, hides
 * the controls that the control list governs, and only then attaches itself to the presenter, so
 * setPresenter must run before the view is created. Each drawing-tool button carries its
 * PaintingTool as a view tag. A tap posts an UpdatePaintingStateEvent, and setPaintingState later
 * shows the chosen tool on the single painting button. Image pages come from the camera or a photo
 * picker: the launch methods record photoPath or pickerTag, and onActivityResult reads them back
 * to pass file paths to presenter.addImageFrames.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.edu.module.whiteboardcontrol.widget.LoadingDialog;
import com.zaltenex.edu.module.whiteboardcontrol.widget.TextInputDialog;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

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
     * Request codes that onActivityResult matches to tell a camera result from a picker result, so
     * the two must differ.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    private static final int REQUEST_PICK_IMG = 2334;
    private View toolsPanel;
    private Button undoButton;
    private Button redoButton;
    private Button eraseButton;
    private Button ellipseButton;
    private Button rectangleButton;
    private Button textButton;
    private Button brushButton;
    private Button paintingButton;

    private Button pageCameraButton, pageGalleryButton, pageThumbButton, pageBlankButton, pageMoreButton;
    private Button pageCameraButton2, pageGalleryButton2, pageThumbButton2, pageBlankButton2;
    private View paintingExtPanel;
    private View pageExtPanel;
    private View tools1Panel, tools2Panel;
    /**
     * Last control list received with eventType 0 or -1. setPaintingExtVisible applies it again
     * before hiding the current tool. The -1 call in onCreateView sets it to null.
     */
    private int[] paintingControlVisible;

    /**
     * Absolute path of the camera target file. createPhotoUri sets it before the camera starts,
     * and handleTakePhoto reads it.
     */
    private String photoPath;
    private Uri photoUri;
    /**
     * Set to a non-empty value by openGalleryPicker; handlePickImage ignores results while it is
     * empty.
     */
    private String pickerTag;

    private WhiteboardControlContractL.Presenter presenter;
    /**
     * Both dialogs are created on first use and then reused.
     */
    private TextInputDialog textInputDialog;
    private LoadingDialog loadingDialog;

    @Override
    public void destroy() {
        // Reverses the attachView call made in onCreateView.
        presenter.detachView();
    }

    @Override
    public void editText(int index, String text) {
        // The index given here comes back as the code argument of onInputConfirm, which forwards
        // it to presenter.updateText so the presenter knows which text item was edited.
        if (textInputDialog == null) {
            textInputDialog = new TextInputDialog(getActivity());
            textInputDialog.setListener(textInputListener);
        }
        textInputDialog.showInput(index, text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.info(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // The two request codes are checked separately. Any result other than RESULT_OK is
        // ignored, so a cancelled capture or pick adds no frame.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                handleTakePhoto();
            }
        }
        if (requestCode == REQUEST_PICK_IMG) {
            // A picker result also needs non-null data, because the chosen paths are read from its
            // extras.
            if (resultCode == Activity.RESULT_OK && data != null) {
                handlePickImage(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.info(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.lc_fragment_wb_control, container, false);

        toolsPanel = root.findViewById(R.id.chat_tools_panel);

        //control panel
        undoButton = (Button) root.findViewById(R.id.lc_wbc_btn_undo);
        // Undo and redo share one listener, which tells them apart by view id.
        undoButton.setOnClickListener(undoRedoListener);
        redoButton = (Button) root.findViewById(R.id.lc_wbc_btn_redo);
        redoButton.setOnClickListener(undoRedoListener);
        eraseButton = (Button) root.findViewById(R.id.lc_wbc_btn_erase);
        eraseButton.setOnClickListener(toolClickListener);
        // toolClickListener and setPaintingExtVisible read this tag back, so each tool button must
        // keep its PaintingTool tag.
        eraseButton.setTag(PaintingTool.Erase);
        ellipseButton = (Button) root.findViewById(R.id.lc_wbc_btn_ellipse);
        ellipseButton.setOnClickListener(toolClickListener);
        ellipseButton.setTag(PaintingTool.Ellipse);
        rectangleButton = (Button) root.findViewById(R.id.lc_wbc_btn_rectangle);
        rectangleButton.setOnClickListener(toolClickListener);
        rectangleButton.setTag(PaintingTool.Rectangle);
        textButton = (Button) root.findViewById(R.id.lc_wbc_btn_text);
        textButton.setOnClickListener(toolClickListener);
        textButton.setTag(PaintingTool.Text);
        brushButton = (Button) root.findViewById(R.id.lc_wbc_btn_brush);
        brushButton.setOnClickListener(toolClickListener);
        brushButton.setTag(PaintingTool.Brush);

        paintingButton = (Button) root.findViewById(R.id.lc_wbc_btn_painting);
        // A tap toggles painting with the current tool; a long press opens the painting extension
        // panel.
        paintingButton.setOnClickListener(paintingToolListener);
        paintingButton.setOnLongClickListener(paintingLongClickListener);
        paintingExtPanel = root.findViewById(R.id.lc_wbc_painting_ext);
        pageCameraButton = (Button) root.findViewById(R.id.lc_wbc_btn_page_camera);
        pageCameraButton.setOnClickListener(pageClickListener);
        pageGalleryButton = (Button) root.findViewById(R.id.lc_wbc_btn_page_gallery);
        pageGalleryButton.setOnClickListener(pageClickListener);
        pageThumbButton = (Button) root.findViewById(R.id.lc_wbc_btn_page_thumb);
        pageThumbButton.setOnClickListener(pageClickListener);
        pageBlankButton = (Button) root.findViewById(R.id.lc_wbc_btn_page_blank);
        pageBlankButton.setOnClickListener(pageClickListener);
        pageMoreButton = (Button) root.findViewById(R.id.lc_wbc_btn_page_more);
        pageMoreButton.setOnClickListener(pageMoreListener);
        pageExtPanel = root.findViewById(R.id.lc_wbc_page_ext);

        pageCameraButton2 = (Button) root.findViewById(R.id.lc_wbc_btn_page_camera_2);
        // The second-panel buttons call their actions directly and, unlike the first-panel buttons
        // handled by pageClickListener, do not close the extension panels first.
        pageCameraButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                launchCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pageGalleryButton2 = (Button) root.findViewById(R.id.lc_wbc_btn_page_gallery_2);
        pageGalleryButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openGalleryPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pageThumbButton2 = (Button) root.findViewById(R.id.lc_wbc_btn_page_thumb_2);
        pageThumbButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pageBlankButton2 = (Button) root.findViewById(R.id.lc_wbc_btn_page_blank_2);
        pageBlankButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.addBlankFrame();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tools1Panel = root.findViewById(R.id.lc_wbc_tools_1);
        tools2Panel = root.findViewById(R.id.lc_wbc_tools_2);

        // Controls start hidden: a null list makes contains return false for every code, so all
        // governed buttons become GONE until a real list arrives.
        setExtendVisible(false);
        setWhiteboardControlVisible(-1, null);

        // attachView runs only after every view field is bound, since the setters it can reach use
        // those fields.
        presenter.attachView(this);
        // Undo and redo start disabled. Because these calls follow attachView, they override any
        // enable state set while attaching.
        setUndoEnable(false);
        setRedoEnable(false);

        return root;
    }

    @Override
    public void setExtendVisible(boolean visible) {
        setPageExtVisible(visible);
        setPaintingExtVisible(visible);
    }

    @Override
    public void setFrameType(int frameType) {
        // Frame types 4 and 5 switch to the second tools panel, and every other value shows the
        // first. For example, setFrameType(5) hides tools1Panel and shows tools2Panel.
        if (4 == frameType || 5 == frameType) {
            tools1Panel.setVisibility(View.GONE);
            tools2Panel.setVisibility(View.VISIBLE);
        } else {
            tools1Panel.setVisibility(View.VISIBLE);
            tools2Panel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Shows the dialog only if it is not already showing. Hiding before any show does nothing
        // because the dialog is still null.
        if (visible) {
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
    public void setPaintingState(PaintingState paintingState) {
        // For None the button is hidden but still tagged None. No tool button carries that tag, so
        // setPaintingExtVisible then hides no tool.
        if (paintingState.getTool() == PaintingTool.None) {
            paintingButton.setVisibility(View.GONE);
        } else {
            paintingButton.setVisibility(View.VISIBLE);
            Map<PaintingTool, Integer> iconMap = new HashMap<>();
            iconMap.put(PaintingTool.Erase, R.drawable.lc_wbc_btn_erase);
            iconMap.put(PaintingTool.Ellipse, R.drawable.lc_wbc_btn_ellipse);
            iconMap.put(PaintingTool.Rectangle, R.drawable.lc_wbc_btn_rectangle);
            iconMap.put(PaintingTool.Text, R.drawable.lc_wbc_btn_text);
            iconMap.put(PaintingTool.Brush, R.drawable.lc_wbc_btn_brush);
            // Every tool other than None needs an entry in this map. Otherwise get returns null
            // and unboxing it to an int throws.
            paintingButton.setBackgroundResource(iconMap.get(paintingState.getTool()));
            // The selected state mirrors isPainting. paintingToolListener inverts it when the
            // button is tapped, so a tap toggles painting.
            paintingButton.setSelected(paintingState.isPainting());
        }
        paintingButton.setTag(paintingState.getTool());
    }

    @Override
    public void setRedoEnable(boolean isEnable) {
        redoButton.setEnabled(isEnable);
    }

    @Override
    public void setUndoEnable(boolean isEnable) {
        undoButton.setEnabled(isEnable);
    }

    @Override
    public void setViewVisible(boolean isVisible) {
        // INVISIBLE keeps the panel's layout space, whereas GONE would release it.
        toolsPanel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setWhiteboardControlVisible(int eventType, int[] controlVisible) {
        // eventType 1 updates the page buttons, 0 the painting buttons, and -1 both; any other
        // value changes nothing. Example: eventType 0 with {2, 4} shows ellipse, rectangle, brush
        // and text, hides erase, undo and redo, and leaves the page buttons as they were.
        int visible = View.GONE;
        if (eventType == 1 || eventType == -1) {
            // In the page half, code 3 controls both thumb buttons and code 0 controls camera,
            // gallery and blank in both panels. The more button shows if either code is present.
            boolean hasThumbControl = contains(controlVisible, 3);
            visible = hasThumbControl ? View.VISIBLE : View.GONE;
            pageThumbButton.setVisibility(visible);
            pageThumbButton2.setVisibility(visible);

            boolean hasPageControl = contains(controlVisible, 0);
            visible = hasPageControl ? View.VISIBLE : View.GONE;
            pageCameraButton.setVisibility(visible);
            pageGalleryButton.setVisibility(visible);
            pageBlankButton.setVisibility(visible);
            pageCameraButton2.setVisibility(visible);
            pageGalleryButton2.setVisibility(visible);
            pageBlankButton2.setVisibility(visible);

            visible = hasThumbControl || hasPageControl ? View.VISIBLE : View.GONE;
            pageMoreButton.setVisibility(visible);
        }

        if (eventType == 0 || eventType == -1) {
            // The list is stored only when the painting half is updated, which is the half
            // setPaintingExtVisible applies again.
            paintingControlVisible = controlVisible;
            boolean hasPaintingControl = contains(controlVisible, 2);
            visible = hasPaintingControl ? View.VISIBLE : View.GONE;
            ellipseButton.setVisibility(visible);
            rectangleButton.setVisibility(visible);
            brushButton.setVisibility(visible);

            boolean hasTextControl = contains(controlVisible, 4);
            visible = hasTextControl ? View.VISIBLE : View.GONE;
            textButton.setVisibility(visible);

            // In the painting half, code 3 controls erase, code 2 the shape and brush tools, code
            // 4 text, and code 1 both undo and redo.
            boolean hasDrawControl = contains(controlVisible, 3);
            visible = hasDrawControl ? View.VISIBLE : View.GONE;
            eraseButton.setVisibility(visible);

            boolean hasEraseControl = contains(controlVisible, 1);
            visible = hasEraseControl ? View.VISIBLE : View.GONE;
            undoButton.setVisibility(visible);
            redoButton.setVisibility(visible);
        }
    }

    @Override
    public void showWhiteboardToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only type 1 produces a file. If the URI is null, for example because the directory could
        // not be created, the camera is simply not launched.
        photoUri = createPhotoUri(1);

        if (photoUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera writes the image to photoUri, so the result intent carries nothing
            // needed; handleTakePhoto uses photoPath instead.
            startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
        }
    }

    private void setPaintingExtVisible(boolean visible) {
        paintingExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The extension panel lists every tool the control list allows except the one already
        // shown on the painting button, so the active tool never appears twice. When hiding, the
        // tool buttons keep whatever visibility they had.
        if (visible) {
            // The tag is read first. The visibilities are then reset from the stored list, so a
            // tool hidden on an earlier opening reappears before the current one is hidden. The
            // reset also reapplies undo and redo visibility.
            PaintingTool currentTool = (PaintingTool) paintingButton.getTag();
            setWhiteboardControlVisible(0, paintingControlVisible);
            View paintingTools[] = {eraseButton, ellipseButton, rectangleButton, textButton, brushButton};
            for (int i = 0; i < paintingTools.length; i++) {
                View toolView = paintingTools[i];
                if ((PaintingTool) toolView.getTag() == currentTool) {
                    toolView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setPresenter(WhiteboardControlContractL.Presenter presenter) {
        this.presenter = presenter;
    }

    private void setPageExtVisible(boolean visible) {
        // The more button's selected state mirrors whether the page panel is open.
        pageMoreButton.setSelected(visible);
        pageExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener undoRedoListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Any undo or redo tap first closes both extension panels.
            setExtendVisible(false);
            int id = v.getId();
            if (id == R.id.lc_wbc_btn_undo) {
                presenter.undo();
            } else if (id == R.id.lc_wbc_btn_redo) {
                presenter.redo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener paintingToolListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            setExtendVisible(false);
            // The click posts an event instead of updating the button. The button's look changes
            // only when setPaintingState is called back.
            boolean isSelected = !v.isSelected();
            PaintingTool paintingTool = (PaintingTool) v.getTag();
            EventBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(isSelected, paintingTool)));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            setExtendVisible(false);
            PaintingTool paintingTool = (PaintingTool) v.getTag();
            // A tool button always posts painting as true, so choosing a tool also starts painting
            // with it.
            EventBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(true, paintingTool)));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Both extension panels close before the page action runs.
            setExtendVisible(false);
            int id = v.getId();
            if (id == R.id.lc_wbc_btn_page_camera) {
                launchCamera();
            } else if (id == R.id.lc_wbc_btn_page_gallery) {
                openGalleryPicker();
            } else if (id == R.id.lc_wbc_btn_page_blank) {
                presenter.addBlankFrame();
            } else if (id == R.id.lc_wbc_btn_page_thumb) {
                EventBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnLongClickListener paintingLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows it; any other id returns
            // false and leaves the event to normal handling.
            int id = v.getId();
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

    private View.OnClickListener pageMoreListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The painting panel always closes and the page panel toggles, so this path never
            // leaves both panels open.
            setPaintingExtVisible(false);
            setPageExtVisible(pageExtPanel.getVisibility() != View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private TextInputDialog.Listener textInputListener = new TextInputDialog.Listener() {
        @Override
        public void onTextChanged(int code, String text) {

        }

        @Override
        public void onInputCancel(int code, String text) {

        }

        @Override
        public void onInputConfirm(int code, String text) {
            // Text changes and cancels are ignored; only a confirmed edit reaches the presenter,
            // with the index from editText as code.
            presenter.updateText(text, code);
        }
    };

    /**
     * Returns false for a null or empty array, so a null controlVisible hides every button that
     * setWhiteboardControlVisible governs. For example, controlVisible {0, 3} with eventType -1
     * shows the page, thumb and erase buttons but hides the other drawing tools, undo and redo.
     */
    private boolean contains(int[] controlVisible, int type) {
        if (controlVisible != null && controlVisible.length != 0) {
            for (int i = 0; i < controlVisible.length; i++) {
                if (controlVisible[i] == type) {
                    return true;
                }
            }
        }
        return false;
    }

    private File createPhotoFile(int type) {
        // Photos go under the app's external cache directory, in a whiteboard/photo subfolder.
        File path = new File(getActivity().getExternalCacheDir().getAbsolutePath(), "whiteboard/photo");
        boolean ret = true;
        // Create the storage directory if it does not exist
        if (!path.exists()) {
            ret = path.mkdirs();
        }

        // ret stays true when the directory already exists; it is false only when mkdirs fails.
        if (!ret) {
            CLog.warn(TAG, "failed to create directory");
            return null;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        // Any type other than 1 returns null, and createPhotoUri then returns null too.
        if (type == 1) {
            mediaFile = new File(path.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    private Uri createPhotoUri(int type) {
        File file = createPhotoFile(type);
        if (file == null) {
            return null;
        }
        // photoPath is recorded before the URI is built so handleTakePhoto can use the plain file
        // path later.
        photoPath = file.getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getActivity().getPackageName() + ".edu" + ".provider";
            uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    private void handleTakePhoto() {
        CLog.info(TAG, "handleTakePhoto " + photoUri);
        // An empty path means no capture was prepared, so nothing is added.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        List<String> paths = new ArrayList<>();
        paths.add(photoPath);
        presenter.addImageFrames(paths);
    }

    private void openGalleryPicker() {
        // Non-empty marker checked by handlePickImage
        pickerTag = "hack";
        // The picker runs in landscape with one selection, no camera tile and no preview. Passing
        // this fragment sends the result to its onActivityResult under REQUEST_PICK_IMG.
        PhotoPicker.Builder builder = PhotoPicker.newBuilder();
        builder.setOrientation(ScreenOrientation.Landscape);
        builder.setMaxSelectedNumber(1);
        builder.setShowCamera(false);
        builder.setPreviewEnable(false);
        builder.setActionName("完成");
        builder.start(this.getActivity(), this, REQUEST_PICK_IMG);
    }

    private void handlePickImage(Intent data) {
        CLog.info(TAG, "handlePickImage " + pickerTag);
        if (TextUtils.isEmpty(pickerTag)) {
            return;
        }

        // The selected file paths come from the SELECTED_PHOTOS extra and go to the presenter as a
        // list.
        ArrayList<String> bmp = data.getStringArrayListExtra("SELECTED_PHOTOS");
        presenter.addImageFrames(bmp);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls super first so the normal fragment behavior runs before
        // the tracking call.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
