// Stand-in for Umeng's update checker (only its obfuscated name is used): there is never an update.
package com.umeng.update;

import android.content.Context;

public class c {
    /** Checks for a newer app version: the stand-in has none, so nothing is shown. */
    public static void a(Context context) {
    }
}
