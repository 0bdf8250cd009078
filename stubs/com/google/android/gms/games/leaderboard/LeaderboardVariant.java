// Stand-in for a games-service leaderboard variant: one time span and collection, with the
// player's rank and raw score in it (rank -1 and score -1 when the player has none).
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private final int mTimeSpan;
    private final int mCollection;
    private final long mPlayerRank;
    private final long mPlayerScore;

    public LeaderboardVariant(int timeSpan, int collection, long playerRank, long playerScore) {
        mTimeSpan = timeSpan;
        mCollection = collection;
        mPlayerRank = playerRank;
        mPlayerScore = playerScore;
    }

    public int getTimeSpan() {
        return mTimeSpan;
    }

    public int getCollection() {
        return mCollection;
    }

    public String getDisplayPlayerRank() {
        return mPlayerRank < 0 ? "" : String.valueOf(mPlayerRank);
    }

    public long getRawPlayerScore() {
        return mPlayerScore;
    }
}
