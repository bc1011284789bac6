/*
 * Replaces the system keyboard with a KeyboardView added at the bottom of the activity's content
 * frame. The view stays hidden until attachTo names the EditText to type into. onKey edits that
 * field's text directly. Delete removes the selection or the character before the cursor, and done
 * or cancel hide the view. Any other code goes first to onSpecialKey, and if unhandled it is typed
 * over the selection through textOf. Subclasses change behaviour through these two hooks and the
 * protected constructor.
 */
package com.valvolin.Widget.mykeyboardview;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valvolin.translator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own number pad, shown at the bottom of the activity in place of the system keyboard
 * and typing into the EditText it is attached to. With isRandom the digit keys are shuffled.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {
    protected final Activity activity;
    /**
     * Created and added to the activity here. Subclasses swap its layout and its shift state.
     */
    protected final KeyboardView keyboardView;
    /**
     * Null until attachTo is called; onKey ignores key presses before that.
     */
    private EditText editText;

    public KeyboardUtil(Activity activity, boolean isRandom) {
        this(activity, new Keyboard(activity, R.xml.keyboard_number));
        if (isRandom) {
            // Runs after the protected constructor has already set this keyboard on the view, and
            // rewrites its Key objects in place.
            shuffleDigits(keyboardView.getKeyboard());
        }
    }

    protected KeyboardUtil(Activity activity, Keyboard keyboard) {
        this.activity = activity;
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The FrameLayout params with Gravity.BOTTOM place the full-width pad along the bottom
        // edge of the content view, above the other content.
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Types into this EditText from now on and shows the keyboard; the system keyboard is hidden.
     */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // Keeps the system keyboard from opening when the field takes focus. The hide call below
        // closes one that is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.requestFocus();
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Collects the keys whose first code is a digit, shuffles just those codes, and gives them
     * back in the original key order. Key positions stay the same and only the digits move; for
     * example, keys showing 1, 2, 3 may become 3, 1, 2.
     */
    private void shuffleDigits(Keyboard keyboard) {
        List<Keyboard.Key> keys = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only the first code counts. Keys with non-digit codes, such as delete or done, are
            // not touched.
            if (key.codes[0] >= '0' && key.codes[0] <= '9') {
                keys.add(key);
                codes.add(key.codes[0]);
            }
        }
        Collections.shuffle(codes);
        for (int i = 0; i < keys.size(); i++) {
            keys.get(i).codes = new int[]{codes.get(i)};
            keys.get(i).label = String.valueOf((char) codes.get(i).intValue());
        }
    }

    /**
     * Keys other than delete and done (shift, layout change); true when handled.
     */
    protected boolean onSpecialKey(int primaryCode) {
        return false;
    }

    /**
     * The text a character key types.
     */
    protected String textOf(int primaryCode) {
        return String.valueOf((char) primaryCode);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // A selection of -1 (no cursor) is clamped to 0, so typing then inserts at the start of
        // the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // The start and end of a selection may come in either order. min and max put them in
            // order; for example, a selection from 5 back to 2 deletes characters 2 to 4.
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // With no selection one character before the cursor is removed. Nothing happens at
                // position 0.
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            keyboardView.setVisibility(View.GONE);
        } else if (!onSpecialKey(primaryCode)) {
            // Replacing the range start..end inserts at the cursor when the two are equal, and
            // otherwise overwrites the selected text.
            editable.replace(Math.min(start, end), Math.max(start, end), textOf(primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
