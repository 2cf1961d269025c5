/*
 * Shows a rotating list of notice headlines. setNotices builds one text view per news item and
 * adds each as a child of this ViewFlipper, which cycles through them every three seconds with the
 * slide animations loaded in init. Each title view carries its list index as a tag, so onClick can
 * map a tap back to its item and pass the index, title and item to the registered listener.
 */
package com.quadavex.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadavex.media.R;
import com.quadavex.media.entity.NewsItemEntity;

import java.util.List;

public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private Context context;
    private List<NewsItemEntity> newsItems;
    private OnNoticeClickListener listener;

    public NoticeView(Context context) {
        super(context);
        this.context = context;
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts density-independent pixels using the screen density, so at density 2.0, 5 dp
     * becomes 10 px; context must already be set.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        this.context = context;
        // The interval is in milliseconds, so each notice stays for three seconds.
        setFlipInterval(3000);
        setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notice_in));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notice_out));
    }

    /**
     * The list is kept by reference for lookups in onClick and must be non-null; each call
     * replaces all previous notice views.
     */
    public void setNotices(List<NewsItemEntity> notices) {
        this.newsItems = notices;
        removeAllViews();
        for (int i = 0; i < this.newsItems.size(); i++) {
            String note = notices.get(i).getArticleTitle();
            View v = View.inflate(getContext(), R.layout.text_notice_view, null);
            TextView notice = v.findViewById(R.id.tv_notice_title);
            notice.setText(note);
            // The index tag is the only link from a tapped view back to newsItems, so it must
            // match the list order.
            notice.setTag(i);
            notice.setOnClickListener(this);
            addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in setNotices; the index stays valid only while newsItems is
        // unchanged since the views were built.
        int index = (int) v.getTag();
        String title = newsItems.get(index).getArticleTitle();
        // With no listener registered, the tap is ignored.
        if (listener != null) {
            listener.onNoticeClick(index, title, newsItems.get(index));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeClickListener {

        void onNoticeClick(int index, String title, NewsItemEntity newsItem);
    }

}
