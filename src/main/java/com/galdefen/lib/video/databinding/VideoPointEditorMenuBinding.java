package com.galdefen.lib.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.lib.video.R;

/**
 * A view binding for the layout file {@code com/galdefen/lib/video/R.layout.video_point_editor_menu}.
 */
public final class VideoPointEditorMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView customButton;

  @NonNull
  public final TextView importantButton;

  @NonNull
  public final TextView notUnderstandButton;

  private VideoPointEditorMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView customButton,
      @NonNull TextView importantButton, @NonNull TextView notUnderstandButton) {
    this.rootView = rootView;
    this.content = content;
    this.customButton = customButton;
    this.importantButton = importantButton;
    this.notUnderstandButton = notUnderstandButton;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPointEditorMenuBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static VideoPointEditorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflated unattached, then added by hand, so bind() gets the layout root; inflating
    // with attach true would return the parent instead.
    View view = inflater.inflate(R.layout.video_point_editor_menu, root, false);
    // attachToRoot true needs a non-null root, or addView fails.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VideoPointEditorMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the exception below names the first missing view, checked
    // in the order content, custom_button, important_button, not_understand_button.
    missingId: {
      id = R.id.content;
      // Every view must be present with this exact type; a view of another type throws
      // ClassCastException rather than the missing-view error.
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.custom_button;
      TextView customButton = (TextView) rootView.findViewById(id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.important_button;
      TextView importantButton = (TextView) rootView.findViewById(id);
      if (importantButton == null) {
        break missingId;
      }

      id = R.id.not_understand_button;
      TextView notUnderstandButton = (TextView) rootView.findViewById(id);
      if (notUnderstandButton == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new VideoPointEditorMenuBinding((ConstraintLayout) rootView, content, customButton,
          importantButton, notUnderstandButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
