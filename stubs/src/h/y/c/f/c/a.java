package h.y.c.f.c;
// Stand-in for the XSnow HTTP library's result callback (ACallback) under its obfuscated name.

/** Result of one request: a(T) with the parsed body, a(int, String) with the failure. */
public abstract class a<T> {
    public abstract void a(T data);

    public abstract void a(int code, String msg);
}
