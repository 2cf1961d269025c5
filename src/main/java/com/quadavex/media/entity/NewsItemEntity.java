/*
 * Holds a news list item's title as Gson parses it from JSON.
 */
package com.quadavex.media.entity;

public class NewsItemEntity {

    private String articleTitle;

    public String getArticleTitle() {
        return articleTitle;
    }
}
