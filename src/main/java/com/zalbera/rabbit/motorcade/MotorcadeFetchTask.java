/*
 * Background step that turns a loaded motorcade page into photo items and hands them to a
 * MotorcadeUpdateTask posted through TaskPool under this task's tag.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade;
import com.zalbera.rabbit.util.DynamicListHelper;
import com.zalbera.rabbit.task.TaskPool;

import java.util.ArrayList;

class MotorcadeFetchTask implements Runnable {
    final MyMotorcadeActivity activity;
    final MyMotorcade motorcade;

    MotorcadeFetchTask(MyMotorcadeActivity activity, MyMotorcade motorcade) {
        this.activity = activity;
        this.motorcade = motorcade;
    }

    @Override
    public void run() {
        ArrayList<DynamicListItem> images = DynamicListHelper.fillPhotoUrls(motorcade.list);
        // If this task was canceled, the built items are dropped and the adapter is never touched.
        if (!TaskPool.isCanceled(this)) {
            TaskPool.post(toString(), new MotorcadeUpdateTask(this, images));
        }
    }
}
