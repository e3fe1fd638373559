package com.pelderix.ads;

/** Compile stub of the hidden-string decoder's key step; it decodes nothing. */
final class CipherState {

    /**
     * Leaves both arrays and the index unchanged, so callers get their input back as given.
     */
    static void step(char[] elements, char[] states, int index) {
    }
}
