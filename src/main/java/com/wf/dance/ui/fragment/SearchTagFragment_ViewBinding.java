/*
 * Wires six views of a search-tag screen into the fields of a SearchTagFragment, and later clears
 * them. The constructor looks up each view by id under the given root and casts it to its field's
 * type. unbind nulls the same six fields and drops the target, so it can run only once for each
 * binding object.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;

public class SearchTagFragment_ViewBinding<T extends SearchTagFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, ends in an error that
    // quotes the field description. The layout must therefore contain all six ids with matching
    // view classes.
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.history_tag_id, "field 'mHistoryView'", RelativeLayout.class);
    target.mTopOneTagView = Utils.findRequiredViewAsType(source, R.id.history_ll_one_id, "field 'mTopOneTagView'", LinearLayout.class);
    target.mTopTwoTagView = Utils.findRequiredViewAsType(source, R.id.history_ll_two_id, "field 'mTopTwoTagView'", LinearLayout.class);
    target.mTopThreeTagView = Utils.findRequiredViewAsType(source, R.id.history_ll_three_id, "field 'mTopThreeTagView'", LinearLayout.class);
    target.mHotSearchView = Utils.findRequiredViewAsType(source, R.id.search_rcv_id, "field 'mHotSearchView'", RecyclerView.class);
    target.mClearHistoryTv = Utils.findRequiredViewAsType(source, R.id.history_clear_id, "field 'mClearHistoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHistoryView = null;
    target.mTopOneTagView = null;
    target.mTopTwoTagView = null;
    target.mTopThreeTagView = null;
    target.mHotSearchView = null;
    target.mClearHistoryTv = null;

    this.target = null;
  }
}
