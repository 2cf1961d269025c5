/*
 * Shows an article's comments, one text row each. start puts the article id in the intent,
 * initData asks the presenter for that id's comments, and the presenter answers on the main thread
 * through onCommentsSuccess or onCommentsFailure.
 */
package com.quadavex.media.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadavex.media.R;
import com.quadavex.media.base.AppMVPActivity;
import com.quadavex.media.ui.adapter.NewsLikeAdapter;

import app.media.common.mvp.MvpView;
import app.media.main.ui.news.presenter.NewsCommentListPresenter;

import java.util.List;

/**
 * 评论列表：每条评论显示作者和内容。
 */
public class NewsCommentListActivity extends AppMVPActivity<NewsCommentListPresenter> implements MvpView {

    @BindView(R.id.listView)
    public RecyclerView listView;

    /**
     * The id is stored under the extra key "id", the same key that initData reads back.
     */
    public static void start(Context context, int newsID) {
        Intent intent = new Intent(context, NewsCommentListActivity.class);
        intent.putExtra("id", newsID);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding after super.onCreate still works because the base class runs initView in
        // onPostCreate, by which time listView is set.
        ButterKnife.bind(this);
    }

    @Override
    public MvpView getMvpView() {
        return this;
    }

    @Override
    public int initView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        return 0;
    }

    @Override
    public void initData() {
        // If the intent has no id extra, -1 is sent to the server as the id.
        getPresenter().getComments(getIntent().getIntExtra("id", -1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_comment_list;
    }

    public void onCommentsSuccess(List<String> comments) {
        // Each success installs a new adapter over the list as given, so an empty list shows no
        // rows.
        listView.setAdapter(new NewsLikeAdapter(R.layout.adapter_news_like, comments));
    }

    public void onCommentsFailure(String msg) {
        showToast(msg);
    }
}
