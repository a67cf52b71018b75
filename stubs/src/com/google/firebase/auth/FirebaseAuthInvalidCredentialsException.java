// Stand-in for Firebase Auth, which can't be had here: the failure of a sign-in whose
// verification code does not match the one issued.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
