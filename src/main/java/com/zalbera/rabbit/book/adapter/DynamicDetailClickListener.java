/*
 * Handles clicks on an article card in the feed. Cards with showBigImage 0 have two targets, the
 * info link and the comment page. Big-image cards also let the like button send a praise request,
 * but only while the article isn't praised yet.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.CommentFragment;
import com.zalbera.rabbit.util.DeepLinkRouter;

class DynamicDetailClickListener implements View.OnClickListener {
    final DynamicAdapter.ArticleViewHolder holder;

    DynamicDetailClickListener(DynamicAdapter.ArticleViewHolder AVH) {
        holder = AVH;
    }

    @Override
    public void onClick(View v) {
        // Needs both the item and its article info; otherwise the click is ignored.
        if (holder.item == null || holder.item.articleInfo == null) return;
        if (holder.item.articleInfo.showBigImage == 0) {
            if (v.getId() == R.id.tv_info2) {
                // The tv_info2 view opens the article's relation link through the deep-link
                // router.
                DeepLinkRouter.openAdRelation(v.getContext(), holder.item.articleInfo.relation, holder.item.articleInfo.url);
            } else {
                SupportFragmentActivity.startWithTitle(v.getContext(),
                        CommentFragment.newInstanceWithArticle(String.valueOf(holder.item.articleInfo.articleId)), "详细");
            }
        } else {
            // A like click on an already praised article falls through to the last branch and
            // opens the comment page.
            if (v.getId() == R.id.tv_opera_like && holder.item.articleInfo.hasPraised == 0) {
                // The praise result comes back asynchronously; the holder's request is answered
                // through a praise response listener.
                holder.requestArticle(String.valueOf(holder.item.articleInfo.articleId));
            } else if (v.getId() == R.id.tv_info2) {
                DeepLinkRouter.openAdRelation(v.getContext(), holder.item.articleInfo.relation, holder.item.articleInfo.url);
            } else {
                SupportFragmentActivity.startWithTitle(v.getContext(),
                        CommentFragment.newInstanceWithArticle(String.valueOf(holder.item.articleInfo.articleId)), "详细");
            }
        }
    }
}
