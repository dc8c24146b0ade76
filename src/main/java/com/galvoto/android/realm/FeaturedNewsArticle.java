/*
 * Realm model for one featured article, with the same fields as NewsArticle and the same Article
 * interface. It has plain getters and setters only, and Title and Image are held as linked Realm
 * objects.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * Stored featured news article for the home screen slideshow, ordered by featuredPosition.
 * updatedDate is in Unix seconds.
 */
public class FeaturedNewsArticle extends RealmObject implements Article {
    /**
     * Nothing here declares id a Realm primary key, so the model alone does not stop two rows with
     * the same id.
     */
    private long id;
    private Title title;
    private String body;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before giving it to Date or Calendar, as
     * InstaImage does for its own date.
     */
    private long updatedDate;
    /**
     * Realm does not order rows by this field on its own, so a query must sort on it to get
     * slideshow order.
     */
    private int featuredPosition;
    private Image image;
    private String webpageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getFeaturedPosition() {
        return featuredPosition;
    }

    public void setFeaturedPosition(int featuredPosition) {
        this.featuredPosition = featuredPosition;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
