/*
 * Keeps the ExitActivity it was built with and passes every broadcast it receives to that
 * activity's loadApps, without looking at the Intent.
 */
package tools.techno.voicetranslator.adsplashexit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tools.techno.voicetranslator.adsplashexit.activity.ExitActivity;

/**
 * Reloads the exit screen's apps on every connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final ExitActivity exitActivity;

    public ConnectivityReceiver(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.exitActivity.loadApps();
    }
}
