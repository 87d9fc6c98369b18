/*
 * A BaseFragment subclass that adds no members of its own.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
}
