/*
 * A Butter Knife binding that finds the version TextView inside a source view and stores it on the
 * activity. By default the source is the activity's decor view. unbind() clears that field and the
 * binding's own reference to the activity.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TAboutActivity_ViewBinding implements Unbinder {
  private TAboutActivity target;

  @UiThread
  public TAboutActivity_ViewBinding(TAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TAboutActivity_ViewBinding(TAboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so the
    // layout and the field have to stay in step.
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.me_activity_about_tv_version_name, "field 'tv_version_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TAboutActivity target = this.target;
    // A second unbind throws an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_name = null;
  }
}
