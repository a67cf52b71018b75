// Stand-in for Firebase (com.google.firebase:firebase-common), which can't be had here:
// the base exception the phone-verification stand-in's callbacks name.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
