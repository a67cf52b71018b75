// Stand-in for Firebase Auth, which can't be had here: the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
