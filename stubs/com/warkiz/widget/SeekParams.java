// Stand-in for warkiz IndicatorSeekBar's SeekParams: the progress reported to onSeeking and whether the user moved it.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
    public boolean fromUser;
}
