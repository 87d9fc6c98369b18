package com.zalbera.rabbit.service;

import android.os.Bundle;

/**
 * Forwards tracking callbacks to the session. State 1 dispatches statistics, state 2 handles a result,
 * and any other state is ignored.
 */
class CallbackAdapter implements TrackCallback {
    final TrackManager session;

    CallbackAdapter(TrackManager session) {
        this.session = session;
    }

    @Override
    public void onStateChanged(int state, Bundle extras) {
        switch (state) {
            case 1:
                session.dispatchToListeners(extras);
                break;
            case 2:
                session.handleResult(extras);
                break;
        }
    }
}
