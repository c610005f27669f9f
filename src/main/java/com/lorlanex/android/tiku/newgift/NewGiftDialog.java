/*
 * Builds its content only when show is called. The animation is read from the file path first, and
 * the window opens only if that read produced a composition. The listener set beforehand then gets
 * either onLoadFailed, with nothing shown, or onGiftClick after a tap has closed the window.
 */
package com.lorlanex.android.tiku.newgift;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.yy.android.educommon.log.YLog;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The new user's gift as an animation: the gift's animation JSON, downloaded to a file, played in a
 * window. A tap on it takes the gift; a file that can't be read as an animation isn't shown, and
 * the listener hears of it (the home then shows the gift's picture instead).
 */
public class NewGiftDialog extends Dialog {

    public interface OnNewGiftListener {
        void onGiftClick(Dialog dialog);

        void onLoadFailed();
    }

    private final String jsonPath;
    private OnNewGiftListener listener;

    public NewGiftDialog(Context context, String jsonPath) {
        super(context);
        this.jsonPath = jsonPath;
    }

    public void setOnNewGiftListener(OnNewGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Parsing is synchronous, so the file is read and parsed on whichever thread calls show.
        LottieComposition composition = loadComposition();
        if (composition == null) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            // Returning before super.show means the dialog never appears when the file can't be
            // used.
            return;
        }
        LottieAnimationView animationView = new LottieAnimationView(getContext());
        animationView.setComposition(composition);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener receives a dialog that is
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onGiftClick(NewGiftDialog.this);
                }
            }
        });
        setContentView(animationView, new ViewGroup.LayoutParams(DisplayUtils.dip2px(getContext(), 310f),
                DisplayUtils.dip2px(getContext(), 391f)));
        super.show();
        animationView.playAnimation();
    }

    private LottieComposition loadComposition() {
        try {
            LottieResult<LottieComposition> result =
                    LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(jsonPath), jsonPath);
            if (result.getException() != null) {
                YLog.error(this, "new gift animation", result.getException());
            }
            // When parsing failed the value is null, and show treats that like a missing file.
            return result.getValue();
        } catch (IOException e) {
            YLog.error(this, "new gift animation", e);
            return null;
        }
    }
}
