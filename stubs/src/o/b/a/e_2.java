package o.b.a;
// Stand-in for the Fragmentation library's ISupportFragment: a fragment the activity's fragment stack loads, shows and hides.

public interface e_2 {
    /** Back press offered to the fragment first; true when it handled it. */
    boolean l();
}
