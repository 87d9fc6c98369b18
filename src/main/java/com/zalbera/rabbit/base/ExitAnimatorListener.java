/*
 * When the exit animation ends, marks the activity as exiting and finishes it, so the activity
 * closes only after the animation has played.
 */
package com.zalbera.rabbit.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExitAnimatorListener extends AnimatorListenerAdapter {  
  final BaseSearchActivity activity;  
  
  ExitAnimatorListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public void onAnimationEnd(Animator animation) {  
      super.onAnimationEnd(animation);  
      // The flag is set before finish() so any code checking exiting during finishing already sees
      // it true.
      activity.exiting = true;  
      activity.finish();  
  }  
}
