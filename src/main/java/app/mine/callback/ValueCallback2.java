package app.mine.callback;

/**
 * 通用值接收回调
 *
 * @param <T> 回调值类型
 */
public interface ValueCallback2<T> {
    /**
     * Receives one value of type T and returns nothing.
     */
    void accept(T t);
}
