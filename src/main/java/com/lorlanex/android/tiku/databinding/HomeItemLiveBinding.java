/*
 * Binds the home screen's live course card. It holds a LinearLayout root with nine child views,
 * including a "more" link, teacher and live images, texts for title, name, time and live state,
 * and a booking button with a booked label. inflate builds the card and bind resolves every child
 * by id in layout order. The first missing id aborts binding with a NullPointerException naming
 * it. The fields are final, so one binding keeps pointing at one card's views for its lifetime.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_live (the home's live course card).
 */
public final class HomeItemLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although it is named like a layout, moreLayout is typed TextView. The view with id more_layout
   * must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView moreLayout;

  @NonNull
  public final ImageView teacherImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView dateTime;

  /**
   * liveImage and teacherImage are separate ImageViews, so each image is loaded into its own view.
   */
  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final TextView liveText;

  /**
   * textHaveBook and btnBook are both required. The layout must hold both views even if only one
   * is shown at a time.
   */
  @NonNull
  public final TextView textHaveBook;

  @NonNull
  public final TextView btnBook;

  private HomeItemLiveBinding(@NonNull LinearLayout rootView, @NonNull TextView moreLayout, @NonNull ImageView teacherImage, @NonNull TextView title, @NonNull TextView name, @NonNull TextView dateTime, @NonNull ImageView liveImage, @NonNull TextView liveText, @NonNull TextView textHaveBook, @NonNull TextView btnBook) {
    this.rootView = rootView;
    this.moreLayout = moreLayout;
    this.teacherImage = teacherImage;
    this.title = title;
    this.name = name;
    this.dateTime = dateTime;
    this.liveImage = liveImage;
    this.liveText = liveText;
    this.textHaveBook = textHaveBook;
    this.btnBook = btnBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the card's own root; addView runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order from more_layout to btn_book. If date_time is missing, id equals
    // R.id.date_time when the break fires, the exception names date_time, and live_image,
    // live_text, text_have_book and btn_book are never looked up.
    missingId: {
      id = R.id.more_layout;
      TextView moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      ImageView teacherImage = rootView.findViewById(id);
      if (teacherImage == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants and returns the first match. Generic
      // ids such as title and name are resolved only within this card, and a duplicate id inside
      // the card would bind whichever view is found first.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.live_image;
      ImageView liveImage = rootView.findViewById(id);
      if (liveImage == null) {
        break missingId;
      }

      id = R.id.live_text;
      TextView liveText = rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.text_have_book;
      TextView textHaveBook = rootView.findViewById(id);
      if (textHaveBook == null) {
        break missingId;
      }

      id = R.id.btn_book;
      TextView btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the type TextView,
      // so swapping two of them would compile but wire the wrong fields.
      return new HomeItemLiveBinding((LinearLayout) rootView, moreLayout, teacherImage, title, name, dateTime, liveImage, liveText, textHaveBook, btnBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
