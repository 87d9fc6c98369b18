/*
 * Relays indicator page changes to the fragment's onPageScrolled, passing the previous page index
 * first and the new one second.
 */
package com.zalbera.rabbit.base;

import com.shizhefei.view.indicator.IndicatorViewPager;

class IndicatorPageListener implements IndicatorViewPager.OnIndicatorPageChangeListener {  
  final BaseViewPagerFragment fragment;  
  
  IndicatorPageListener(BaseViewPagerFragment fragment) {  
    this.fragment = fragment;  
  }  
  
  @Override  
  public void onIndicatorPageChange(int preItem, int currentItem) {  
      fragment.onPageScrolled(preItem, currentItem);  
  }  
}
