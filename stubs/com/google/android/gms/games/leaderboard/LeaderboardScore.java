// Stand-in for one games-service leaderboard entry: who holds it and the score.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final String mHolder;
    private final long mScore;

    public LeaderboardScore(String holder, long score) {
        mHolder = holder;
        mScore = score;
    }

    public String getScoreHolderDisplayName() {
        return mHolder;
    }

    public long getRawScore() {
        return mScore;
    }

    public String getDisplayScore() {
        return String.valueOf(mScore);
    }
}
