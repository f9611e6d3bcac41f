// Stand-in for the youth Banner library (com.youth.banner): the style and indicator-gravity
// constants a Banner takes (the app also passes their values, 1 and 6, as literals).
package com.youth.banner;

public class BannerConfig {

    /** Indicator style: one dot per page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
