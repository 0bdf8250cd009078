// Stand-in for the games-service score buffer: the entries loaded so far, best first.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final Leaderboard mLeaderboard;
    private final List<LeaderboardScore> mScores;

    public LeaderboardScoreBuffer(Leaderboard leaderboard, List<LeaderboardScore> scores) {
        mLeaderboard = leaderboard;
        mScores = scores;
    }

    public Leaderboard getLeaderboard() {
        return mLeaderboard;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int index) {
        return mScores.get(index);
    }
}
