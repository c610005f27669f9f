/*
 * Gives typed access to a LinearLayout root holding two TextViews and a FrameLayout container.
 * inflate builds the tree and hands its root to bind. bind resolves courseManagerView,
 * fragment_container and homeTitleText in that order and stops at the first one missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.fragment_home_course_tab (the name fragment_home_course is the other
 * version's course tab, which the resources share).
 */
public final class FragmentHomeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseManagerView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView homeTitleText;

  private FragmentHomeCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView courseManagerView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView homeTitleText) {
    this.rootView = rootView;
    this.courseManagerView = courseManagerView;
    this.fragmentContainer = fragmentContainer;
    this.homeTitleText = homeTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // bind expects this exact layout; inflating a resource that lacks any of the three ids makes
    // bind throw.
    View root = inflater.inflate(R.layout.fragment_home_course_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so the failure path below names exactly the view
    // that broke the chain. For example, with courseManagerView present and fragment_container
    // absent, the exception names fragment_container.
    missingId: {
      id = R.id.courseManagerView;
      TextView courseManagerView = rootView.findViewById(id);
      if (courseManagerView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.homeTitleText;
      TextView homeTitleText = rootView.findViewById(id);
      if (homeTitleText == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed.
      return new FragmentHomeCourseBinding((LinearLayout) rootView, courseManagerView, fragmentContainer,
          homeTitleText);
    }
    // getResourceName yields the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
