package h.c.a.a.f;
// Stand-in for NewbieGuide's OnGuideChangedListener (renamed): a(shown), b(removed).

public interface b_2 {
    void a(h.c.a.a.d.b_2 controller);

    void b(h.c.a.a.d.b_2 controller);
}
