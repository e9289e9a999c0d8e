/*
 * Formats number picker values with at least two digits, so 5 shows as 05 and 12 stays 12.
 */
package app.listeners;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int i) {
        return String.format("%02d", i);
    }
}
