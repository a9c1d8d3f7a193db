/*
 * A compat text view that keeps its creating context and holds an image getter for Html-rendered
 * text. The getter looks up a drawable by the given name in this app's package and sizes it to
 * 1.25 times its natural size, truncated to whole pixels, e.g. 40 by 40 becomes 50 by 50.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KT_TextviewEmoji extends AppCompatTextView {
    public Context context;
    private Html.ImageGetter emojiGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            Drawable drawable = KT_TextviewEmoji.this.getResources().getDrawable(KT_TextviewEmoji.this.getResources().getIdentifier(source, "drawable", KT_TextviewEmoji.this.context.getPackageName()));
            drawable.setBounds(0, 0, (int) (((double) drawable.getIntrinsicWidth()) * 1.25d), (int) (((double) drawable.getIntrinsicHeight()) * 1.25d));
            return drawable;
        }
    };

    public KT_TextviewEmoji(Context context) {
        super(context);
        this.context = context;
    }

    public KT_TextviewEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KT_TextviewEmoji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

}
