/*
 * Adds an emoji filter after whatever input filters the EditText already has. The filter walks the
 * incoming text by code point, and isEmoji decides by Unicode ranges which code points are
 * dropped.
 */
package com.i90s.app.frogs.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that drops emoji from whatever is typed or pasted into it.
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context) {
        super(context);
        init();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        InputFilter[] filters = getFilters();
        // Copying the existing filters, instead of replacing them, keeps any set by the superclass
        // from the layout attributes, such as a maxLength.
        InputFilter[] withEmoji = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withEmoji, 0, filters.length);
        withEmoji[filters.length] = new EmojiFilter();
        setFilters(withEmoji);
    }

    static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF    // emoticons, pictographs, flags
                || codePoint >= 0x2600 && codePoint <= 0x27BF  // symbols and dingbats
                || codePoint >= 0x2300 && codePoint <= 0x23FF  // technical symbols (watch, hourglass)
                || codePoint >= 0x2B00 && codePoint <= 0x2BFF  // arrows and stars
                || codePoint == 0x200D || codePoint == 0x20E3  // joiner, keycap
                || codePoint >= 0xFE00 && codePoint <= 0xFE0F; // variation selectors
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            // Steps by code point, not by char, because most emoji lie above U+FFFF and take a
            // surrogate pair of two chars; testing each char alone would never match the 0x1F000
            // range.
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    // The builder is made only at the first emoji, seeded with the text before it;
                    // returning null tells the framework to keep the source unchanged. Example:
                    // "ab😀c" keeps "ab", skips the two chars of the emoji, then appends "c",
                    // giving "abc".
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            return kept;
        }
    }
}
