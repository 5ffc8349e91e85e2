/*
 * Inspects the device for signs of automation or hooking and reports them to the caller. It checks
 * enabled accessibility services against a package list, probes the system class loader and the
 * current call stack for a hooking framework's classes, and can switch that framework's hooks off
 * through reflection. It also reads ADB and accessibility settings and scans installed apps for
 * one name. Every method is stateless and reads the system fresh on each call, so the methods can
 * be called in any order.
 */
package app.accessibility.guard

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.AppUtils
import java.lang.reflect.Field

object DeviceSecurityChecker {

    /**
     * Intent action used by isScreenReaderActive to find installed accessibility services.
     */
    const val ACCESSIBILITY_SERVICE_CLASS =
        "android.accessibilityservice.AccessibilityService"

    const val CATEGORY_FEEDBACK_SPOKEN =
        "android.accessibilityservice.category.FEEDBACK_SPOKEN"

    /**
     * The two hooking-framework class names; the methods below repeat them as literals instead of
     * using these constants.
     */
    const val XPOSED_HELPERS_CLASS = "de.robv.android.xposed.XposedHelpers"

    const val XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge"

    @SuppressLint("ServiceCast")
    @Throws(RuntimeException::class)
    fun findBlockingAccessibilityService(context: Context?): String {
        // Matching is exact and case-sensitive against each service's package name, so repeated
        // entries do not change the result.
        val blockPackageName = listOf(
            "com.zf.changdou",
            "com.kildare.autor",
            "com.kildare.nautor",
            "org.autojs.autojs",
            "com.qian.shuashua",
            "com.weiwei",
            "com.yuequ.auto",
            "com.kildare.rguard",
            "com.oasisfeng.greenify",
            "com.play4u.luabox",
            "com.play4u.luabox",
            "com.zdanjian.zdanjian",
            "com.granules",
            "com.zidongdianji",
            "com.zidongdianji",
            "com.yuedu.kgd",
            "com.yuecai.kgd",
            "org.autojs.autojspro",

            )
        val am = context!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Only services that declare generic feedback are listed, so a service reporting only
        // another feedback type is never examined.
        val enabledServicesList =
            am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
        if (enabledServicesList.isEmpty()) {
            return ""
        }
        for (enabledService in enabledServicesList) {
            val enabledServiceInfo: ServiceInfo = enabledService.resolveInfo.serviceInfo
            // A service class name containing this token is flagged whatever its package.
            if (enabledServiceInfo.name != null && enabledServiceInfo.name.contains(
                    "autojs"
                )
            ) {
                val packageName: String? = enabledServiceInfo.packageName
                // nonLocalizedLabel can be null, and string templating then prints the text "null"
                // inside the brackets.
                val label: CharSequence? = enabledServiceInfo.applicationInfo.nonLocalizedLabel
                return "无障碍功能$packageName[$label]"
            }
            if (enabledServiceInfo.packageName != null && blockPackageName.contains(
                    enabledServiceInfo.packageName
                )
            ) {
                val packageName: String? = enabledServiceInfo.packageName
                val label: CharSequence? = enabledServiceInfo.applicationInfo.nonLocalizedLabel
                return "无障碍功能$packageName[$label]"
            }
        }
        return ""
    }

    /**
     * 检查是否存在Xposed框架类
     */
    fun isXposedInstalled(): Boolean {
        var isXColdStack = false
        try {
            //加载de.robv.android.xposed.XposedHelpers，类存在
            ClassLoader.getSystemClassLoader()
                .loadClass("de.robv.android.xposed.XposedHelpers")
                .newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
            return true
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            return true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        }
        // Reached only when the first class loaded and constructed; the second class then decides
        // the result by the same rules.
        try {
            ClassLoader.getSystemClassLoader()
                .loadClass("de.robv.android.xposed.XposedBridge")
                .newInstance()
            isXColdStack = true
            return isXColdStack
        } catch (e: InstantiationException) {
            e.printStackTrace()
            return true
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            return true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Throws and catches an exception only to capture the current call stack, then reports whether
     * any frame's class name contains the bridge class name.
     */
    fun isXposedBridgeOnStack(): Boolean {
        try {
            throw Exception("gg")
        } catch (e: Exception) {
            val stackTrace: Array<StackTraceElement?> = e.stackTrace
            var length: Int = stackTrace.size
            for (i in 0 until length) {
                val element: StackTraceElement? = stackTrace[i]
                if (element!!.className.contains("de.robv.android.xposed.XposedBridge")) {
                    return true
                }
            }
            return false
        }
    }


    /**
     * Returns the last installed app whose name is in selfNames, or an empty string when none is
     * installed.
     */
    fun findSelfAppName(): String? {
        val selfNames: MutableList<String> = mutableListOf("自阅")
        var selfName = ""
        val applicationLists: List<AppUtils.AppInfo> = AppUtils.getAppsInfo()
        for (myDataList in applicationLists) {
            if (selfNames.contains(myDataList.name)) {
                selfName = myDataList.name
            }
        }
        return selfName
    }


    /**
     * Gives the same answers as isXposedInstalled for the same outcomes, written as one try
     * expression: result stands for present and result2 for absent.
     */
    fun isXposedFrameworkPresent(): Boolean {
        val result = true
        val result2 = false
        return try {
            ClassLoader.getSystemClassLoader()
                .loadClass("de.robv.android.xposed.XposedHelpers")
                .newInstance()
            try {
                ClassLoader.getSystemClassLoader()
                    .loadClass("de.robv.android.xposed.XposedBridge")
                    .newInstance()
                result
            } catch (e: InstantiationException) {
                result
            } catch (e: IllegalAccessException) {
                result
            } catch (e: ClassNotFoundException) {
                result2
            }
            // 加载XposedBridge类存在
        } catch (e: InstantiationException) {
            result
        } catch (e: IllegalAccessException) {
            result
        } catch (e: ClassNotFoundException) {
            result2
        }
    }

    /**
     * Returns true both when the bridge is not on the stack and when the flag was set; false only
     * when the class, field or access fails.
     */
    fun disableXposedHooksIfPresent(): Boolean {
        if (isXposedBridgeOnStack()) {
            try {
                val field: Field = ClassLoader.getSystemClassLoader()
                    .loadClass("de.robv.android.xposed.XposedBridge")
                    .getDeclaredField("disableHooks")
                field.setAccessible(true)
                // Sets the bridge's static disableHooks field; static, so the receiver is null.
                field.set(null, true as Any?)
            } catch (e: NoSuchFieldException) {
                return false
            } catch (e: ClassNotFoundException) {
                return false
            } catch (e: IllegalAccessException) {
                return false
            }
        }
        return true
    }


    /**
     * Finds installed services that offer spoken feedback, returns false when there are none, then
     * uses a running check chosen by SDK level.
     */
    private fun isScreenReaderActive(context: Context): Boolean {
        val INTENT_ACTION_SCREEN_READER = Intent(ACCESSIBILITY_SERVICE_CLASS)
        INTENT_ACTION_SCREEN_READER.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN")
        val screenReaders =
            context.packageManager.queryIntentServices(INTENT_ACTION_SCREEN_READER, 0)
        if (screenReaders.size <= 0) return false

        // 只处理存在服务的情况
        return if (Build.VERSION.SDK_INT <= 15) {
            val cr = context.contentResolver
            var running = false
            for (screenReader in screenReaders) {
                // Each package is expected to expose a status provider whose first column is 1
                // while the reader runs.
                val cursor = cr.query(
                    Uri.parse("content://" + screenReader.serviceInfo.packageName + ".providers.StatusProvider"),
                    null,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    running = cursor.getInt(0) == 1
                }
                cursor?.close()
                if (running) return true
            }
            false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8 之后
                var enabledServices = false
                for (screenReader in screenReaders) {
                    // Builds the "package/class" form that isAccessibilityServiceEnabled compares
                    // against the enabled-services setting.
                    enabledServices =
                        enabledServices or isAccessibilityServiceEnabled(context,"${screenReader.serviceInfo.packageName}/${screenReader.serviceInfo.name}")
                }
                return enabledServices
            } else { //Android 8 之前
                val runningServices = ArrayList<String>()
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                for (service in activityManager!!.getRunningServices(Int.MAX_VALUE)) {
                    runningServices.add(service.service.packageName)
                }
                var running = false
                for (screenReader in screenReaders) {
                    if (runningServices.contains(screenReader.serviceInfo.packageName)) {
                        running = running or true
                    }
                }
                running
            }
        }
    }


    fun isAdbEnabled(mContext: Context): Boolean {
        // Reads the Global ADB key through Settings.Secure, defaulting to 0 when unset; any
        // positive value counts as enabled.
        return Settings.Secure.getInt(
            mContext.contentResolver,
            Settings.Global.ADB_ENABLED,
            0
        ) > 0
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun setXposedHooksDisabled() {
        val field: Field = ClassLoader.getSystemClassLoader()
            .loadClass("de.robv.android.xposed.XposedBridge")
            .getDeclaredField("disableHooks")
        field.setAccessible(true)
        field.get(null)
        field.set(null, true)
    }

    // To check if service is enabled
    fun isAccessibilityServiceEnabled(context: Context, service: String): Boolean {
        // The setting holds colon-separated component names; a null setting returns false.
        // Example: value "a.b/a.b.S:c.d/c.d.T" with service "C.D/c.d.T" matches the second entry
        // because case is ignored.
        val colonSplitter: TextUtils.SimpleStringSplitter = TextUtils.SimpleStringSplitter(':')
        val settingValue = Settings.Secure.getString(
            context.applicationContext.getContentResolver(),
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        if (settingValue != null) {
            colonSplitter.setString(settingValue)
            while (colonSplitter.hasNext()) {
                val componentName = colonSplitter.next()
                if (componentName.equals(service, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }


}
