package com.duoyou.task.sdk.entity;

// Stand-in for Duoyou's GameInfo: the game a page opens, read from the page's JSON.
public class GameInfo {
    public final String json;

    private GameInfo(String json) { this.json = json; }

    public static GameInfo builder(String json) { return new GameInfo(json); }
}
