package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DebugLog {
    // stack frames skipped when looking up the calling method
    static final List<String> knownClassNames = new ArrayList<String>();
    static {
        knownClassNames.add(Thread.class.getName());
        knownClassNames.add("dalvik.system.VMStack");
        knownClassNames.add(DebugLog.class.getName());
    }

    public static int isLoggable(String tag) {
        return 0;
    }

    public static int isTagLoggable(String tag, String level) {
        return 0;
    }

    public static int getLevel(String tag) {
        String className = getCallerTag();
        if(className!=null) {
            return getLevelForTag(className, tag);
        }
        else {
            return 0;
        }
    }

    public static int getLevelForTag(String className, String tag) {
        return 0;
    }

    public static String getCallerTag() {
        String className = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if(stackTrace!=null) {
            for (int i = 0; i < stackTrace.length; i++) {
                className = stackTrace[i].getClassName();
                if (className!=null && !knownClassNames.contains(className)) {
                    className = className.substring(className.lastIndexOf('.')+1);
                    className += "." + stackTrace[i].getMethodName();
                    return className;
                }
            }
        }
        return null;
    }

    public static void logMessage(Object message) {
        getLevel(String.valueOf(message));
    }

    public static void clearLog() {

    }

    public static void logValue(Object value) {
    }

    public static void logValue(Object first, Object second) {
    }

    public static void logValue(Object first, Object second, Object third) {
    }

    public static void log(Object message) {
        Log.d(getCallerTag(), String.valueOf(message));
    }

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logPair(Object first, Object second) {
        Log.d(getCallerTag(), first + " " + second);
    }

    public static void logTriple(Object first, Object second, Object third) {
        Log.d(getCallerTag(), first + " " + second + " " + third);
    }

    public static void trace() {
        Log.v(getCallerTag(), "trace");
    }

    public static void v(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(Object message) {
        Log.d(getCallerTag(), String.valueOf(message));
    }

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(getCallerTag(), String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(Object message) {
        Log.e(getCallerTag(), String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(Object message) {
        Log.e(getCallerTag(), String.valueOf(message));
    }

    public static void error(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

}
