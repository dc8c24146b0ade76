/*
 * Builds AboutActivity through Robolectric's setup. It checks that the action bar title reads
 * ABOUT and that the first text view inside the content view's first child shows the about_text
 * string resource.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAboutTextUnderItsTitle() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("ABOUT", ((TextView) about.findViewById(R.id.actionbar_title)).getText().toString());
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.about_text), ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
