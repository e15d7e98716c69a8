// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by any
// registry): FirebaseAuth.getInstance().signOut(), which the logout path calls when Google
// sign-in is configured. Nobody signs in through it here, so signing out only clears the
// (absent) current user.
package com.google.firebase.auth;

public class FirebaseAuth {
  private static FirebaseAuth instance;

  private Object currentUser;

  public static synchronized FirebaseAuth getInstance() {
    if (instance == null) {
      instance = new FirebaseAuth();
    }
    return instance;
  }

  public void signOut() {
    currentUser = null;
  }
}
