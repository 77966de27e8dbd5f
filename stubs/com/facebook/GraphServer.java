/*
 * Graph requests are answered in-process from a local JSON file. Only three paths are known and
 * every other path gets an error, whereas the real Graph API serves many more.
 */
package com.facebook;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Facebook's Graph server (graph.facebook.com can't be reached here). start() makes
 * it the JVM's https handler: requests for graph.facebook.com are answered in-process (the SDK
 * opens each request in chunked streaming mode, which the JDK's connection refuses for a GET), computed
 * per request from stubs/facebook-data.json (accounts with their access token, friends and posts;
 * their pictures are image files beside it); other hosts go to the JDK's own handler. It answers
 * GET me/taggable_friends, GET me/posts and POST me/photos, whose upload is kept per account.
 */
public final class GraphServer {

    private static final String DATA = "/facebook-data.json";
    /** Set once per JVM: Robolectric loads this class again in each sandbox, the handler stays. */
    private static final String STARTED = "com.facebook.GraphServer.started";
    private static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "facebook-graph-uploads");

    private GraphServer() {
    }

    public static synchronized void start() throws IOException {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        System.setProperty(STARTED, "true");
        File[] old = UPLOADS.listFiles();
        for (File account : old == null ? new File[0] : old) {
            for (File photo : account.listFiles()) {
                photo.delete();
            }
        }
        // made before the factory is set, so it keeps the JDK's https handler
        final URL jdkHttps = new URL("https://graph.facebook.com/");
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                return !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return jdkHttps.getHost().equals(url.getHost())
                                ? new Connection(url) : new URL(jdkHttps, url.toExternalForm()).openConnection();
                    }
                };
            }
        });
    }

    /** The photos uploaded to the account's wall. */
    public static File[] uploaded(String accountId) {
        File[] photos = new File(UPLOADS, accountId).listFiles();
        return photos == null ? new File[0] : photos;
    }

    /** One Graph request: the body is collected, and the answer is computed when it is read. */
    private static final class Connection extends HttpURLConnection {

        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private byte[] answer;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() throws IOException {
            if (answer == null) {
                answer();
            }
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) {
                throw new IOException("HTTP " + responseCode);
            }
            return new ByteArrayInputStream(answer);
        }

        @Override
        public InputStream getErrorStream() {
            return responseCode >= 400 ? new ByteArrayInputStream(answer) : null;
        }

        private void answer() throws IOException {
            Map<String, String> query = new HashMap<String, String>();
            if (url.getQuery() != null) {
                for (String pair : url.getQuery().split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
                }
            }
            JsonArray accounts = load().getAsJsonArray("accounts");
            JsonObject account = find(accounts, "access_token", query.get("access_token"));
            String path = method + " " + url.getPath().replaceFirst("^/v[0-9.]+/+", "");
            if (account == null) {
                answer(400, error("Invalid OAuth access token.", "OAuthException", 190));
            } else if (path.equals("GET me/taggable_friends")) {
                JsonArray friends = new JsonArray();
                for (JsonElement id : account.getAsJsonArray("friends")) {
                    friends.add(person(find(accounts, "id", id.getAsString())));
                }
                // All friends come back in one data array with no paging object, unlike the real
                // Graph edge, which pages its results.
                answer(200, data(friends));
            } else if (path.equals("GET me/posts")) {
                answer(200, data(newestFirst(account.getAsJsonArray("posts"))));
            } else if (path.equals("POST me/photos")) {
                // Any account whose token matches may post a photo here. The real Graph API
                // refuses photo uploads that lack a publish permission.
                upload(account.get("id").getAsString());
            } else {
                answer(400, error("Unsupported request: " + path, "GraphMethodException", 100));
            }
        }

        /** Keeps the image part of the multipart body as the account's next photo. */
        private void upload(String accountId) throws IOException {
            byte[] bytes = body.toByteArray();
            String text = new String(bytes, "ISO-8859-1");
            String boundary = getRequestProperty("Content-Type").split("boundary=")[1];
            int file = text.indexOf("filename=");
            if (file < 0) {
                answer(400, error("(#324) Requires upload file", "OAuthException", 324));
                return;
            }
            int start = text.indexOf("\r\n\r\n", file) + 4;
            int end = text.indexOf("\r\n--" + boundary, start);
            File dir = new File(UPLOADS, accountId);
            dir.mkdirs();
            String photoId = String.format(Locale.US, "%s%03d", accountId, uploaded(accountId).length + 1);
            try (FileOutputStream out = new FileOutputStream(new File(dir, photoId + ".png"))) {
                out.write(bytes, start, end - start);
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("id", photoId);
            photo.addProperty("post_id", accountId + "_" + photoId);
            answer(200, photo);
        }

        private void answer(int status, JsonObject json) throws IOException {
            responseCode = status;
            answer = json.toString().getBytes("UTF-8");
        }
    }

    private static JsonObject person(JsonObject account) {
        JsonObject person = new JsonObject();
        person.add("id", account.get("id"));
        person.add("name", account.get("name"));
        if (account.has("picture")) {
            try {
                File dir = new File(GraphServer.class.getResource(DATA).toURI()).getParentFile();
                JsonObject picture = new JsonObject();
                picture.addProperty("url", "file://" + new File(dir, account.get("picture").getAsString()).getAbsolutePath());
                picture.addProperty("is_silhouette", false);
                JsonObject data = new JsonObject();
                data.add("data", picture);
                person.add("picture", data);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return person;
    }

    private static JsonArray newestFirst(JsonArray posts) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        List<JsonElement> sorted = new ArrayList<JsonElement>(posts.asList());
        Collections.sort(sorted, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                try {
                    return format.parse(b.getAsJsonObject().get("created_time").getAsString())
                            .compareTo(format.parse(a.getAsJsonObject().get("created_time").getAsString()));
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        JsonArray answer = new JsonArray();
        for (JsonElement post : sorted) {
            answer.add(post);
        }
        return answer;
    }

    private static JsonObject data(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("data", items);
        return data;
    }

    private static JsonObject error(String message, String type, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static JsonObject find(JsonArray accounts, String field, String value) {
        for (JsonElement account : accounts) {
            JsonElement held = account.getAsJsonObject().get(field);
            if (held != null && held.getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject load() {
        try (Reader reader = new InputStreamReader(GraphServer.class.getResourceAsStream(DATA), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(DATA, e);
        }
    }
}
