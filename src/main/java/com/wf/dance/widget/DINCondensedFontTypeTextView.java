/*
 * Text view that draws its text in a bold condensed font loaded from the app's assets, applied by
 * every constructor.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DINCondensedFontTypeTextView extends AppCompatTextView{
	public DINCondensedFontTypeTextView(Context context) {
		super(context);
		init();
	}

	public DINCondensedFontTypeTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DINCondensedFontTypeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Skipped while isInEditMode is true, so the layout preview shows the default typeface.
	 * Outside the editor the font file is loaded from assets again for each new instance.
	 */
	private void init() {
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Condensed_Bold.ttf"));
		}
	}
}
