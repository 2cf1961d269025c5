/*
 * Turns banner pages into full-size, center-cropped image views and loads each page's picture from
 * its url through ImageLoader.
 */
package com.quadavex.media.base.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavex.media.entity.IBannerData;
import com.youth.banner.adapter.BannerAdapter;

import app.core.image.util.ImageLoader;

import java.util.List;

/**
 * Banner adapter that shows each page's picture.
 */
public class ImageAdapter extends BannerAdapter<IBannerData, RecyclerView.ViewHolder> {

    public ImageAdapter(List<IBannerData> datas) {
        super(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView, which serves
        // as the item view itself.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, IBannerData data, int position, int size) {
        // The cast depends on onCreateHolder always making the item view an ImageView.
        ImageLoader.loadImage((ImageView) holder.itemView, data.getUrl());
    }
}
