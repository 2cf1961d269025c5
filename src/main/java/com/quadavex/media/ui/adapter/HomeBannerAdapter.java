/*
 * Binds banner items to a carousel built on the youth banner library's BannerAdapter.
 * onCreateHolder inflates one banner page layout, and the holder caches its image, title and two
 * counter views. onBindView fills those views from an IBannerData item. The counter shows a
 * one-based page number over the total, so the library's position and size drive both texts. A
 * click listener can be stored through setListener.
 */
package com.quadavex.media.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadavex.media.R;
import com.quadavex.media.entity.IBannerData;
import com.youth.banner.adapter.BannerAdapter;

import app.core.image.util.ImageLoader;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<IBannerData, HomeBannerAdapter.HomeBannerHolder> {

    private OnBannerClickListener listener;

    public HomeBannerAdapter(List<IBannerData> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the banner's recycler attach the page itself,
        // since RecyclerView rejects a view that already has a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_banner_home, parent, false);
        return new HomeBannerHolder(view);
    }

    @Override
    public void onBindView(HomeBannerHolder holder, IBannerData data, int position, int size) {
        ImageLoader.loadImage(holder.image, data.getUrl());
        holder.title.setText(data.getTitle());
        // Position is zero-based, so the first of five pages shows "1" here and "/5" on the next
        // line, reading 1/5 together.
        holder.indexText.setText((position + 1) + "");
        holder.totalText.setText("/" + size);
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public class HomeBannerHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView indexText;
        public TextView totalText;

        public HomeBannerHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            // Center crop fills the whole banner frame and trims the overflow, so images of other
            // aspect ratios are not letterboxed.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            title = view.findViewById(R.id.bannerTitle);
            indexText = view.findViewById(R.id.numIndicator);
            totalText = view.findViewById(R.id.numIndicator_num_all);
        }

    }

    public interface OnBannerClickListener {

        void onBannerClick(int position, String bannerTitle, View view);
    }
}
