/*
 * Handles a dialog button for one position in the download list. Whichever button fires it, it
 * removes the task at that index from DownloadFragment and then reloads the fragment's map data.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

class DownloadDialogListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;
    final int index;
    
    DownloadDialogListener(DownloadFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //delete the task
        fragment.removeTask(index);
        fragment.reloadMapData(false, true);
    }

}
