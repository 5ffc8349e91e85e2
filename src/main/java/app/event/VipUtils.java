package app.event;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.SuperDouble;

/** The super-double settings from setting/init: reward gold per entry and whether the user has it. */
public final class VipUtils {
    private VipUtils() {
    }

    public static SuperDouble getConfig() {
        return ShuaApplication.superDouble == null ? new SuperDouble() : ShuaApplication.superDouble;
    }

    public static SuperDouble getVipInfo() {
        return getConfig();
    }

    public static boolean isSuper() {
        return getConfig().is_super;
    }

    public static boolean isVip() {
        return isSuper();
    }

    public static String getMoney() {
        return getConfig().money;
    }
}
