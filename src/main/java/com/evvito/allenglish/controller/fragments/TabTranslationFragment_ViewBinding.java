/*
 * Binds the translation tab's views to fields of a TabTranslationFragment and later clears them.
 * The constructor finds each view by id inside the given source view and stores it in the
 * fragment. unbind then nulls those same fields, and each binding may be unbound only once.
 */
package com.evvito.allenglish.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvolin.translator.R;

public class TabTranslationFragment_ViewBinding implements Unbinder {
  private TabTranslationFragment target;

  @UiThread
  public TabTranslationFragment_ViewBinding(TabTranslationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTranslationSource = Utils.findRequiredViewAsType(source, R.id.translation_source, "field 'mTranslationSource'", TextView.class);
    target.mTranslate = Utils.findRequiredViewAsType(source, R.id.translate, "field 'mTranslate'", TextView.class);
    target.mInputTranslationText = Utils.findRequiredViewAsType(source, R.id.input_translation_text, "field 'mInputTranslationText'", EditText.class);
    target.mClearInput = Utils.findRequiredViewAsType(source, R.id.clear_input, "field 'mClearInput'", ImageView.class);
    target.mLoadFile = Utils.findRequiredViewAsType(source, R.id.load_file, "field 'mLoadFile'", ImageView.class);
    target.mTranslationResult = Utils.findRequiredViewAsType(source, R.id.translation_result, "field 'mTranslationResult'", TextView.class);
    target.mRead = Utils.findRequiredViewAsType(source, R.id.read, "field 'mRead'", ImageView.class);
    target.mCopy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'mCopy'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mExpand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'mExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTranslationFragment target = this.target;
    // A second unbind on the same binding throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the layout it no longer
    // shows.
    target.mTranslationSource = null;
    target.mTranslate = null;
    target.mInputTranslationText = null;
    target.mClearInput = null;
    target.mLoadFile = null;
    target.mTranslationResult = null;
    target.mRead = null;
    target.mCopy = null;
    target.mShare = null;
    target.mExpand = null;
  }
}
