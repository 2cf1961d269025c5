/*
 * Sets NewsCommentListActivity's listView from the layout by id and clears it on unbind. Unbinding
 * a second time throws, because the first call nulls the target.
 */
package com.quadavex.media.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadavex.media.R;

public class NewsCommentListActivity_ViewBinding implements Unbinder {
  private NewsCommentListActivity target;

  @UiThread
  public NewsCommentListActivity_ViewBinding(NewsCommentListActivity target, View source) {
    this.target = target;
    // Throws with the field's name if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.listView = null;
    target = null;
  }
}
