/*
 * Thin static wrapper over the Logger library. setDebugEnabled sets the tag, hides thread info and
 * chooses full or no output for the calls below. error folds the throwable's toString into the
 * message text, while exception hands the throwable itself to Logger.
 */
package app.mine.callback;

import com.orhanobut.logger.LogLevel;

import com.orhanobut.logger.Logger;

public class AppLog {
    /**
     * 初始化日志配置
     * @param showLog 是否显示日志
     */
    public static void setDebugEnabled(boolean showLog) {
        Logger.init("LXD")
                .hideThreadInfo()
                .logLevel(showLog ? LogLevel.FULL : LogLevel.NONE)  // 设置日志级别
                .methodOffset(2);
    }
    
    /**
     * 调试日志
     */
    public static void debug(String msg) {
        Logger.d(msg, new Object[0]);
    }
    
    /**
     * JSON格式化日志
     */
    public static void json(String json) {
        Logger.json(json);
    }
    
    /**
     * 错误日志
     */
    public static void error(String msg, Throwable throwable) {
        // A null throwable is logged as the word null rather than causing an exception.
        Logger.e(msg + "：" + (throwable == null ? "null" : throwable.toString()));
    }
    
    /**
     * 信息日志
     */
    public static void info(String msg) {
        Logger.d((Object) msg);
    }
    
    /**
     * 异常日志
     */
    public static void exception(String msg, Throwable throwable) {
        Logger.e(throwable, msg);
    }
}
