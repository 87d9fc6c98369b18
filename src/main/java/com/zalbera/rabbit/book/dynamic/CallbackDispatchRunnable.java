/*
 * Runnable that passes a comment task's result to its presenter's view, marked as a refresh when
 * pageNo is 1.
 */
package com.zalbera.rabbit.book.dynamic;

class CallbackDispatchRunnable implements Runnable {
  @Override
  public void run() {
    target.presenter.view.showComments(target.result, target.pageNo == 1);
  }

  final CommentPresenter2.CommentTrackTask target;

  CallbackDispatchRunnable(CommentPresenter2.CommentTrackTask target) {
    this.target = target;
  }
}
