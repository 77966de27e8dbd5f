/*
 * Answers Retrofit requests for three Twitter REST paths by reading twitter-data.json again on
 * each call and building the JSON reply locally, with no network and no check of OAuth headers,
 * which Twitter's API requires.
 */
package com.twitter.sdk.android.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Stand-in for Twitter's REST service (it can't be reached here), as the Retrofit client of
 * TwitterApiClient. It answers friends/ids, friendships/lookup and statuses/user_timeline,
 * computed per request from stubs/twitter-data.json (accounts, who follows whom, their tweets).
 */
public class TwitterRestService implements Client {

    private static final String DATA = "/twitter-data.json";
    private final TwitterSession session;

    TwitterRestService(TwitterSession session) {
        this.session = session;
    }

    /** The account that the data file names as signed in. */
    public static TwitterSession signedInAccount() {
        JsonObject data = load();
        JsonObject account = find(data.getAsJsonArray("accounts"), "id", data.get("signed_in").getAsString());
        return new TwitterSession(account.get("id").getAsLong());
    }

    @Override
    public Response execute(Request request) throws IOException {
        URI uri = URI.create(request.getUrl());
        Map<String, String> query = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        JsonObject data = load();
        JsonArray accounts = data.getAsJsonArray("accounts");
        JsonElement body;
        switch (uri.getPath()) {
            case "/1.1/friends/ids.json": {
                JsonObject ids = new JsonObject();
                // friends/ids answers only for the session's account, ignoring any user_id or
                // screen_name in the query, and leaves out the next_cursor and previous_cursor
                // fields that Twitter returns.
                ids.add("ids", find(accounts, "id", String.valueOf(session.getUserId())).get("follows"));
                body = ids;
                break;
            }
            case "/1.1/friendships/lookup.json": {
                JsonArray users = new JsonArray();
                for (String id : query.get("user_id").split(",")) {
                    JsonObject account = find(accounts, "id", id);
                    if (account != null) {
                        users.add(user(account));
                    }
                }
                body = users;
                break;
            }
            case "/1.1/statuses/user_timeline.json": {
                JsonObject account = find(accounts, "screen_name", query.get("screen_name"));
                if (account == null) {
                    return answer(request, 404, "Not Found", JsonParser.parseString("{\"errors\":[{\"code\":34}]}"));
                }
                // A request without count fails in Integer.parseInt here, whereas Twitter's
                // user_timeline falls back to 20 tweets.
                body = timeline(data.getAsJsonArray("tweets"), account, Integer.parseInt(query.get("count")));
                break;
            }
            default:
                return answer(request, 404, "Not Found", new JsonObject());
        }
        return answer(request, 200, "OK", body);
    }

    /** The account's newest tweets first, at most count, each with its user. */
    private static JsonArray timeline(JsonArray tweets, JsonObject account, int count) {
        final SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        List<JsonObject> own = new ArrayList<JsonObject>();
        for (JsonElement tweet : tweets) {
            if (tweet.getAsJsonObject().get("screen_name").getAsString().equals(account.get("screen_name").getAsString())) {
                own.add(tweet.getAsJsonObject().deepCopy());
            }
        }
        Collections.sort(own, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                try {
                    return format.parse(b.get("created_at").getAsString()).compareTo(format.parse(a.get("created_at").getAsString()));
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        JsonArray answer = new JsonArray();
        for (JsonObject tweet : own.subList(0, Math.min(count, own.size()))) {
            tweet.remove("screen_name");
            tweet.add("user", user(account));
            answer.add(tweet);
        }
        return answer;
    }

    private static JsonObject user(JsonObject account) {
        JsonObject user = new JsonObject();
        user.add("id", account.get("id"));
        user.add("name", account.get("name"));
        user.add("screen_name", account.get("screen_name"));
        try {
            File dir = new File(TwitterRestService.class.getResource(DATA).toURI()).getParentFile();
            user.addProperty("profile_image_url", "file://" + new File(dir, account.get("image").getAsString()).getAbsolutePath());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    private static JsonObject find(JsonArray accounts, String field, String value) {
        for (JsonElement account : accounts) {
            if (account.getAsJsonObject().get(field).getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject load() {
        try (Reader reader = new InputStreamReader(TwitterRestService.class.getResourceAsStream(DATA), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(DATA, e);
        }
    }

    private static Response answer(Request request, int status, String reason, JsonElement body) throws IOException {
        return new Response(request.getUrl(), status, reason, Collections.<Header>emptyList(),
                new TypedByteArray("application/json; charset=UTF-8", body.toString().getBytes("UTF-8")));
    }
}
