package com.google.android.gms.plus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google people service of play-services-plus (not served; Google's sign-in and
 * people service can't be had here). It lists the people of stubs/google-people.json, each photo
 * address pointing at the image file beside it on this machine.
 */
public final class PeopleService {

    public static final class Person {
        private final String displayName;
        private final String imageUrl;

        Person(String displayName, String imageUrl) {
            this.displayName = displayName;
            this.imageUrl = imageUrl;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    private PeopleService() {
    }

    public static List<Person> loadVisible() {
        List<Person> people = new ArrayList<Person>();
        try (Reader reader = new InputStreamReader(PeopleService.class.getResourceAsStream("/google-people.json"), "UTF-8")) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject person = element.getAsJsonObject();
                File image = new File(PeopleService.class.getResource("/" + person.get("image").getAsString()).toURI());
                people.add(new Person(person.get("displayName").getAsString(), "file://" + image.getAbsolutePath()));
            }
        } catch (java.io.IOException | URISyntaxException e) {
            throw new IllegalStateException("google-people.json", e);
        }
        return people;
    }
}
