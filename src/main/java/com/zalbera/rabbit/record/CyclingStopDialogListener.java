/*
 * Handles CyclingFragment's stop dialog: the positive button stops recording, and the negative one
 * resumes or finishes depending on fragment.state.
 */
package com.zalbera.rabbit.record;

import android.content.DialogInterface;

class CyclingStopDialogListener implements DialogInterface.OnClickListener {
    final CyclingFragment fragment;

    CyclingStopDialogListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // In state 1 the negative button resumes recording; in any other state it finishes
                // the fragment with result true.
                if (fragment.state == 1) {
                    fragment.resumeRecording();
                } else {
                    // 继续记录
                    fragment.finishWithResult(true);
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:

                fragment.stopRecording();
                break;
            default:
                break;
        }
    }
}
