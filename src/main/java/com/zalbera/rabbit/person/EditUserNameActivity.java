/*
 * Edits a user name received in the "username" extra and hands the trimmed result back to the
 * caller. finish is overridden, so every way of closing the screen goes through the blank-name
 * check. A blank name shows a toast and keeps the screen open, and a valid one is returned with
 * result code 1001.
 */
package com.zalbera.rabbit.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * 编辑用户名
 */
public class EditUserNameActivity extends BaseActivity {

    private String userName;
    private ClearEditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_username);
        loadUserName();
    }

    private void loadUserName() {
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("username");
            // finish reads this field, so the lookup has to have run before the screen closes.
            nameEditText = (ClearEditText) findViewById(R.id.act_name_edit);
            if (!TextUtils.isEmpty(userName)) {
                nameEditText.setText(userName + "");
            }
        }

    }

    @Override
    public void finish() {
        String userName = nameEditText.getText().toString().trim();
        // Trimming first means a name of only spaces counts as empty. In that case super.finish is
        // skipped and the activity stays open.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("username", userName);
            // Callers must check for 1001 rather than RESULT_OK.
            setResult(1001, intent);
            super.finish();
        }
    }
}
