/*
 * Binds six TextViews from a root view into fields of a TabLearningFragment by resource id, and
 * unbind releases them so the fragment stops holding those views. The order is the constructor,
 * then a single unbind; a second unbind finds the target already null and throws.
 */
package com.evvito.allenglish.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvolin.translator.R;

public class TabLearningFragment_ViewBinding implements Unbinder {
  private TabLearningFragment target;

  @UiThread
  public TabLearningFragment_ViewBinding(TabLearningFragment target, View source) {
    this.target = target;

    // All six lookups are required: a missing id or a view that is not a TextView makes the
    // constructor fail, and the message names the field.
    target.mBilingualReading = Utils.findRequiredViewAsType(source, R.id.bilingual_reading, "field 'mBilingualReading'", TextView.class);
    target.mBookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'mBookmark'", TextView.class);
    target.mEnglishVideoLearning = Utils.findRequiredViewAsType(source, R.id.english_video_learning, "field 'mEnglishVideoLearning'", TextView.class);
    target.mVoaEnglish = Utils.findRequiredViewAsType(source, R.id.voa_english, "field 'mVoaEnglish'", TextView.class);
    target.mDictionary = Utils.findRequiredViewAsType(source, R.id.dictionary, "field 'mDictionary'", TextView.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.about, "field 'mAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLearningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBilingualReading = null;
    target.mBookmark = null;
    target.mEnglishVideoLearning = null;
    target.mVoaEnglish = null;
    target.mDictionary = null;
    target.mAbout = null;
  }
}
