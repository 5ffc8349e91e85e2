/*
 * Holds one shared instance whose synchronized track method has an empty body, so any call returns
 * at once and records nothing.
 */
package app.promo;

/**
 * 打点管理类
 */
public class TrackManager {
    
    public static TrackManager instance;
    
    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 打点入口，当前为空实现
     */
    public synchronized void track(int type, long scopeId, long time) {
    }


}
