/*
 * Applies the reply to an article praise request: on success it marks the article praised, adds
 * one to its count and shows the new count on the like view.
 */
package com.zalbera.rabbit.book.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class PraiseResponseListener implements Response.Listener {
    final DynamicAdapter.ArticleViewHolder holder;

    PraiseResponseListener(DynamicAdapter.ArticleViewHolder AVH) {
        this.holder = AVH;
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast: the request must deliver a WebResult.
        handlePraiseResult((WebResult<Void>) o);
    }

    public void handlePraiseResult(WebResult<Void> result) {
        if (result.getStatus() == 0) {
            // Setting hasPraised stops the card's like click from sending another request.
            holder.item.articleInfo.hasPraised = 1;
            // Local increment with no reload, e.g. a count of 4 is shown as 5.
            holder.item.articleInfo.praiseNum++;
            holder.likeCountView.setSelected(true);
            holder.likeCountView.setText(String.valueOf(holder.item.articleInfo.praiseNum));
        } else {
            UiHelper.showToast(result.getMessage());
        }
    }
}
