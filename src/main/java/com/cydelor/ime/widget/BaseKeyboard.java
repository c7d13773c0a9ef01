/*
 * Parses a keyboard XML layout into positioned keys and keeps a shift flag. The constructor reads
 * the display width, seeds a square default key size and walks the parser once in loadKeyboard. A
 * Keyboard element sets keyboard-wide defaults, each Row copies them into a KeyParams, and each
 * Key is built by createKey at the running x and y. End tags then move x across the row and y down
 * to the next row, giving the total width and height. Every size is read through sizeOf, which
 * finds TypedArray indices by binary search in sorted attribute arrays.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard loaded from an XML layout in the platform Keyboard format:
 * {@code <Keyboard><Row><Key android:codes=... android:keyLabel=.../></Row></Keyboard>}.
 * Sizes are dimensions or fractions of the display width ("%p"). Keys are built by the
 * overridable {@link #createKey}, one per Key element.
 */
public class BaseKeyboard {
    private static final String TAG_KEYBOARD = "Keyboard";
    private static final String TAG_ROW = "Row";
    private static final String TAG_KEY = "Key";
    // sorted ascending, as obtainAttributes requires
    private static final int[] SIZE_ATTRS = sorted(android.R.attr.keyWidth, android.R.attr.keyHeight,
            android.R.attr.horizontalGap, android.R.attr.verticalGap);
    /**
     * Sorted for the same reason, and because indexOf's binary search over this array must return
     * the position that obtainAttributes used for each attribute in the TypedArray.
     */
    private static final int[] KEY_ATTRS = sorted(android.R.attr.codes, android.R.attr.keyLabel,
            android.R.attr.keyIcon, android.R.attr.keyOutputText, android.R.attr.popupCharacters,
            android.R.attr.isRepeatable);

    /**
     * Base for every fraction size, so "10%p" means ten percent of the screen width, not of this
     * view.
     */
    private final int displayWidth;
    private final List<BaseKey> keys = new ArrayList<>();
    /**
     * Keyboard-level defaults that rows copy. Width and height start at a tenth of the display
     * width and both gaps start at zero, until a Keyboard element overrides them.
     */
    private int defaultWidth, defaultHeight, defaultHorizontalGap, defaultVerticalGap;
    /**
     * totalWidth is the widest row's end x, gaps included. totalHeight is set once, after parsing
     * ends.
     */
    private int totalWidth, totalHeight;
    private boolean shifted;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        Resources res = context.getResources();
        displayWidth = res.getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel display gives 108-pixel square keys unless the layout says
        // otherwise.
        defaultWidth = displayWidth / 10;
        defaultHeight = defaultWidth;
        // Parsing runs inside this constructor, so a subclass's createKey override runs before
        // that subclass's own field initialisers and constructor body.
        loadKeyboard(res, res.getXml(xmlLayoutResId));
    }

    private void loadKeyboard(Resources res, XmlResourceParser parser) {
        KeyParams row = null;
        BaseKey key = null;
        // Running top-left origin of the next key, in pixels from the keyboard's top-left corner.
        int x = 0, y = 0;
        try {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if (TAG_KEYBOARD.equals(tag)) {
                        // KeyParams copies these defaults when its Row starts, so only Rows that
                        // come after the Keyboard element see them.
                        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), SIZE_ATTRS);
                        defaultWidth = sizeOf(a, android.R.attr.keyWidth, displayWidth, defaultWidth);
                        defaultHeight = sizeOf(a, android.R.attr.keyHeight, displayWidth, defaultHeight);
                        defaultHorizontalGap = sizeOf(a, android.R.attr.horizontalGap, displayWidth, 0);
                        defaultVerticalGap = sizeOf(a, android.R.attr.verticalGap, displayWidth, 0);
                        a.recycle();
                    } else if (TAG_ROW.equals(tag)) {
                        // Each row starts again at the left edge. y is only advanced when the
                        // previous row's end tag arrives.
                        x = 0;
                        row = new KeyParams(res, this, parser);
                    } else if (TAG_KEY.equals(tag) && row != null) {
                        key = createKey(res, row, x, y, parser);
                        keys.add(key);
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    String tag = parser.getName();
                    if (TAG_KEY.equals(tag) && key != null) {
                        // The next key starts where this one ends. A key with gap 5 and width 100
                        // starting at x 0 sits at 5, and the next one starts from 105.
                        x += key.gap + key.width;
                        totalWidth = Math.max(totalWidth, x);
                        key = null;
                    } else if (TAG_ROW.equals(tag) && row != null) {
                        // Each row's height is its own default height plus its vertical gap, even
                        // when one of its keys set a taller keyHeight.
                        y += row.verticalGap + row.defaultHeight;
                        row = null;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is wrapped here, including a NumberFormatException from a malformed
            // codes list and errors thrown by a subclass's createKey.
            throw new IllegalStateException("Cannot parse keyboard layout", e);
        } finally {
            // The parser is closed on both success and failure.
            parser.close();
        }
        // After the last row, y still holds a trailing gap. For two rows 100 high with gap 10, y
        // is 220 and the height is 210.
        totalHeight = y - defaultVerticalGap;
    }

    /**
     * Builds the key of one Key element; subclasses return their own key type.
     */
    protected Key createKey(Resources res, KeyParams params, int x, int y, XmlResourceParser parser) {
        // Called once per Key element, with that element's Row params and the running origin.
        // Whatever it returns is stored in keys.
        return new Key(res, params, x, y, parser);
    }

    /**
     * Every element is a {@link Key}; callers may read the list as any key type above it.
     */
    @SuppressWarnings("unchecked")
    public <K extends BaseKey> List<K> getKeys() {
        // The cast is unchecked: if a caller picks a K that the stored keys are not, the failure
        // comes only when an element is read.
        return (List<K>) keys;
    }

    public int getHeight() {
        return totalHeight;
    }

    public int getMinWidth() {
        return totalWidth;
    }

    public boolean isShifted() {
        return shifted;
    }

    /**
     * Returns whether the state changed.
     */
    public boolean setShifted(boolean shiftState) {
        // Returns true only on a real change, so callers can skip a redraw when the state stays
        // the same.
        if (shifted == shiftState) {
            return false;
        }
        shifted = shiftState;
        return true;
    }

    private static int[] sorted(int... attrs) {
        java.util.Arrays.sort(attrs);
        return attrs;
    }

    private static int indexOf(int[] attrs, int attr) {
        // Returns a negative number for an attribute not in the array. Every caller passes a
        // member.
        return java.util.Arrays.binarySearch(attrs, attr);
    }

    /**
     * A dimension, or a fraction of base ("10%p"); defValue when absent.
     */
    private static int sizeOf(TypedArray a, int attr, int base, int defValue) {
        // All sizes come from a TypedArray obtained with SIZE_ATTRS, so the index is looked up in
        // that array.
        int index = indexOf(SIZE_ATTRS, attr);
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        // Dimensions are converted to pixels, with the fraction dropped.
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // A fraction is taken of base. "10%p" on a 1080-pixel display gives 108.
            return Math.round(a.getFraction(index, base, base, defValue));
        }
        // A value of any other type, such as a plain integer, falls back to the default.
        return defValue;
    }

    /**
     * One Row element: the defaults its keys take. createKey may change them before building a
     * key; the row's height and gap after its last key move the next row down.
     */
    public static class KeyParams {
        /**
         * Public and mutable, so createKey can adjust them for the key it is about to build.
         * Values set after a Row's last key also change how far that row moves y.
         */
        public int defaultWidth, defaultHeight, defaultHorizontalGap, verticalGap;
        /**
         * Supplies the display width and the keyboard-level defaults.
         */
        final BaseKeyboard parent;

        public KeyParams(Resources res, BaseKeyboard parent, XmlResourceParser parser) {
            this.parent = parent;
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), SIZE_ATTRS);
            // A Row attribute overrides the keyboard default; without one, the keyboard value is
            // kept.
            defaultWidth = sizeOf(a, android.R.attr.keyWidth, parent.displayWidth, parent.defaultWidth);
            defaultHeight = sizeOf(a, android.R.attr.keyHeight, parent.displayWidth, parent.defaultHeight);
            defaultHorizontalGap = sizeOf(a, android.R.attr.horizontalGap, parent.displayWidth, parent.defaultHorizontalGap);
            verticalGap = sizeOf(a, android.R.attr.verticalGap, parent.displayWidth, parent.defaultVerticalGap);
            a.recycle();
        }
    }

    /**
     * One key. Besides the platform attributes (codes, keyLabel, keyIcon, keyOutputText,
     * popupCharacters into hint as the space-separated list the popup splits, isRepeatable,
     * sizes) a Key element may carry, in any namespace,
     * hintText and subLabel (text), hintIcon and altIcon (drawables) and mode (integer).
     */
    public static class BaseKey {
        /**
         * These arrays are shared by every key and handed out by getDrawableState, so callers must
         * not write into them.
         */
        private static final int[] STATE_NORMAL = {};
        private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
        private static final int[] STATE_LOCKED = {android.R.attr.state_checkable, android.R.attr.state_checked};
        private static final int[] STATE_LOCKED_PRESSED = {android.R.attr.state_pressed,
                android.R.attr.state_checkable, android.R.attr.state_checked};

        public int[] codes;
        public CharSequence label, text, subLabel, hintText, hint;
        public Drawable icon, altIcon, hintIcon;
        /**
         * x is the left edge after the key's own gap. gap is kept so loadKeyboard can advance past
         * both.
         */
        public int x, y, width, height, gap, mode;
        public boolean pressed, locked, repeatable;

        public BaseKey(Resources res, KeyParams params, int x, int y, XmlResourceParser parser) {
            // Sizes fall back to the row's defaults, which in turn fell back to the keyboard's.
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), SIZE_ATTRS);
            int base = params.parent.displayWidth;
            width = sizeOf(a, android.R.attr.keyWidth, base, params.defaultWidth);
            height = sizeOf(a, android.R.attr.keyHeight, base, params.defaultHeight);
            gap = sizeOf(a, android.R.attr.horizontalGap, base, params.defaultHorizontalGap);
            a.recycle();
            // The gap sits to the left of the key and is not part of the area that isInside tests.
            this.x = x + gap;
            this.y = y;

            a = res.obtainAttributes(Xml.asAttributeSet(parser), KEY_ATTRS);
            TypedValue codesValue = a.peekValue(indexOf(KEY_ATTRS, android.R.attr.codes));
            // A single integer code, written as decimal or hex, becomes a one-element array.
            if (codesValue != null && (codesValue.type == TypedValue.TYPE_INT_DEC
                    || codesValue.type == TypedValue.TYPE_INT_HEX)) {
                codes = new int[]{codesValue.data};
            } else if (codesValue != null && codesValue.type == TypedValue.TYPE_STRING) {
                // A string is read as a comma-separated list, so "97, 98" gives {97, 98}.
                codes = parseCodes(codesValue.string.toString());
            }
            label = a.getText(indexOf(KEY_ATTRS, android.R.attr.keyLabel));
            text = a.getText(indexOf(KEY_ATTRS, android.R.attr.keyOutputText));
            CharSequence popup = a.getText(indexOf(KEY_ATTRS, android.R.attr.popupCharacters));
            // Splits by code points, not chars, so "abc" becomes "a b c" and a surrogate pair
            // stays one entry.
            hint = popup == null ? null : TextUtils.join(" ", popup.codePoints()
                    .mapToObj(c -> new String(Character.toChars(c))).toArray());
            icon = a.getDrawable(indexOf(KEY_ATTRS, android.R.attr.keyIcon));
            repeatable = a.getBoolean(indexOf(KEY_ATTRS, android.R.attr.isRepeatable), false);
            a.recycle();
            // With no codes, the key uses its label's first char. Label "q" gives {113}. A key
            // with neither codes nor a label keeps null codes, and KeyboardView's findKey then
            // never returns it.
            if (codes == null && !TextUtils.isEmpty(label)) {
                codes = new int[]{label.charAt(0)};
            }

            // These attributes are matched by local name only, so the namespace prefix does not
            // matter.
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                String name = parser.getAttributeName(i);
                if ("hintText".equals(name)) {
                    hintText = textOf(res, parser, i);
                } else if ("subLabel".equals(name)) {
                    subLabel = textOf(res, parser, i);
                } else if ("hintIcon".equals(name)) {
                    // The value must be a resource reference, because the attribute's resource id
                    // is what gets loaded.
                    hintIcon = res.getDrawable(parser.getAttributeResourceValue(i, 0), null);
                } else if ("altIcon".equals(name)) {
                    altIcon = res.getDrawable(parser.getAttributeResourceValue(i, 0), null);
                } else if ("mode".equals(name)) {
                    // Read as an integer, with 0 when the value cannot be read as one.
                    mode = parser.getAttributeIntValue(i, 0);
                }
            }
        }

        private static CharSequence textOf(Resources res, XmlResourceParser parser, int i) {
            int id = parser.getAttributeResourceValue(i, 0);
            // A reference such as @string/x is resolved to its text; any other value is used as
            // the raw attribute string.
            return id != 0 ? res.getText(id) : parser.getAttributeValue(i);
        }

        private static int[] parseCodes(String value) {
            String[] parts = value.split(",");
            int[] result = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Each part is trimmed. A non-numeric part throws NumberFormatException, which the
                // parse loop turns into IllegalStateException.
                result[i] = Integer.parseInt(parts[i].trim());
            }
            return result;
        }

        /**
         * Pressed and locked (caps lock) states for the key background.
         */
        public int[] getDrawableState() {
            if (locked) {
                return pressed ? STATE_LOCKED_PRESSED : STATE_LOCKED;
            }
            return pressed ? STATE_PRESSED : STATE_NORMAL;
        }

        public void onPress() {
            // Inverts pressed rather than setting it. KeyboardView pairs each onPress with one
            // onRelease on the same key, so the flag returns to where it started.
            pressed = !pressed;
        }

        public void onRelease(boolean inside) {
            pressed = !pressed;
        }

        public boolean isInside(int px, int py) {
            // The rectangle is half-open. For x 5 and width 100, px from 5 through 104 is inside
            // and 105 is not.
            return px >= x && px < x + width && py >= y && py < y + height;
        }
    }

    /**
     * The key type that BaseKeyboard's own createKey builds.
     */
    public static class Key extends BaseKey {
        public Key(Resources res, KeyParams params, int x, int y, XmlResourceParser parser) {
            super(res, params, x, y, parser);
        }
    }
}
