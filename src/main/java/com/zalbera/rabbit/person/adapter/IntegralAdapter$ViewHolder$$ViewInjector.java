/*
 * Binds and unbinds the row views of IntegralAdapter.ViewHolder through ButterKnife. inject looks
 * up each field by its view id in the inflated row, and reset sets every field back to null so the
 * holder stops referencing those views.
 */
package com.zalbera.rabbit.person.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntegralAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<IntegralAdapter.ViewHolder>
{
  public void inject(ButterKnife.Finder finder, final IntegralAdapter.ViewHolder target, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    target.iv_headimage = ((SimpleDraweeView)finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'"));
    target.tv_name = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"));
    target.tv_geo = ((TextView)finder.findRequiredView(source, R.id.tv_geo, "field 'tv_geo'"));
    target.tv_ranking = ((TextView)finder.findRequiredView(source, R.id.tv_ranking, "field 'tv_ranking'"));
    target.item = finder.findRequiredView(source, R.id.item, "field 'item'");
  }
  
  public void reset(IntegralAdapter.ViewHolder target)
  {
    target.iv_headimage = null;
    target.tv_name = null;
    target.tv_geo = null;
    target.tv_ranking = null;
    target.item = null;
  }
}
