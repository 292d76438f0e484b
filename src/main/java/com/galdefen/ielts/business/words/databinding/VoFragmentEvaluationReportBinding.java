/*
 * Binds the vo_fragment_evaluation_report layout and exposes its eight required views: back and
 * share images, two LinearLayout containers, a QMUIRoundButton, a StatusBarSpace, a
 * StateFrameLayout and a TextView. Callers build it with inflate, which creates the tree and
 * delegates to bind, or call bind on a root they already have. bind finds each child by id under
 * that root in a fixed order and only then calls the private constructor, so every public field is
 * non-null once an instance exists. getRoot returns the LinearLayout root that holds them.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.todo.ielts.framework.views.StateFrameLayout;
import com.edu.todo.ielts.framework.views.StatusBarSpace;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdefen.ielts.business.words.R;

public final class VoFragmentEvaluationReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final QMUIRoundButton learnRightNow;

  @NonNull
  public final LinearLayout qrCodeContent;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final StatusBarSpace statusBar;

  @NonNull
  public final StateFrameLayout statusFrame;

  @NonNull
  public final TextView voTextview;

  private VoFragmentEvaluationReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout contentContainer,
      @NonNull QMUIRoundButton learnRightNow, @NonNull LinearLayout qrCodeContent,
      @NonNull ImageView shareButton, @NonNull StatusBarSpace statusBar,
      @NonNull StateFrameLayout statusFrame, @NonNull TextView voTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.learnRightNow = learnRightNow;
    this.qrCodeContent = qrCodeContent;
    this.shareButton = shareButton;
    this.statusBar = statusBar;
    this.statusFrame = statusFrame;
    this.voTextview = voTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoFragmentEvaluationReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoFragmentEvaluationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to inflate only so the root gets matching layout parameters; attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.vo_fragment_evaluation_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoFragmentEvaluationReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup leave the block with one break. id then still holds the id
    // that failed, for example R.id.share_button if the share image is absent, and the code after
    // the block names it.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.learn_right_now;
      QMUIRoundButton learnRightNow = rootView.findViewById(id);
      if (learnRightNow == null) {
        break missingId;
      }

      id = R.id.qr_code_content;
      LinearLayout qrCodeContent = rootView.findViewById(id);
      if (qrCodeContent == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarSpace statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_frame;
      StateFrameLayout statusFrame = rootView.findViewById(id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.vo_textview;
      TextView voTextview = rootView.findViewById(id);
      if (voTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      return new VoFragmentEvaluationReportBinding((LinearLayout) rootView, backButton,
          contentContainer, learnRightNow, qrCodeContent, shareButton, statusBar, statusFrame,
          voTextview);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
