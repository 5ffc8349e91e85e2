package lib.sdk.core.tasklist;

/** Carries a task list (or the error) from the worker thread to the main thread. */
public class ResultHolder<T> {
    public T result;
    public String error = "init error";
}
