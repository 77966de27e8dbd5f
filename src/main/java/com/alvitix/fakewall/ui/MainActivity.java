/*
 * Hosts the app's screens behind a navigation drawer. onCreate sets up the toolbar and drawer
 * toggle, lists the drawer_items strings, and sends a tap's position to showScreen. showScreen
 * replaces the fragment in R.id.container. Positions 0 and 1 both build a GenericPostFragment
 * after setting the shared FakeWall_Singleton.FRAGMENTNAME, position 2 builds a
 * GoogleMainFragment, and any other position builds the about screen. onActivityResult forwards
 * results to the shown fragment when it is a GenericPostFragment.
 */
package com.alvitix.fakewall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvitix.fakewall.FormManager.FakeWall_Singleton;
import com.alvitix.fakewall.FormManager.GenericPostFragment;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.google.GoogleMainFragment;

/**
 * Launcher: a navigation drawer switches between the Facebook, Twitter, Google+ and About screens,
 * one at a time in one container. It opens on Facebook.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Binds the toolbar's home icon to the drawer; syncState then matches the icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index in drawer_items, so the order of that array has to
                // follow the cases in showScreen.
                showScreen(position);
                drawerLayout.closeDrawers();
            }
        });
        // On recreation the fragment manager restores the last screen, so the first screen is
        // added only on a fresh start; without this check a rotation would switch back to
        // Facebook.
        if (savedInstanceState == null) {
            showScreen(0);
        }
    }

    /**
     * GenericPostFragment reads FRAGMENTNAME when it builds its view, so it is set before the
     * fragment is created.
     */
    private void showScreen(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // Positions 0 and 1 differ only in this static value, because one fragment class
                // serves both networks.
                FakeWall_Singleton.FRAGMENTNAME = FakeWall_Singleton.FACEBOOK;
                fragment = GenericPostFragment.newInstance();
                break;
            case 1:
                FakeWall_Singleton.FRAGMENTNAME = FakeWall_Singleton.TWITTER;
                fragment = GenericPostFragment.newInstance();
                break;
            case 2:
                fragment = new GoogleMainFragment();
                break;
            default:
                // Any position past 2 lands here, so the fourth drawer entry and any later one
                // show the about screen.
                fragment = new AboutFragment();
                break;
        }
        // replace removes the previous screen. Nothing is added to the back stack, so Back does
        // not step through earlier screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * GenericPostFragment starts its requests through this activity, so their results are handed
     * on to the fragment shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the fragment in the container when the result arrives; fragments of other types
        // get nothing from here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof GenericPostFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
