/*
 * Hosts the record screen with its own title view and close button. launch slides it in from
 * below. Every finish restarts RabbitActivity at the top of its task with operation 1001 before
 * closing. It stays registered on the default EventBus for its lifetime and closes without that
 * restart when an enabled RecordSettings event arrives.
 */
package com.zalbera.rabbit.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.record.model.RecordSettings;

import de.greenrobot.event.EventBus;

public class RecordActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Slides the record screen up while the calling activity stays still.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RecordActivity.class));
        activity.overridePendingTransition(R.anim.base_fly_up_enter, R.anim.base_nothing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.RabbitTheme_NoneTranslucent);
        setContentView(R.layout.act_record);
        ButterKnife.inject(this);
        setTitleText("记录");
        // Paired with the unregister in onDestroy, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        Logger.error("record taskId=" + getTaskId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    public void setTitleText(String text) {
        // Fragments call this, possibly after onDestroy has reset the binding.
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    @OnClick(R.id.tv_close)
    public void close() {
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent(this, RabbitActivity.class);
        // CLEAR_TOP brings an existing RabbitActivity forward and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("operation", 1001);
        startActivity(intent);
        super.finish();
        overridePendingTransition(R.anim.base_nothing, R.anim.base_fly_up_exit);
    }

    public void onEvent(RecordSettings settings) {
        if (settings != null && settings.enabled) {
            // super.finish skips this class's finish override, so there is no RabbitActivity
            // restart and no exit animation.
            super.finish();
        }
    }
}
