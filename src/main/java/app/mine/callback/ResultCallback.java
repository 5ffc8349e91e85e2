package app.mine.callback;

/**
 * 通用值接收回调
 *
 * @param <T> 回调值类型
 */
public interface ResultCallback<T> {
    /**
     * Same shape as ValueCallback2: one value in, nothing returned.
     */
    void accept(T t);
}
