package com.alvitix.fakewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvitix.fakewall.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: open screens the way the app opens them and hand results back. */
public final class Screens {

    private Screens() {
    }

    /** The launcher, showing drawer entry position. */
    public static MainActivity launch(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (position != 0) {
            ((android.widget.ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
            idle();
        }
        return activity;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The editor's fields that GenericPostFragment adds in code: name, post, likes, then Twitter's. */
    public static EditText field(MainActivity activity, int index) {
        LinearLayout mid = (LinearLayout) shown(activity).getView().findViewById(R.id.midForumLayout);
        return (EditText) mid.getChildAt(index);
    }

    /** Opens the activity that from started last, with the intent it was started with. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // the Facebook SDK binds Google's ad id service, which this host does not have
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result that started set back to from, under the request code it was started with. */
    public static void answer(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        idle();
    }

    /** Generate in the menu; the preview opened as the editor opens it; the page it wrote. */
    public static String generate(MainActivity activity) throws Exception {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_generate));
        com.alvitix.fakewall.FormManager.GenericPreviewActivity preview = openNext(activity, com.alvitix.fakewall.FormManager.GenericPreviewActivity.class);
        String name = com.alvitix.fakewall.FormManager.FakeWall_Singleton.FRAGMENTNAME.equals(com.alvitix.fakewall.FormManager.FakeWall_Singleton.TWITTER) ? "Twitter.htm" : "myWall.htm";
        File page = preview.getFileStreamPath(name);
        assertEquals(page.toURI().toString(), shadowOf((android.webkit.WebView) preview.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        return new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
    }

    /** A picture file, as the gallery hands one out. */
    public static File picture(android.content.Context context) throws java.io.IOException {
        File picture = File.createTempFile("picture", ".png");
        try (java.io.InputStream in = context.getAssets().open("andee.png")) {
            Files.copy(in, picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return picture;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run until check holds, for work that other threads post to the main looper. */
    public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Stands in for a finished Facebook login: the Graph stand-in answers, and the account of
     * stubs/facebook-data.json with that name is the current token, with its permissions.
     */
    public static String signIn(String name) throws Exception {
        com.facebook.GraphServer.start();
        try (java.io.Reader data = new java.io.InputStreamReader(Screens.class.getResourceAsStream("/facebook-data.json"), StandardCharsets.UTF_8)) {
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseReader(data).getAsJsonObject().getAsJsonArray("accounts")) {
                com.google.gson.JsonObject account = element.getAsJsonObject();
                if (account.get("name").getAsString().equals(name)) {
                    java.util.List<String> permissions = new java.util.ArrayList<>();
                    account.getAsJsonArray("permissions").forEach(p -> permissions.add(p.getAsString()));
                    com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken(account.get("access_token").getAsString(),
                            com.facebook.FacebookSdk.getApplicationId(), account.get("id").getAsString(), permissions, null, null, null, null));
                    return account.get("id").getAsString();
                }
            }
        }
        throw new AssertionError(name);
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
