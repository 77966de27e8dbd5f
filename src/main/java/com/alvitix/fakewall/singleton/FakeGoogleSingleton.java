/*
 * Enum single instance that holds one post model and one HTML string in memory so separate screens
 * can pass them along. Both start null and have no defaults.
 */
package com.alvitix.fakewall.singleton;

import com.alvitix.fakewall.model.FakeGoogleModel;

public enum FakeGoogleSingleton {
    INSTANCE;

    private FakeGoogleModel fakeGoogleModel;
    private String FakeGoogleHTMLString;

    public FakeGoogleModel getFakeGoogleModel() {
        return fakeGoogleModel;
    }

    public void setFakeGoogleModel(FakeGoogleModel fakeGoogleModel) {
        this.fakeGoogleModel = fakeGoogleModel;
    }

    public String getFakeGoogleHTMLString() {
        return FakeGoogleHTMLString;
    }

    public void setFakeGoogleHTMLString(String fakeGoogleHTMLString) {
        FakeGoogleHTMLString = fakeGoogleHTMLString;
    }
}
