/*
 * Builds a looping pager of course posters from a DistributionInvitePosterBean passed in the start
 * Intent, and closes at once if none came. Each page is a poster layout that createPoster fills
 * for one style number, tagged with its pager position. Sharing and saving both turn the page on
 * screen into a bitmap: they find the view whose tag equals the pager's current position and draw
 * it. Sharing also records a stat event first, and the copy button puts the poster's share URL on
 * the clipboard.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean;
import com.lorlanex.android.distribution.databinding.DistributionActivityPosterDialogBinding;
import com.lorlanex.android.distribution.stat.DistributionStat;
import com.lorlanex.android.distribution.widget.DistributionBasePostLayout;
import com.lorlanex.android.distribution.widget.DistributionPostLayout1;
import com.lorlanex.android.distribution.widget.DistributionPostLayout2;
import com.lorlanex.android.distribution.widget.DistributionPostLayout3;
import com.lorlanex.android.distribution.widget.DistributionPostLayout4;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

/**
 * The promote dialog of a course: four poster styles to swipe through, each with the course, the
 * ambassador and the QR code of the ambassador's course link. The poster on screen is shared to a
 * WeChat chat or moments or saved to the album; the link itself can be copied.
 */
public class DistributionPosterDialogActivity extends BaseActivity {

    private static final String EXTRA_POSTER = "extra_poster";
    private static final int[] BACKGROUNDS = {R.mipmap.distribution_poster_bg_1, R.mipmap.distribution_poster_bg_2,
            R.mipmap.distribution_poster_bg_3, R.mipmap.distribution_poster_bg_4};

    private DistributionActivityPosterDialogBinding binding;
    private DistributionInvitePosterBean poster;

    /**
     * The bean goes in as a Serializable extra, so DistributionInvitePosterBean must stay
     * serializable; NEW_TASK is added when the context is not an Activity.
     */
    public static void start(Context context, DistributionInvitePosterBean poster) {
        Intent intent = new Intent(context, DistributionPosterDialogActivity.class);
        intent.putExtra(EXTRA_POSTER, poster);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActivityPosterDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        poster = (DistributionInvitePosterBean) getIntent().getSerializableExtra(EXTRA_POSTER);
        // Every handler below reads poster; finishing and returning before any handler is set
        // means none of them can run with poster null.
        if (poster == null) {
            finish();
            return;
        }
        binding.titleText.setText("分享海报");
        binding.tipsText.setText(poster.getPromoteFeeString());
        // the looping pager wants the last page first and the first page last
        binding.viewPager.setAdapter(new PosterAdapter());
        binding.pageIndicator.setViewPager(binding.viewPager);

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.shareWechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        binding.shareWechatFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        binding.shareSaveAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = currentPosterBitmap();
                // insertImage returns the new image's URI as text, or null when the insert fails.
                // A page that is not yet laid out gives no bitmap, and both cases end in the
                // failure toast. The course name becomes the image title and the share URL its
                // description.
                String url = bitmap == null ? null
                        : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, poster.getCourseName(), poster.getShareUrl());
                ToastUtil.showToast(v.getContext(), url != null ? "已保存到相册" : "保存失败");
            }
        });
        binding.copyLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", poster.getShareUrl()));
                ToastUtil.showToast(v.getContext(), "链接已复制");
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        // The stat event is recorded before sharing, labelled as a friend share for WEIXIN and as
        // a moments share for any other platform.
        DistributionStat.trackCourseShare(this, poster.getBelongPage(), poster.getCourseId(), poster.getCourseName(),
                poster.getSecondCategory(), poster.getSecondCategoryName(), platform == SHARE_MEDIA.WEIXIN ? "微信好友" : "朋友圈");
        WxShareUtil.shareImage(this, currentPosterBitmap(), platform);
    }

    private Bitmap currentPosterBitmap() {
        // onInstantiateItem tags each page with its position as an Integer, and findViewWithTag
        // compares with equals, so the boxed current position finds the matching page.
        View page = binding.viewPager.findViewWithTag(binding.viewPager.getSuperCurrentItem());
        // A page that is not yet laid out has zero size and cannot be drawn, so callers get null
        // instead.
        if (page == null || page.getWidth() == 0 || page.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 costs four bytes a pixel, so a 1080 by 1920 page takes about 8.3 MB; a new
        // bitmap is made on every share or save.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    private DistributionBasePostLayout createPoster(int style) {
        ColorDrawable code = new ColorDrawable(Color.WHITE);
        // Style numbers start at 1, so style 1 takes BACKGROUNDS[0] and style 4 takes
        // BACKGROUNDS[3]. This runs before the switch, so a style outside 1..4 throws here.
        int background = BACKGROUNDS[style - 1];
        // All four layouts take the same handleData arguments; layout 4's binding names its views
        // differently, which is why it has its own branch.
        switch (style) {
            case 1: {
                DistributionPostLayout1 layout = new DistributionPostLayout1(this);
                layout.handleData(this, code, style, poster, layout.getBinding().qrCode, layout.getBinding().courseName,
                        layout.getBinding().avatar, layout.getBinding().userName, layout.getBinding().lessonCount,
                        layout.getBinding().courseCover, layout.getBinding().background, background);
                return layout;
            }
            case 2: {
                DistributionPostLayout2 layout = new DistributionPostLayout2(this);
                layout.handleData(this, code, style, poster, layout.getBinding().qrCode, layout.getBinding().courseName,
                        layout.getBinding().avatar, layout.getBinding().userName, layout.getBinding().lessonCount,
                        layout.getBinding().courseCover, layout.getBinding().background, background);
                return layout;
            }
            case 3: {
                DistributionPostLayout3 layout = new DistributionPostLayout3(this);
                layout.handleData(this, code, style, poster, layout.getBinding().qrCode, layout.getBinding().courseName,
                        layout.getBinding().avatar, layout.getBinding().userName, layout.getBinding().lessonCount,
                        layout.getBinding().courseCover, layout.getBinding().background, background);
                return layout;
            }
            // Only style 4 reaches this branch, since any other unlisted number has already failed
            // on the BACKGROUNDS index.
            default: {
                DistributionPostLayout4 layout = new DistributionPostLayout4(this);
                layout.handleData(this, code, style, poster, layout.getBinding().ivQrCode, layout.getBinding().tvCourseName,
                        layout.getBinding().ivAvatar, layout.getBinding().tvUserName, layout.getBinding().tvLessonCount,
                        layout.getBinding().ivCourseCover, layout.getBinding().ivBg, background);
                return layout;
            }
        }
    }

    private class PosterAdapter extends LoopPagerAdapter<Integer> {
        PosterAdapter() {
            // Each entry is a style number from 1 to 4 that is passed to createPoster.
            setData(Arrays.asList(4, 1, 2, 3, 4, 1));
        }

        @Override
        protected Object onInstantiateItem(ViewGroup collection, int position, Integer style) {
            // A fresh layout is built each time the pager asks for a page.
            DistributionBasePostLayout layout = createPoster(style);
            // currentPosterBitmap searches for this tag, so it must use the same position
            // numbering that the pager reports as current.
            layout.setTag(position);
            // The page has to be added to the container here and returned as its key object, as
            // PagerAdapter expects.
            collection.addView(layout);
            return layout;
        }
    }
}
