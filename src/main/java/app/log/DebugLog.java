/*
 * Writes messages to the Android log, using the calling class and method as the tag when none is
 * given. Every public log name ends in print, which picks the tag and message from its arguments;
 * getCallerTag finds the caller by walking the stack past the frames listed in knownClassNames.
 * The level and loggable queries return 0 for any tag.
 */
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

    /**
     * Takes the first stack frame whose class is not in knownClassNames and returns its simple
     * class name plus method, e.g. class app.stream.impl.LiveStreamController in beginStream gives
     * LiveStreamController.beginStream; returns null if every frame is skipped.
     */
    public static String getCallerTag() {
        String className = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if(stackTrace!=null) {
            for (int i = 0; i < stackTrace.length; i++) {
                className = stackTrace[i].getClassName();
                if (className!=null && !knownClassNames.contains(className)) {
                    // With no dot in the name, lastIndexOf gives -1, so the substring starts at 0
                    // and keeps the whole name.
                    className = className.substring(className.lastIndexOf('.')+1);
                    className += "." + stackTrace[i].getMethodName();
                    return className;
                }
            }
        }
        return null;
    }

    /**
     * Only converts the message to text and asks getLevel; nothing reaches the Android log.
     */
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

    // The log calls: a message, or a tag and a message; the names of one level log alike.
    public static void log(Object... tagAndMessage) { print(Log.DEBUG, tagAndMessage); }
    public static void logWithTag(Object... tagAndMessage) { print(Log.DEBUG, tagAndMessage); }
    public static void v(Object... tagAndMessage) { print(Log.VERBOSE, tagAndMessage); }
    public static void d(Object... tagAndMessage) { print(Log.DEBUG, tagAndMessage); }
    public static void debug(Object... tagAndMessage) { print(Log.DEBUG, tagAndMessage); }
    public static void i(Object... tagAndMessage) { print(Log.INFO, tagAndMessage); }
    public static void info(Object... tagAndMessage) { print(Log.INFO, tagAndMessage); }
    public static void e(Object... tagAndMessage) { print(Log.ERROR, tagAndMessage); }
    public static void error(Object... tagAndMessage) { print(Log.ERROR, tagAndMessage); }

    /**
     * Joins the values with spaces into one argument, so print uses the caller's tag.
     */
    public static void logPair(Object first, Object second) {
        print(Log.DEBUG, first + " " + second);
    }

    public static void logTriple(Object first, Object second, Object third) {
        print(Log.DEBUG, first + " " + second + " " + third);
    }

    public static void trace() {
        print(Log.VERBOSE, "trace");
    }

    private static void print(int priority, Object... tagAndMessage) {
        // With two or more arguments the first is the tag and the last is the message, and any in
        // between are dropped; with one argument, the tag comes from the caller's frame; with
        // none, the index -1 throws ArrayIndexOutOfBoundsException.
        String tag = tagAndMessage.length > 1 ? String.valueOf(tagAndMessage[0]) : getCallerTag();
        Log.println(priority, tag, String.valueOf(tagAndMessage[tagAndMessage.length - 1]));
    }

}
