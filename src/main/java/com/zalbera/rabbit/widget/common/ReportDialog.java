/*
 * Turns ListDialog into a bottom-anchored report menu: the report type picks a reason list and a
 * code range, each reason becomes a ListItem whose value is its code, and ReportItemClickListener
 * handles the tap using this dialog's targetId, type and reportService.
 */
package com.zalbera.rabbit.widget.common;

import android.content.Context;
import android.view.Gravity;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.loader.CommandRequest;

public class ReportDialog extends ListDialog {

    String targetId;
    int type;
    CommandRequest reportService;
    /**
     * Field initializers run after super(context) returns but before setupReasons, so this
     * listener already exists when setupReasons registers it.
     */
    private OnItemClickListener itemClickListener = new ReportItemClickListener(this);

    private ReportDialog() {
    }

    public ReportDialog(Context context, int type, String targetId) {
        super(context);
        setupReasons(context, type, targetId);
    }

    public void setupReasons(Context context, int type, String targetId) {
        this.targetId = targetId;
        this.type = type;
        reportService = new CommandRequest(context.toString());
        String[] reasons = null;
        int begin = 0;
        // each report type has its own reason list and its own range of reason codes
        if (type == 1) {
            reasons = getResources().getStringArray(R.array.report_track_reason);
            begin = 100;
        } else if (type == 2) {
            reasons = getResources().getStringArray(R.array.report_track_photo_reason);
            begin = 200;
        } else if (type == 3) {
            reasons = getResources().getStringArray(R.array.report_active_reason);
            begin = 300;
        } else if (type == 4) {
            reasons = getResources().getStringArray(R.array.report_person_reason);
            begin = 400;
        } else if (type == 5) {
            reasons = getResources().getStringArray(R.array.report_track_photo_reason);
            begin = 500;
        } else {
            // An unknown type adds no rows and registers no item listener.
            return;
        }
        // A reason's code is begin plus its index: the third reason of type 3 becomes 302; types 2
        // and 5 share one array but yield 200s and 500s.
        items = new ListDialog.ListItem[reasons.length];
        for (int i = 0; i < reasons.length; i++) {
            items[i] = new ListDialog.ListItem(reasons[i], i + begin);
        }
        // Calling setupReasons again appends a second set of rows instead of replacing the first.
        super.setItems(items);
        super.setListener(itemClickListener);
    }


    public void setTargetId(String id) {
        targetId = id;
    }

    /**
     * 显示到底部
     */
    @Override
    public void show() {
        super.setGravity(Gravity.BOTTOM);
        super.show();
    }
}
