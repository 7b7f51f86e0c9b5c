/*
 * Draws a single line of text centered in the padded area, cut with an ellipsis when it is too
 * wide, or, while running, scrolls it leftward with a trailing copy so the loop looks continuous.
 * In the scrolling case each onDraw advances scrollOffset by half a dp and invalidates again, so
 * the motion is driven by redraws, and loopCount counts finished passes against repeatCount.
 * sendMarqueeMessage posts message 1010 to handler after delay, and reset clears running and
 * paused, drops that message and returns to the centered offset.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.resource.ResourceColors;

public class MarqueeTextView extends View {

	private static final float textSize = DensityUtil.spToPx(16);

	private static final float dividerWidth = DensityUtil.dipToPxFloat(0.5f);

	boolean running,paused;

	private float textWidth, textHeight, spaceWidth;

	float scrollOffset;

	private Paint paint;

	private Handler handler;

	private String text, marqueeText, extraText, fittedText;

	private float extraWidth;

	private boolean autoMarquee;

	boolean repeatToWindow;

	private long delay;

	/**
	 * -1 means no limit, 0 disables scrolling, and a positive value caps the passes counted in
	 * loopCount.
	 */
	private int repeatCount=-1;

	long loopCount;

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		handler=new MarqueeHandler(this);
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(ResourceColors.getColor("common_text"));

		// Ten spaces, the same gap getMarqueeText puts between copies, so the end of a pass
		// accounts for it.
		spaceWidth=paint.measureText("          ");
	}

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 获取适配可用宽度的文本，超出时以省略号截断
	 * @return 文本内容
	 */
	private String getFittedText() {
		// Cached until setText clears it. Example: 100 px available, "..." 12 px, 10 px per char:
		// characters are kept while width + 10 + 12 <= 100, so eight fit and the result is eight
		// characters plus "..."; if not even the first fits, that first character alone is used.
		if(TextUtils.isEmpty(fittedText)){
			int availableWidth = getAvailableWidth();
			if (availableWidth < textWidth) {
				StringBuilder builder = new StringBuilder();
				// This local textWidth shadows the field and holds the ellipsis width.
				float currentWidth = 0, textWidth = paint.measureText("...");
				for (int i = 0, textSize = text.length(); i < textSize; i++) {
					float charWidth = paint.measureText(text, i, i + 1);
					if ((currentWidth + charWidth + textWidth) <= availableWidth) {
						builder.append(text.charAt(i));
						currentWidth = currentWidth + charWidth;
					} else {
						if (i > 0) {
							builder.append("...");
						} else {
							builder.delete(0, builder.length()).append(text.charAt(0));
						}
						fittedText=builder.toString();
						break;
					}
				}
			} else {
				fittedText=text;
			}
		}
		return fittedText;
	}

	private String getMarqueeText() {
		boolean needE=!TextUtils.isEmpty(extraText);
		// Rebuilt when empty, or when the current extraText is not yet part of it.
		if (TextUtils.isEmpty(marqueeText)||(needE&&!marqueeText.contains(extraText))) {
			String placeholder = "          ";
			marqueeText= needE?placeholder+extraText:"";
			float currentWidth = 0;
			int availableWidth = getAvailableWidth();
			// Finds the shortest prefix of text wider than the available width (or the whole text)
			// and appends it after a gap, so the trailing copy fills the view while the first copy
			// scrolls out.
			for (int i = 0, textSize = text.length(); i < textSize; i++) {
				float charWidth = paint.measureText(text, i, i + 1);
				if ((currentWidth + charWidth) <= availableWidth
						&&(i < textSize - 1)) {
					currentWidth = currentWidth + charWidth;
				} else if (i > 0) {
					marqueeText = marqueeText + placeholder + text.substring(0, i + 1);
					break;
				}
			}
		}
		return marqueeText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!TextUtils.isEmpty(text)) {
			int width = getWidth(), height = getHeight();
			int availableWidth = getAvailableWidth();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), width
					- getPaddingRight(), height - getPaddingBottom());
			String display = text;
			// 设置了滚动次数且未达到，则刷新滚动
			if (running&&(textWidth>availableWidth||extraWidth>0)
					&&(repeatCount<0||(repeatCount>0&&loopCount<repeatCount))) {
				// Scrolling needs running, overflowing text or extra text, and repeatCount
				// negative or loopCount still below a positive repeatCount; while paused the
				// offset is kept and no new frame is requested.
				if(!paused){
					float currentWidth=getCenterOffset()+textWidth+extraWidth;
					float canvasWidth=spaceWidth+currentWidth;
					// A pass ends once the offset has moved past the text, the extra text, the
					// ten-space gap (counted twice when extra text is shown) and one more step.
					float finishWidth=(extraWidth>0?spaceWidth:0)+canvasWidth+dividerWidth;
					if (scrollOffset <= finishWidth) {
						scrollOffset=scrollOffset + dividerWidth;
					} else {
						// Extra text lasts only for the first pass: it is cleared and reset stops
						// running.
						if(extraWidth>0){
							extraText="";
							extraWidth=0;
							reset();
							invalidate();
						}
						scrollOffset=getCenterOffset();
						loopCount++;
					}
					// The trailing copy is appended to the drawn string; the clip rect hides
					// whatever falls outside the padding.
					display =display+ getMarqueeText();
					invalidate();
				}
			}else{
				scrollOffset=getCenterOffset();
				display = getFittedText();
				// When the text is cut, shift left by half the unused width so the ellipsized text
				// is centered.
				if(availableWidth<textWidth){
					scrollOffset =scrollOffset-(availableWidth - paint.measureText(display)) / 2.0f;
				}
			}
			// The baseline uses the font size as text height, centered vertically and lifted by
			// 2dp.
			canvas.drawText(display, getPaddingLeft() - scrollOffset,
					(height + textHeight) / 2.0f - DensityUtil.dipToPxFloat(2), paint);
		}
	}

	public void setText(String textContent) {
		this.text = textContent;
		this.fittedText = null;
		this.marqueeText = null;
		if (paint != null && !TextUtils.isEmpty(textContent)) {
			textWidth = paint.measureText(textContent);
		}
		// For empty text textWidth keeps its previous value; onDraw draws nothing in that case.
		textHeight = textSize;
	}

	public void setAutoMarquee(boolean automaticMarquee) {
		this.autoMarquee = automaticMarquee;
	}

	public void setRepeatToWindow(boolean toWindow){
		this.repeatToWindow=toWindow;
	}

	public void setTextColor(int tintColor) {
		if (this.paint != null) {
			this.paint.setColor(tintColor);
			invalidate();
		}
	}

	public void setRepeatCount(int count) {
		if(this.repeatCount!=count){
			this.repeatCount = count;
			if(this.running){
				sendMarqueeMessage();
			}
		}
	}

	public void setDelay(long milliseconds) {
		this.delay = milliseconds;
	}

	public final void reset(){
		this.running=false;
		this.paused=false;
		this.scrollOffset = getCenterOffset();
		// Without repeatToWindow the count survives a detach and is at least 1, so a finite
		// repeatCount is not restarted by reattaching; with it the count restarts at 0.
		this.loopCount=repeatToWindow?0:(loopCount==0?1:loopCount);
		if (handler.hasMessages(1010)) {
			handler.removeMessages(1010);
		}
		invalidate();
	}

	private void sendMarqueeMessage() {
		// Any pending start message is replaced, so only one is ever queued.
		if (handler.hasMessages(1010)) {
			handler.removeMessages(1010);
		}
		handler.sendEmptyMessageDelayed(1010, delay);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoMarquee) {
			sendMarqueeMessage();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reset();
	}

	private int getAvailableWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	public final float getCenterOffset() {
		int availableWidth = getAvailableWidth();
		// Negative when the text fits, e.g. 60 px text in 100 px gives -20, drawing it 20 px right
		// of the left padding; 0 when it overflows, so it starts left-aligned.
		return availableWidth < textWidth ? 0 : ((textWidth - availableWidth) / 2.0f);
	}

	public final boolean isTextScrolled() {
		// True when the offset is below the resting center offset, as in the cut-text case where
		// it is shifted to center the ellipsized text.
		return scrollOffset<getCenterOffset();
	}
}
