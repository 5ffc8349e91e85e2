package com.app.hubert.guide.model;
// Stand-in for NewbieGuide's RelativeGuide: a layout placed beside a highlight (Gravity side).

public class RelativeGuide {
    final int layout, gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
