package com.aliyun.player;
// Stand-in for the Aliyun player: the player that AliPlayerFactory makes.

public interface AliPlayer extends IPlayer {
}
