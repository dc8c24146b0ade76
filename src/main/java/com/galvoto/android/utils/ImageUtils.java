package com.galvoto.android.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

/**
 * Local copies of remote images, for share flows that take only a local Uri.
 */
public class ImageUtils {

    /**
     * Emits the file Uri of a copy of the image at url, saved in the external cache dir under name
     * (anything but letters and digits becomes "_"); emits an error when the download fails.
     */
    public static Observable<Uri> downloadImageFromUrl(final Context context, final String url, final String name) {
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                try {
                    File file = new File(context.getExternalCacheDir(), name.replaceAll("[^A-Za-z0-9]+", "_") + ".jpg");
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    subscriber.onNext(Uri.fromFile(file));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
