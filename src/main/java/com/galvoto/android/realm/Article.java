/*
 * Read-only view of an article's image, body, title, web link, update time, id and featured
 * position.
 */
package com.galvoto.android.realm;

public interface Article {

    public Image getImage();

    public String getBody();

    public Title getTitle();

    public String getWebpageUrl();

    public long getUpdatedDate();

    public long getId();

    public int getFeaturedPosition();
}
