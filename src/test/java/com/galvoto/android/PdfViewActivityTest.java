/*
 * One Robolectric test opens PdfViewActivity by its file_name extra. The bundled stadium_map.pdf
 * stays open under the title STADIUM MAP, while missing.pdf makes the activity finish itself
 * during setup and leaves the unable_to_load_stadium_map toast.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest {

    /**
     * Builds an explicit intent and runs create, start and resume; the activity is returned even
     * when it has already finished.
     */
    private static Activity open(String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class).putExtra("file_name", fileName);
        return Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheBundledStadiumMapUnderItsTitleAndClosesWithAToastOnAMissingFile() {
        Activity map = open("stadium_map.pdf");
        assertFalse(map.isFinishing());
        assertEquals("STADIUM MAP", ((TextView) map.findViewById(R.id.actionbar_title)).getText().toString());

        Activity missing = open("missing.pdf");
        assertTrue(missing.isFinishing());
        assertEquals(missing.getString(R.string.unable_to_load_stadium_map), ShadowToast.getTextOfLatestToast());
    }
}
