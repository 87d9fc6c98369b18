// Stand-in for the app's obfuscated logger: names of log levels.
package com.a.a;

public class b_2 {
    public static String a(int level) {
        switch (level) {
            case 2:
                return "VERBOSE";
            case 3:
                return "DEBUG";
            case 4:
                return "INFO";
            case 5:
                return "WARN";
            case 6:
                return "ERROR";
            case 7:
                return "ASSERT";
            default:
                return "LEVEL" + level;
        }
    }
}
