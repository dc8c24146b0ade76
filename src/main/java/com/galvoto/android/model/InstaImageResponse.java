/*
 * Pairs a count with a list of InstaImage objects; the count is its own field, not the list size.
 */
package com.galvoto.android.model;

import com.galvoto.android.realm.InstaImage;

import java.util.List;

public class InstaImageResponse {
    private int count;
    private List<InstaImage> images;

    public int getCount() {
        return count;
    }

    public List<InstaImage> getImages() {
        return images;
    }

}
