package com.app.hubert.guide.model;
// Stand-in for NewbieGuide: the shape of a highlighted area.

public interface HighLight {
    enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }
}
