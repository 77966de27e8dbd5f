/*
 * Starts an untargeted ACTION_SEND, unlike Twitter Kit, which opens the Twitter app or its web
 * composer.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's TweetComposer (not served): its Builder starts a plain ACTION_SEND
 * with the tweet's text and image.
 */
public class TweetComposer extends Kit {

    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.setType("image/*");
            context.startActivity(intent);
        }
    }
}
