// Stand-in for the games-service sign-in helper activity, which no registry serves. It signs in
// one local player at once: there is no account picker and no server.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
    private final GamesClient mGamesClient = new GamesClient();
    private boolean mSignedIn = false;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    protected void setRequestedClients(int clients) {
    }

    protected GamesClient getGamesClient() {
        return mGamesClient;
    }

    protected boolean isSignedIn() {
        return mSignedIn;
    }

    protected void beginUserInitiatedSignIn() {
        mSignedIn = true;
        onSignInSucceeded();
    }

    protected void signOut() {
        mSignedIn = false;
    }
}
