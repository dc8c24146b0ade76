package com.galvoto.android.http;

import static org.junit.Assert.assertEquals;

import com.galvoto.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void encodesUtf8WithTheTrailingLineBreak() {
        assertEquals("a2V5OnPDqWNyZXQ=\n", Utils.base64Encode("key:s\u00e9cret"));
    }

    @Test
    public void appResourcesAreBuiltIntoTheResourcesApk() {
        assertEquals("Galvoto", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
