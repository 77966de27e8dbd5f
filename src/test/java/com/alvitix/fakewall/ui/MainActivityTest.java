/*
 * Checks that each of the four drawer entries shows its own screen: entry 0 has an action bar and
 * Get Status, entry 1 has Get Tweets, entry 2 has the Google+ sharing-details field, and entry 3
 * is a text view starting with FakeWall.
 */
package com.alvitix.fakewall.ui;

import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alvitix.fakewall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerOpensEachScreen() {
        MainActivity facebook = launch(0);
        assertNotNull(facebook.getSupportActionBar());
        assertEquals("Get Status", status(facebook));
        assertEquals("Get Tweets", status(launch(1)));
        assertNotNull(shown(launch(2)).getView().findViewById(R.id.et_g_sharingDetalis));
        assertTrue(((TextView) shown(launch(3)).getView()).getText().toString().startsWith("FakeWall"));
    }

    /**
     * Both the Facebook and the Twitter editors carry a get_status view, whose label this method
     * reads.
     */
    private static String status(MainActivity activity) {
        return ((TextView) shown(activity).getView().findViewById(R.id.get_status)).getText().toString();
    }
}
