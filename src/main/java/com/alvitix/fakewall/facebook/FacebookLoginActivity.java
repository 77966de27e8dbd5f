/*
 * Runs a two-step Facebook login and closes itself when it is done. onCreate registers one
 * callback with the shared LoginManager, then on a fresh start asks for read permissions. The SDK
 * answers through onActivityResult, which hands the result to the CallbackManager and so to that
 * callback. On the first success without publish_actions, the callback asks again for that
 * permission, and publishAsked makes the next success finish instead of asking once more. Cancel
 * and error also finish, error after a toast.
 */
package com.alvitix.fakewall.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Logs in to Facebook with the read permissions that the Graph calls need (taggable friends, the
 * user's posts), then asks for publish_actions, which the preview's Facebook share looks for.
 */
public class FacebookLoginActivity extends AppCompatActivity {

    /**
     * Receives the login results that onActivityResult forwards; it has to exist before the
     * callback is registered on it.
     */
    private CallbackManager callbackManager;
    private boolean publishAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before LoginManager and CallbackManager are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (!publishAsked && !loginResult.getAccessToken().getPermissions().contains("publish_actions")) {
                    publishAsked = true;
                    LoginManager.getInstance().logInWithPublishPermissions(FacebookLoginActivity.this,
                            Arrays.asList("publish_actions"));
                } else {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(FacebookLoginActivity.this, "Facebook login failed", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Skipped when state is restored, so a recreated activity does not start a second
        // read-permission login.
        if (savedInstanceState == null) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "user_posts"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the registered callback never runs and the activity stays open.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
