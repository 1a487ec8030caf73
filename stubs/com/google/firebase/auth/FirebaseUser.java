// Stand-in for Firebase Auth (firebase-auth, not served): a signed-in user (none ever signs in).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
