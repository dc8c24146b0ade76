/*
 * Vault document metadata. The timestamps are kept as strings and parsed by DateUtils each time a
 * getter is called.
 */
package com.bratevel.contexthub.sdk.model;

import java.util.Date;

public class VaultInfo {
    String id;
    String tagString;
    String[] tags;
    String createdAt;
    String updatedAt;

    public Date getCreatedAt() {
        return DateUtils.parseDate(createdAt);
    }

    public Date getUpdatedAt() {
        return DateUtils.parseDate(updatedAt);
    }

    public String getId() {
        return id;
    }

    public String[] getTags() {
        return tags;
    }

    public String getTagString() {
        return tagString;
    }
}
