/*
 * Runnable that starts ScanActivity from its owner's activity. It reads owner.activity only when
 * it runs, so a delayed post uses whatever activity the owner holds at that moment.
 */
package com.zalbera.rabbit.person.view;

import android.content.Intent;

import com.zalbera.rabbit.person.ScanActivity;

class ScanActivityLauncher implements Runnable {
    final QrCodeMenuWindow owner;

    ScanActivityLauncher(QrCodeMenuWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.activity, ScanActivity.class);
        owner.activity.startActivity(intent);
    }
}
