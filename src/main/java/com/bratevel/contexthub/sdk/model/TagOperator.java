/*
 * String values ANY and ALL, used by the tagOperator fields.
 */
package com.bratevel.contexthub.sdk.model;

public class TagOperator {
    public static final String ANY = "ANY";
    public static final String ALL = "ALL";
}
