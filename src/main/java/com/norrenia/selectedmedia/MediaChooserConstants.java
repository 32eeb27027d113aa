package com.norrenia.selectedmedia;

/**
 * Shared state of the media picker.
 */
public class MediaChooserConstants {
    /** Number of media picked on the current publish screen. */
    public static int SELECTED_MEDIA_COUNT = 0;
}
