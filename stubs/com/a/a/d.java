// Stand-in for the app's obfuscated logger (no served package matches): tagged loggers writing through the printer given to init.
package com.a.a;

import com.a.a.b.a.a_2;

/**
 * a(level, printer) sets where lines go and the highest level written (Android's numbers: 3 debug
 * to 7 assert; 7 writes all). a(tag) gives a logger whose b, c, d, e write at debug, info, warn and
 * error. Before init nothing is written.
 */
public class d {
    private static volatile int maxLevel;
    private static volatile a_2 printer;

    public static void a(int level, a_2 filePrinter) {
        maxLevel = level;
        printer = filePrinter;
    }

    public static Logger a(String tag) {
        return new Logger(tag);
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void b(String msg) {
            log(3, msg);
        }

        public void c(String msg) {
            log(4, msg);
        }

        public void d(String msg) {
            log(5, msg);
        }

        public void e(String msg) {
            log(6, msg);
        }

        private void log(int level, String msg) {
            a_2 p = printer;
            if (p != null && level <= maxLevel) {
                p.a(level, tag, msg);
            }
        }
    }
}
