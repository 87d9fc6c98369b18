// Stand-in for the app's obfuscated logger: turns a log entry into the line written.
package com.a.a.a.a;

public interface b_2 {
    String a(int level, String tag, String msg, long timestamp);
}
