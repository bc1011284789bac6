/*
 * Looks up five views by resource id in a root view and stores them in fields of a
 * TabHomeFragment, and unbind nulls those fields again. The constructor runs first, and unbind may
 * run only once: it clears the saved target, so a second call throws.
 */
package com.evvito.allenglish.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvolin.translator.R;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  @UiThread
  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is not found under source or the view is not of the given class,
    // and the quoted field name labels that error.
    target.mRandomWordLayout = Utils.findRequiredViewAsType(source, R.id.random_word_layout, "field 'mRandomWordLayout'", LinearLayout.class);
    target.mRandomWord = Utils.findRequiredViewAsType(source, R.id.random_word, "field 'mRandomWord'", TextView.class);
    target.mUpdateWord = Utils.findRequiredViewAsType(source, R.id.update_word, "field 'mUpdateWord'", ImageView.class);
    target.mRandomWordExplain = Utils.findRequiredViewAsType(source, R.id.random_word_explain, "field 'mRandomWordExplain'", TextView.class);
    target.icibaSentence = Utils.findRequiredViewAsType(source, R.id.iciba_sentence, "field 'icibaSentence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind hits the null check
    // above.
    this.target = null;

    target.mRandomWordLayout = null;
    target.mRandomWord = null;
    target.mUpdateWord = null;
    target.mRandomWordExplain = null;
    target.icibaSentence = null;
  }
}
