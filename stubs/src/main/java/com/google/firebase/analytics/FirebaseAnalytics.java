package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, an analytics service that can't be had here: one instance per
 * process, which records nothing.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
