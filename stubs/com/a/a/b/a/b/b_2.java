// Stand-in for the app's obfuscated logger: names log files by day ("yyyy-MM-dd.log").
package com.a.a.b.a.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class b_2 {
    public String a(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp)) + ".log";
    }
}
