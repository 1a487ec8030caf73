// Stand-in for Firebase Auth (firebase-auth, not served): phone sign-in is not available.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void useAppLanguage() {
    }

    public void signOut() {
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Fails for any credential; Firebase Auth signs in with a valid one.
        return Tasks.forException(new FirebaseException("Phone sign-in is not available"));
    }
}
