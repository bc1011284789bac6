/*
 * Adds a letter layout and a symbol layout to the number pad. Shift flips the view's shifted state
 * and mode change swaps between the two layouts. textOf upper-cases a character only while the
 * letter layout is shown and shifted. Every other key goes to KeyboardUtil.onKey.
 */
package com.valvolin.Widget.mykeyboardview;

import android.app.Activity;
import android.inputmethodservice.Keyboard;

import com.valvolin.translator.R;

/**
 * Full keyboard of the app (letters with shift, digits and symbols) for passwords such as the
 * Wi-Fi key; shown and typed like KeyboardUtil.
 */
public class AllKeyboardUtil extends KeyboardUtil {
    private final Keyboard letters;
    private final Keyboard symbols;

    public AllKeyboardUtil(Activity activity) {
        super(activity, new Keyboard(activity, R.xml.keyboard_letter));
        // Reads back the keyboard passed to super, so the == checks against letters compare with
        // the very object the view shows.
        letters = keyboardView.getKeyboard();
        symbols = new Keyboard(activity, R.xml.keyboard_symbol);
    }

    @Override
    protected boolean onSpecialKey(int primaryCode) {
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            keyboardView.setShifted(!keyboardView.isShifted());
            return true;
        }
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            keyboardView.setKeyboard(keyboardView.getKeyboard() == letters ? symbols : letters);
            return true;
        }
        return false;
    }

    @Override
    protected String textOf(int primaryCode) {
        String text = super.textOf(primaryCode);
        // Example: the code for 'a' types "A" on the shifted letter layout, and on the symbol
        // layout it is typed unchanged.
        return keyboardView.getKeyboard() == letters && keyboardView.isShifted() ? text.toUpperCase() : text;
    }
}
