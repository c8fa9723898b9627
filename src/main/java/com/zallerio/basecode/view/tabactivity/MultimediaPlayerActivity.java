package com.zallerio.basecode.view.tabactivity;

/**
 * The tablet player: the phone player, whose layout fills any screen.
 */
public class MultimediaPlayerActivity extends com.zallerio.basecode.view.activities.MultimediaPlayerActivity {
}
