/*
 * Supplies the word for success and error messages of each subscription operation: ADD gives
 * "added" and "adding", REMOVE gives "removed" and "removing".
 */
package com.bratevel.contexthub.sdk.model;

public enum SubscriptionOperation {

    ADD {
        @Override public String successResponse() {
            return "added";
        }

        @Override public String errorResponse() {
            return "adding";
        }
    },
    REMOVE {
        @Override public String successResponse() {
            return "removed";
        }

        @Override public String errorResponse() {
            return "removing";
        }
    };

    public abstract String successResponse();
    public abstract String errorResponse();
}
