/*
 * Firebase messaging service subclass that overrides no callbacks and only defines a log tag.
 */
package com.garravio.android.windandwave.services.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MessagingService extends FirebaseMessagingService {
    public static final String BASIC_TAG = MessagingService.class.getName();

}
