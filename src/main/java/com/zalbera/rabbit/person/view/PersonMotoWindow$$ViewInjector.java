/*
 * Binds PersonMotoWindow's list and top image from its content view and clears them on reset. Each
 * lookup is required, so a layout missing either id makes injection fail with the quoted field
 * description.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

// Generated code from Butter Knife.  Do not modify!
public class PersonMotoWindow$$ViewInjector implements ButterKnife.Injector<PersonMotoWindow> {
  public void inject(ButterKnife.Finder finder, PersonMotoWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_moto, "field 'personMoto'");
    target.personMoto = (ListView) view;
    view = finder.findRequiredView(source, R.id.top_image, "field 'topImage'");
    target.topImage = (ImageView) view;
  }

  public void reset(PersonMotoWindow target) {
    target.personMoto = null;
    target.topImage = null;
  }
}
