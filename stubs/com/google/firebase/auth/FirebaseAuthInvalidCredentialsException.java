// Stand-in for Firebase Auth (firebase-auth, not served): a wrong verification code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(message);
    }
}
