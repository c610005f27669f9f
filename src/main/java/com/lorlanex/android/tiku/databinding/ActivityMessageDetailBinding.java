/*
 * Holds typed references to the views of R.layout.activity_message_detail, whose root is a
 * ConstraintLayout. Either inflate overload builds that root and passes it to bind, which looks up
 * divider, titleBar, tvDate, tvTitle and webView in order and calls the private constructor only
 * when every one was found. The first missing view ends the process with a NullPointerException
 * naming it.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * An HqWebView found by R.id.web_view; it is checked last, so a missing web view is reported
   * only when the four views before it exist.
   */
  @NonNull
  public final HqWebView webView;

  /**
   * Only stores its arguments; bind has already ensured none of them is null.
   */
  private ActivityMessageDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView divider, @NonNull TitleBar titleBar, @NonNull TextView tvDate,
      @NonNull TextView tvTitle, @NonNull HqWebView webView) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; parent, if given, only supplies LayoutParams unless
    // attachToParent asks for the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // With, say, tv_date and web_view both absent, the break at tvDate fires first and webView is
    // never looked up.
    missingId: {
      missingId = "divider";
      ImageView divider = (ImageView) rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = (TextView) rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "webView";
      HqWebView webView = (HqWebView) rootView.findViewById(R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a root of another type passes all five
      // lookups and then fails with ClassCastException.
      return new ActivityMessageDetailBinding((ConstraintLayout) rootView, divider, titleBar,
          tvDate, tvTitle, webView);
    }
    // The reported name is the field name, for example tvDate for R.id.tv_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
