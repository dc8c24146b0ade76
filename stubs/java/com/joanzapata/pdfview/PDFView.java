// Stand-in for PDFView, a view that renders PDF pages. Loading opens the named asset and checks it
// is a PDF, throwing when it is missing or is not; no pages are drawn.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    // The page and gesture options matter only to drawn pages, so they are not kept.
    public class Configurator {
        private final String mAssetName;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        public Configurator defaultPage(int pageNumber) {
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            byte[] header = new byte[4];
            try (InputStream in = getContext().getAssets().open(mAssetName)) {
                if (in.read(header) != header.length || !Arrays.equals(header, "%PDF".getBytes("US-ASCII"))) {
                    throw new IllegalArgumentException(mAssetName + " is not a PDF");
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open " + mAssetName, e);
            }
        }
    }
}
