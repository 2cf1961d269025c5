/*
 * Holds one article's detail as Gson fills it from the server's JSON. Only the praise and
 * favourite states have setters; every other field is read-only after parsing. Its pictures double
 * as banner pages through IBannerData.
 */
package com.quadavex.media.entity;

import java.util.List;

/**
 * 新闻详情，由服务器的 JSON 解析而来。praiseType / favoriteType 为 0 表示当前用户已点赞 / 已收藏。
 */
public class NewsDetailEntity {

    private int id;
    private int praiseType;
    private int favoriteType;
    private String articleTitle;
    private String articleSubTitle;
    /**
     * Kept as the text the server sends; nothing in this class computes it.
     */
    private String diffDateTime;
    private int praiseCount;
    /**
     * Names of the users who praised the article, as listed in the JSON.
     */
    private List<String> praiseUserNames;
    private String articleContent;
    private List<Picture> pictures;

    public int getId() {
        return id;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleSubTitle() {
        return articleSubTitle;
    }

    public String getDiffDateTime() {
        return diffDateTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public List<String> getPraiseUserNames() {
        return praiseUserNames;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    /**
     * A banner page whose url and title Gson sets by field name; with no setters or constructor
     * arguments, parsing is the only way its values are filled.
     */
    public static class Picture implements IBannerData {

        private String url;
        private String title;

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
