package app.mine.callback;

import com.orhanobut.logger.LogLevel;

import h.s.a.e_2;

public class LogUtils2 {
    /**
     * 初始化日志配置
     * @param showLog 是否显示日志
     */
    public static void setDebugEnabled(boolean showLog) {
        // showLog picks full output or none, so false silences every method below.
        e_2.a("LXD")
                .e()
                .a(showLog ? LogLevel.FULL : LogLevel.NONE)  // 设置日志级别
                .b(2);
    }
    
    /**
     * 调试日志
     */
    public static void debug(String msg) {
        e_2.c(msg, new Object[0]);
    }
    
    /**
     * JSON格式化日志
     */
    public static void json(String json) {
        e_2.b(json);
    }
    
    /**
     * 错误日志
     */
    public static void error(String msg, Throwable throwable) {
        // A null throwable is logged as the text "null" instead of throwing.
        e_2.e(msg + "：" + (throwable == null ? "null" : throwable.toString()));
    }
    
    /**
     * 信息日志
     */
    public static void info(String msg) {
        // The cast to Object selects the Object overload for the message.
        e_2.a((Object) msg);
    }
    
    /**
     * 异常日志
     */
    public static void exception(String msg, Throwable throwable) {
        e_2.a(throwable, msg);
    }
}
