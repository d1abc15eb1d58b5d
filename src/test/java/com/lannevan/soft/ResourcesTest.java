package com.lannevan.soft;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesComeFromAapt() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:8095/", app.getString(R.string.host));
    }
}
