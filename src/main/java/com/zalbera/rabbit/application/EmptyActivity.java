/*
 * An activity with no members of its own; all of its behavior comes from BaseActivity.
 */
package com.zalbera.rabbit.application;

import com.zalbera.rabbit.base.BaseActivity;

public class EmptyActivity extends BaseActivity {
}
