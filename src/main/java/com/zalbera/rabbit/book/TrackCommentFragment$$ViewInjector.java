/*
 * Binds the fragment's three injected view fields by resource id from a source view and routes
 * clicks on the finish button to the fragment's own onClick. The fragment calls reset to null
 * those same fields when its view is torn down.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.LoadingButton;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class TrackCommentFragment$$ViewInjector {

    /**
     * Each lookup passes a description naming the bound field, and for the button also the method,
     * so the finder can report which binding failed when a required view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final TrackCommentFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
        target.ultimateRecyclerView = (UltimateRecyclerView) view;
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = (EditText) view;
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = (LoadingButton) view;
        // Clicks are forwarded to the fragment's shared onClick, whose switch on the view id
        // decides what the press does.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * The fragment's onDestroyView calls this, so the three fields stop referencing the discarded
     * view hierarchy.
     */
    public static void reset(TrackCommentFragment target) {
        target.ultimateRecyclerView = null;
        target.etComment = null;
        target.btnFinish = null;
    }
}
