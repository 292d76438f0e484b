/*
 * Binds the word_evaluation_trend_activity layout to a ConstraintLayout root and eleven required
 * children, which include custom views from the framework and vocabulary packages. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent afterwards,
 * and pass the root to bind. bind resolves every id before the private constructor runs, so a
 * finished instance never holds a null reference. A layout that lacks any listed id makes bind
 * throw instead.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edu.todo.ielts.framework.views.PressAlphaTextView;
import com.edu.todo.ielts.framework.views.StateFrameLayout;
import com.edu.todo.ielts.framework.views.StatusBarSpace;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.trand.ScoreTrendChart;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordEvaluationTrendActivityBinding implements ViewBinding {
  /**
   * This is the view handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PressAlphaTextView lookHistory;

  @NonNull
  public final TextView noHistoryText;

  @NonNull
  public final TextView score;

  @NonNull
  public final ScoreTrendChart scoreTrendChart;

  @NonNull
  public final TextView slogan;

  @NonNull
  public final PressAlphaTextView startEvaluation;

  @NonNull
  public final StatusBarSpace statusBar;

  @NonNull
  public final StatusBarSpace statusBar2;

  @NonNull
  public final StateFrameLayout statusFrame;

  private WordEvaluationTrendActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView imageView,
      @NonNull PressAlphaTextView lookHistory, @NonNull TextView noHistoryText,
      @NonNull TextView score, @NonNull ScoreTrendChart scoreTrendChart, @NonNull TextView slogan,
      @NonNull PressAlphaTextView startEvaluation, @NonNull StatusBarSpace statusBar,
      @NonNull StatusBarSpace statusBar2, @NonNull StateFrameLayout statusFrame) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageView = imageView;
    this.lookHistory = lookHistory;
    this.noHistoryText = noHistoryText;
    this.score = score;
    this.scoreTrendChart = scoreTrendChart;
    this.slogan = slogan;
    this.startEvaluation = startEvaluation;
    this.statusBar = statusBar;
    this.statusBar2 = statusBar2;
    this.statusFrame = statusFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordEvaluationTrendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the returned view is the layout root
   * itself rather than the parent. Attaching is then done by a separate addView, which needs a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static WordEvaluationTrendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_evaluation_trend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so bind accepts a root from this
   * layout whether or not it has been attached to a parent yet.
   */
  @NonNull
  public static WordEvaluationTrendActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.look_history;
      PressAlphaTextView lookHistory = rootView.findViewById(id);
      if (lookHistory == null) {
        break missingId;
      }

      id = R.id.no_history_text;
      TextView noHistoryText = rootView.findViewById(id);
      if (noHistoryText == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_trend_chart;
      // findViewById is generic, and assigning its result here inserts a cast. A view that has
      // this id but is not a ScoreTrendChart therefore fails with ClassCastException, not the
      // missing-id exception.
      ScoreTrendChart scoreTrendChart = rootView.findViewById(id);
      if (scoreTrendChart == null) {
        break missingId;
      }

      id = R.id.slogan;
      TextView slogan = rootView.findViewById(id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.start_evaluation;
      PressAlphaTextView startEvaluation = rootView.findViewById(id);
      if (startEvaluation == null) {
        break missingId;
      }

      // Two StatusBarSpace views with separate ids are both required. Losing either one sends bind
      // to the error path.
      id = R.id.status_bar;
      StatusBarSpace statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_bar2;
      StatusBarSpace statusBar2 = rootView.findViewById(id);
      if (statusBar2 == null) {
        break missingId;
      }

      id = R.id.status_frame;
      StateFrameLayout statusFrame = rootView.findViewById(id);
      if (statusFrame == null) {
        break missingId;
      }

      // The root cast only happens after every lookup succeeded, so a missing id is reported
      // before a wrong root type would be.
      return new WordEvaluationTrendActivityBinding((ConstraintLayout) rootView, backButton,
          imageView, lookHistory, noHistoryText, score, scoreTrendChart, slogan, startEvaluation,
          statusBar, statusBar2, statusFrame);
    }
    // For example, if back_button through slogan all resolve but start_evaluation is absent, id
    // was last set to R.id.start_evaluation. The message names that entry and nothing after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
