// Stand-in for the app's obfuscated logger: appends formatted lines to a file in the log folder.
package com.a.a.b.a;

import com.a.a.b.a.b.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class a_2 {
    private final String folder;
    private final b_2 fileNames;
    private final com.a.a.b.a.a.b_2 backup;
    private final com.a.a.a.a.b_2 formatter;

    a_2(a_3 builder) {
        folder = builder.folder;
        fileNames = builder.fileNames != null ? builder.fileNames : new b_2();
        backup = builder.backup;
        formatter = builder.formatter;
    }

    /** Writes one line; a failing disk loses the line. */
    public synchronized void a(int level, String tag, String msg) {
        long now = System.currentTimeMillis();
        String line = formatter != null ? formatter.a(level, tag, msg, now) : tag + "\t" + msg;
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileNames.a(now));
        if (backup != null && backup.a(file)) {
            File old = new File(dir, file.getName() + ".bak");
            old.delete();
            file.renameTo(old);
        }
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
            try {
                out.write(line);
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // lost line
        }
    }

    public static class a_3 {
        private final String folder;
        private b_2 fileNames;
        private com.a.a.b.a.a.b_2 backup;
        private com.a.a.a.a.b_2 formatter;

        public a_3(String folder) {
            this.folder = folder;
        }

        public a_3 a(b_2 fileNames) {
            this.fileNames = fileNames;
            return this;
        }

        public a_3 a(com.a.a.b.a.a.b_2 backup) {
            this.backup = backup;
            return this;
        }

        public a_3 a(com.a.a.a.a.b_2 formatter) {
            this.formatter = formatter;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
