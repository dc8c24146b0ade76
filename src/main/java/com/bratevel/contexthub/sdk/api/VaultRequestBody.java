package com.bratevel.contexthub.sdk.api;

/**
 * Vault request body to be used when creating a {@link PUT} or {@link POST} Vault {@link VaultDocument}.
 */
public class VaultRequestBody<T> {
    /**
     * Serialized as {"vault": {"data": ..., "tags": [...]}}.
     */
    Vault<T> vault;

    public VaultRequestBody(T data, String[] tags) {
        this.vault = new Vault<>(data, tags);
    }

    public Vault<T> getVault() {
        return vault;
    }

    public static class Vault<T> {
        T data;
        String[] tags;

        /**
         * Data and tags are stored by reference. Null tags are omitted from the JSON.
         */
        public Vault(T data, String[] tags) {
            this.data = data;
            this.tags = tags;
        }

        public String[] getTags() {
            return tags;
        }

        public T getData() {
            return data;
        }
    }
}
