package h.c.a.a.f;
// Stand-in for NewbieGuide's OnPageChangedListener (renamed): the index of the page now shown.

public interface d {
    void a(int page);
}
