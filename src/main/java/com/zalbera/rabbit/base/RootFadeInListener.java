/*
 * Once the animation it listens to ends, asks the activity to schedule its delayed task and then
 * fades the root layout llRoot up to full opacity over 100 ms.
 */
package com.zalbera.rabbit.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class RootFadeInListener extends AnimatorListenerAdapter {  
  final BaseSearchActivity activity;  
  
  RootFadeInListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public void onAnimationEnd(Animator animation) {  
      super.onAnimationEnd(animation);  
      activity.scheduleDelayedTask();  
  
  
      // Fade it in  
      ObjectAnimator fade = ObjectAnimator.ofFloat(activity.llRoot, "alpha", activity.llRoot.getAlpha(), 1);  
      // Starting from getAlpha() rather than 0 means a partly visible root keeps rising without a
      // visible jump.
      fade.setDuration(100);  
      fade.start();  
  }  
}
