// Stand-in for Firebase Auth (firebase-auth, not served): a user's ID token.
package com.google.firebase.auth;

public abstract class GetTokenResult {
    public abstract String getToken();
}
