package app.promo;

import app.stats.AdRequestCounter;

/** The daily cap on ad requests (from the server's advert_ask_total_limit) against today's count. */
public class DailyLimitCounter {
    private static final DailyLimitCounter INSTANCE = new DailyLimitCounter();
    private int dailyLimit;

    public static DailyLimitCounter getInstance() {
        return INSTANCE;
    }

    public void setDailyLimit(int limit) {
        dailyLimit = limit;
    }

    /** True once today's requests reach a set cap; no cap (0 or less) never stops. */
    public boolean isLimitReached() {
        return dailyLimit > 0 && AdRequestCounter.getInstance().getCount() >= dailyLimit;
    }
}
