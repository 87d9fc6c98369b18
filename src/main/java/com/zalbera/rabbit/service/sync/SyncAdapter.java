/*
 * Sync adapter on AbstractThreadedSyncAdapter. Its onPerformSync has an empty body, so every sync
 * returns without using the account, provider or result.
 */
package com.zalbera.rabbit.service.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(Context context,
                       boolean autoInitialize) {
        // autoInitialize is passed unchanged to the framework base class.
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider, SyncResult result) {

    }
}
