/*
 * Shows a PDF from the app's assets, named by the EXTRA_FILE_NAME intent extra, in the PDFView of
 * activity_view_pdf under a stadium map title. Any exception while reading the extra or starting
 * the load shows a short toast and finishes the activity.
 */
package com.galvoto.android;

import android.os.Bundle;
import android.widget.Toast;

import com.galvoto.android.widgets.DynamoActivity;
import com.joanzapata.pdfview.PDFView;

public class PdfViewActivity extends DynamoActivity
{

    /**
     * Intent key under which callers pass the asset file name.
     */
    public static final String EXTRA_FILE_NAME = "file_name";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            String fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);

            PDFView pdfView = (PDFView) findViewById(R.id.pdfview);
            // Opens at page 1 with the minimap and swiping turned off.
            pdfView.fromAsset(fileName).defaultPage(1).showMinimap(false).enableSwipe(false).load();
        }
        catch(Exception e)
        {
            Toast.makeText(this, R.string.unable_to_load_stadium_map, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_view_pdf;
    }

    @Override
    protected String getActionBarTitle()
    {
        return getString(R.string.stadium_map).toUpperCase();
    }

    @Override
    protected int getActionBarView()
    {
        return R.layout.actionbar_title;
    }

}
