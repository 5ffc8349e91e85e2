/*
 * A single no-argument callback that callers implement to run one action.
 */
package app.home.callback;

/**
 * 操作回调接口
 */
public interface ActionCallback {
    void execute();
}
