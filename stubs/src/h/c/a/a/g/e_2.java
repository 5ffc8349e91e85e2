package h.c.a.a.g;
// Stand-in for NewbieGuide's RelativeGuide (renamed): a layout placed beside a highlight (Gravity side).

public class e_2 {
    final int layout, gravity;

    public e_2(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
