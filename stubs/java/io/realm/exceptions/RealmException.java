package io.realm.exceptions;

/**
 * Stand-in for Realm's io.realm.exceptions.RealmException.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
