package com.galdefen.lib.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.lib.video.R;

/**
 * A view binding for the layout file {@code com/galdefen/lib/video/R.layout.video_point_edit_guide}.
 */
public final class VideoPointEditGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideView;

  @NonNull
  public final View holeView;

  private VideoPointEditGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideView,
      @NonNull View holeView) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.holeView = holeView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPointEditGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for this View Binding from the {@link LayoutInflater} and attaches it to
   * the {@link ViewGroup} if attachToRoot == true or returns it directly if attachToRoot == false.
   *
   * <p>
   * This inflate method can be used instead of {@link #inflate(LayoutInflater)} if the inflator of
   * a component is available e.g. at the {@code onCreateView} callback of a {@code Fragment}.
   *
   * @param inflater The LayoutInflater used to inflate this layout.
   * @param attachToRoot If true the inflated view will be attached directly to it's root.
   * @return The inflated view.
   */
  @NonNull
  public static VideoPointEditGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflated unattached, then added by hand, so bind() gets the layout root; inflating
    // with attach true would return the parent instead.
    View view = inflater.inflate(R.layout.video_point_edit_guide, root, false);
    // attachToRoot true needs a non-null root, or addView fails.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VideoPointEditGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the exception below names the first missing view, checked
    // in the order guide_view, then hole_view.
    missingId: {
      id = R.id.guide_view;
      ImageView guideView = (ImageView) rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.hole_view;
      View holeView = rootView.findViewById(id);
      if (holeView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new VideoPointEditGuideBinding((ConstraintLayout) rootView, guideView, holeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
