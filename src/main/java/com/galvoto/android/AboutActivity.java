package com.galvoto.android;

import com.galvoto.android.widgets.DynamoActivity;

/**
 * Shows the app's about text under the ABOUT title.
 */
public class AboutActivity extends DynamoActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected String getActionBarTitle() {
        return "ABOUT";
    }

    @Override
    protected int getActionBarView() {
        return R.layout.actionbar_title;
    }
}
