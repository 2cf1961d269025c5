package com.quadavex.media.entity;

/**
 * One banner page: a picture and its title.
 */
public interface IBannerData {

    /**
     * This is the picture address that the adapters pass to the image loader.
     */
    String getUrl();

    String getTitle();
}
