/*
 * Stored set of image URLs in several sizes plus a token template that getCustomSize fills in for
 * any width and height. Most fields start empty.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

public class Image extends RealmObject {
    private String original = "";
    private String thumbnail = "";
    private String tablet = "";
    private String phone = "";
    private String standard = "";
    private String token = "";

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        // Null becomes empty here and in the thumbnail, tablet and phone setters, so those getters
        // return empty rather than null after a set.
        this.original = original == null ? "" : original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail == null ? "" : thumbnail;
    }

    public String getTablet() {
        return tablet;
    }

    public void setTablet(String tablet) {
        this.tablet = tablet == null ? "" : tablet;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public String getStandard() {
        return standard;
    }

    /**
     * Standard and token are stored as given, so a null stays null.
     */
    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Swaps the literal placeholder "{{width}x{height}}" for "/WxH" with String.replace, which is
     * not a regex; with 300 and 200, "img{{width}x{height}}" becomes "img/300x200". A token
     * without the placeholder is returned unchanged.
     */
    public String getCustomSize(int width, int height) {
        String sizeSuffix = String.format("/%sx%s", width, height);
        return getToken().replace("{{width}x{height}}" , sizeSuffix);
    }
}
