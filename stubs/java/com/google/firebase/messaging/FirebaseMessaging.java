/*
 * Stand-in for Firebase Cloud Messaging, which is not served here: a working replacement of the
 * two members the app calls. It keeps the topics the device is subscribed to; no push arrives.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored here; Firebase subscribes server-side.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /**
     * The topics subscribed so far.
     */
    public Set<String> getTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
