package com.galvoto.android.widgets;

/**
 * Image helper that DynamoApplication creates at start and hands out through getImageDownloader.
 */
public class ImageDownloader {
}
