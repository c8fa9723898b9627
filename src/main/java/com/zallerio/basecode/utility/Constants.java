package com.zallerio.basecode.utility;

/**
 * A static field: shared by every screen, and back to 0 when the process restarts.
 */
public class Constants {
    /** Page the home fragment shows: 0 the home page, 4 a section or topic feed. */
    public static int pageType;
}
