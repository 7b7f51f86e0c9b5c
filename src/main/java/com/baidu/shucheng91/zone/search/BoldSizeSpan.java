/*
 * Renders spanned text at its unchanged size but with fake-bold strokes.
 */
package com.baidu.shucheng91.zone.search;

import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

class BoldSizeSpan extends RelativeSizeSpan {

	final SearchFilterFactory factory;
	BoldSizeSpan(SearchFilterFactory factory) {
		// A proportion of 1f leaves the text size as it is, so only the boldness differs.
		super(1f);
		this.factory = factory;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setFakeBoldText(true);
	}
	
	@Override
	public void updateMeasureState(TextPaint ds) {
		super.updateMeasureState(ds);
		// Bolding during measurement as well keeps the measured width in step with the bold glyphs
		// that are drawn.
		ds.setFakeBoldText(true);
	}

	
}
