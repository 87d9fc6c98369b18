// Stand-in for Xiaomi push: the result of a command (register, set-alias, subscribe-topic ...), under the obfuscated getter names the app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private ArrayList<String> arguments;
    private long resultCode;
    private String reason;

    MiPushCommandMessage(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments == null ? null : new ArrayList<String>(arguments);
        this.resultCode = resultCode;
        this.reason = reason;
    }

    /** The command's name. */
    public String a() {
        return command;
    }

    /** The command's arguments. */
    public List<String> b() {
        return arguments;
    }

    /** The result code: 0 when the command succeeded. */
    public long c() {
        return resultCode;
    }

    /** Why the command failed. */
    public String d() {
        return reason;
    }
}
