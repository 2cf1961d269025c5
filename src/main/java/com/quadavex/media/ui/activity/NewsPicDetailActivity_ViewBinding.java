/*
 * Connects NewsPicDetailActivity to its layout. The constructor looks up each view by id under a
 * source view, casts it to the field's type and stores it in the activity. It also gives six of
 * these views a debouncing click listener that forwards to target.onClick. unbind undoes this by
 * nulling the fields and detaching the listeners, and it may run only once per binding. The
 * activity's webView field is not touched, because the activity builds that view itself.
 */
package com.quadavex.media.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadavex.media.R;
import com.youth.banner.Banner;

public class NewsPicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private NewsPicDetailActivity target;

  /**
   * The views that hold listeners are kept here so that unbind can detach them after the
   * activity's fields have been nulled.
   */
  private View closeClickView;
  private View menuClickView;
  private View commentListClickView;
  private View likeListClickView;
  private View collListClickView;
  private View menuIvClickView;

  @UiThread
  public NewsPicDetailActivity_ViewBinding(NewsPicDetailActivity target) {
    // With no source view given, the window's decor view is the search root, so every id must
    // exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPicDetailActivity_ViewBinding(final NewsPicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description names the field and
    // method for the error message. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    // The debouncing listener drops a click that follows another too closely. It then calls
    // doClick with the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", TextView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.allLike = Utils.findRequiredViewAsType(source, R.id.allLike, "field 'allLike'", TextView.class);
    target.allLikeCount = Utils.findRequiredViewAsType(source, R.id.allLikeCount, "field 'allLikeCount'", TextView.class);
    target.likeListView = Utils.findRequiredViewAsType(source, R.id.likeListView, "field 'likeListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentList, "field 'commentList' and method 'onClick'");
    target.commentList = Utils.castView(view, R.id.commentList, "field 'commentList'", LinearLayout.class);
    commentListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.likeList, "field 'likeList' and method 'onClick'");
    target.likeList = Utils.castView(view, R.id.likeList, "field 'likeList'", LinearLayout.class);
    likeListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.collList, "field 'collList' and method 'onClick'");
    target.collList = Utils.castView(view, R.id.collList, "field 'collList'", LinearLayout.class);
    collListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuIv, "field 'menuIv' and method 'onClick'");
    target.menuIv = Utils.castView(view, R.id.menuIv, "field 'menuIv'", ImageView.class);
    menuIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.likeIv, "field 'likeIv'", ImageView.class);
    target.collIv = Utils.findRequiredViewAsType(source, R.id.collIv, "field 'collIv'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivAllLike = Utils.findRequiredViewAsType(source, R.id.iv_all_like, "field 'ivAllLike'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.arcTitle = Utils.findRequiredViewAsType(source, R.id.arcTitle, "field 'arcTitle'", TextView.class);
    target.arcSubTitle = Utils.findRequiredViewAsType(source, R.id.arcSubTitle, "field 'arcSubTitle'", TextView.class);
    target.arcTime = Utils.findRequiredViewAsType(source, R.id.arcTime, "field 'arcTime'", TextView.class);
    target.textMin = Utils.findRequiredViewAsType(source, R.id.textMin, "field 'textMin'", TextView.class);
    target.textAdd = Utils.findRequiredViewAsType(source, R.id.textAdd, "field 'textAdd'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPicDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a failure partway through still marks the
    // binding as released.
    this.target = null;

    target.close = null;
    target.menu = null;
    target.allLike = null;
    target.allLikeCount = null;
    target.likeListView = null;
    target.commentList = null;
    target.likeList = null;
    target.collList = null;
    target.menuIv = null;
    target.likeIv = null;
    target.collIv = null;
    target.banner = null;
    target.ivAllLike = null;
    target.title = null;
    target.arcTitle = null;
    target.arcSubTitle = null;
    target.arcTime = null;
    target.textMin = null;
    target.textAdd = null;
    target.scrollView = null;
    target.webLayout = null;
    target.comment = null;
    target.rootView = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    commentListClickView.setOnClickListener(null);
    commentListClickView = null;
    likeListClickView.setOnClickListener(null);
    likeListClickView = null;
    collListClickView.setOnClickListener(null);
    collListClickView = null;
    menuIvClickView.setOnClickListener(null);
    menuIvClickView = null;
  }
}
