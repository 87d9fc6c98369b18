/*
 * Binds and unbinds the card views of IntergralConvertAdapter.ViewHolder through ButterKnife.
 * inject looks up each field by its view id in the inflated card, and reset sets every field back
 * to null so the holder stops referencing those views.
 */
package com.zalbera.rabbit.person.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntergralConvertAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<IntergralConvertAdapter.ViewHolder>
{
  public void inject(ButterKnife.Finder finder, final IntergralConvertAdapter.ViewHolder target, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    target.ivImage = ((SimpleDraweeView)finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"));
    target.tvDate = ((TextView)finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"));
    target.tvStatus = ((TextView)finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"));
    target.vCover = finder.findRequiredView(source, R.id.v_cover, "field 'vCover'");
    target.tvCode = ((TextView)finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"));
  }
  
  public void reset(IntergralConvertAdapter.ViewHolder target)
  {
    target.ivImage = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.vCover = null;
    target.tvCode = null;
  }
}
