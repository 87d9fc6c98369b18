/*
 * Receives SwitchView on and off changes for ResultActivity; neither callback acts on the state it
 * is given.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.setting.widget.SwitchView;

class ResultSwitchListener implements SwitchView.OnStateChangedListener {
    final ResultActivity activity;

    ResultSwitchListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn(int state) {
    }

    @Override
    public void onSwitchOff(int state) {
    }
}
