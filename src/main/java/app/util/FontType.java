/*
 * Two font choices, LATO and IRANSANS, carrying no extra data.
 */
package app.util;

public enum FontType {
    LATO, IRANSANS;

    FontType() {
    }
}
