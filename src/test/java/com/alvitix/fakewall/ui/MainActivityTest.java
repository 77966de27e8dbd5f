package com.alvitix.fakewall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.alvitix.fakewall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerOpensEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        assertEquals(4, drawer.getAdapter().getCount());
        int[][] screens = {
                {R.id.midForumLayout, R.id.get_status}, // Facebook
                {R.id.midForumLayout, R.id.get_status}, // Twitter
                {R.id.et_g_name, R.id.img_g_pic},       // Google+
        };
        for (int position = 0; position < 4; position++) {
            drawer.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            if (position < 3) {
                for (int id : screens[position]) {
                    assertNotNull("screen " + position, activity.findViewById(R.id.container).findViewById(id));
                }
            }
        }
        assertEquals("AboutFragment", activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
    }
}
