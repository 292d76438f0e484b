/*
 * Paints a filled background rectangle behind each line of a TextView's text; the framework calls
 * drawBackground once per line while drawing. The constructor records the view, the view's line
 * count at that moment and a filled, anti-aliased paint. Every line except the last stretches to
 * the view's width, and the last line stretches only to its measured text width.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.LineBackgroundSpan;
import android.widget.TextView;

public class TextBackgroundColorSpan implements LineBackgroundSpan{

	Paint bgPaint;
	TextView target;
	/**
	 * Any value of zero or less makes drawBackground use the font's ascent-to-descent height from
	 * the line top instead of a fixed height above the line bottom.
	 */
	int lineHeight = -1;
	private int bgColor;
	private int textColor;
	int lineCount = 1;

	public TextBackgroundColorSpan(TextView target,int bgColor,int textColor) {
		this(target,bgColor,textColor,-1);
	}
	
	public TextBackgroundColorSpan(TextView target, int bgColor, int textColor, int lineHeight) {
		bgPaint = new Paint();
		this.bgColor = bgColor;
		// Passing -1 leaves both the view's text color and this field unchanged.
		if (textColor!=-1) {
			this.textColor = textColor;
			target.setTextColor(textColor);
		}
		
		this.target = target;
		this.lineHeight = lineHeight;
		
		// The count is read only once, so the last-line test in drawBackground follows the line
		// count at construction time.
		lineCount = target.getLineCount();
		
		bgPaint.setColor(bgColor);
		bgPaint.setStyle(Paint.Style.FILL);// 实心
		bgPaint.setAntiAlias(true);
		
		bgPaint.setColor(this.bgColor);
	}

	@Override
	public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,CharSequence text, int start, int end, int lnum) {
	
		TextPaint paint = target.getPaint();
		int measureText = (int) paint.measureText(text,start,end);
		if(lnum!=lineCount-1) {
			measureText =target.getWidth();
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.descent-fontMetrics.ascent;// 计算文字高度
		if(lineHeight>0) {
			c.drawRect(new RectF(left, bottom - lineHeight, measureText, bottom), bgPaint);
		}else {
			c.drawRect(new RectF(left, top, measureText, top+textHeight), bgPaint);
		}

	}

}
