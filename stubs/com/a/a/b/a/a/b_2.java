// Stand-in for the app's obfuscated logger: a log file past this many bytes is moved aside to "<name>.bak".
package com.a.a.b.a.a;

import java.io.File;

public class b_2 {
    private final long maxBytes;

    public b_2(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public boolean a(File file) {
        return file.length() > maxBytes;
    }
}
