// Stand-in for the push SDKs' delivery: intents sent to the receivers of the app's manifest that extend an SDK's receiver base.
package standin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Receivers {
    private Receivers() {
    }

    /** Sends the intent to each receiver of the app's manifest that extends the base class. */
    public static void sendTo(Context context, Intent intent, Class<?> base) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> type = Class.forName(receiver.name, false, context.getClassLoader());
                if (base.isAssignableFrom(type)) {
                    Intent copy = new Intent(intent);
                    copy.setComponent(new ComponentName(context.getPackageName(), receiver.name));
                    context.sendBroadcast(copy);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // no such receiver: nobody to tell
        }
    }
}
