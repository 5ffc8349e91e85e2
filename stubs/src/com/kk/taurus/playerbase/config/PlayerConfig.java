package com.kk.taurus.playerbase.config;
// Stand-in for PlayerBase: the play-record switch.

public class PlayerConfig {
    private static boolean playRecord;

    public static void playRecord(boolean open) {
        playRecord = open;
    }

    public static boolean isPlayRecordOpen() {
        return playRecord;
    }
}
