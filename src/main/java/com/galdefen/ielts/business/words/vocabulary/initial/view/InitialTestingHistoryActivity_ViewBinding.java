/*
 * Connects InitialTestingHistoryActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each id under the source view, stores the views in the
 * activity's fields and sends debounced clicks on the test-again button to onClick. unbind
 * reverses all of this and may run only once.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galdefen.ielts.business.words.R;

@SuppressWarnings("unchecked")
public class InitialTestingHistoryActivity_ViewBinding implements Unbinder {
  private InitialTestingHistoryActivity target;

  private View testAgainBtnView;

  public InitialTestingHistoryActivity_ViewBinding(InitialTestingHistoryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InitialTestingHistoryActivity_ViewBinding(final InitialTestingHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.words_list, "field 'historyListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.test_again_btn, "field 'testAgainBtn' and method 'onClick'");
    target.testAgainBtn = view;
    // Kept here so unbind can still detach the listener after the activity's field is cleared.
    testAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitialTestingHistoryActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
    target.refreshLayout = null;
    target.testAgainBtn = null;

    testAgainBtnView.setOnClickListener(null);
    testAgainBtnView = null;
  }
}
