/*
 * A Runnable that calls shareWebpage on the helper with the type fixed at construction (0 for QQ,
 * 1 for Qzone). It serves as the follow-up step once the resource image has been saved.
 */
package com.zalbera.rabbit.helper.share;

class QqShareAction implements Runnable {
    final QqShareHelper share;
    final int shareType;

    QqShareAction(QqShareHelper share, int shareType) {
        this.share = share;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        share.shareWebpage(shareType);
    }
}
