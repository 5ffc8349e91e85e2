package com.fendasz.moku.planet.entity;

// Stand-in for Moku's MokuOptions: the settings of the task wall.
import java.util.HashMap;

public class MokuOptions extends HashMap<String, Object> {
    public void putString(String k, String v) { put(k, v); }
    public void putInteger(String k, int v) { put(k, v); }
}
