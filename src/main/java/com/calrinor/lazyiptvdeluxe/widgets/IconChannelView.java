/*
 * Paints a channel icon, either as a picture or as a lettered placeholder built from the channel
 * name. loadIcon clears earlier state, splits the name into uppercase word groups and, when a URL
 * is given, starts an asynchronous load through ImageLoaderManager whose callbacks store the
 * bitmap and redraw; setResource instead decodes a drawable at once. onDraw prefers the bitmap,
 * scaled to fit over an optional rounded background and tinted when a filter is set, and otherwise
 * picks a text layout by the number of word groups. Colors, corner radius and fonts are read once
 * in initAttributes.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;


import app.settings.IconBackground;

import app.util3.ImageLoaderManager;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public class IconChannelView extends View {
	
	/**
	 * Holds the drawable id from setResource; loadIcon resets it to null.
	 */
	public Integer resourceId;
	public int backgroundColor, titleColor,  letterColor, iconColorTint, cornerRadius;
	/**
	 * Picture to show; while it is non-null and usable, onDraw draws it instead of the text
	 * layouts.
	 */
	public Bitmap bitmap;
	public ImageSize imageSize;
	/**
	 * Target of the pending load, kept so clearImage can cancel it.
	 */
	public ImageAware imageRequest;
	public String imageUrl, text, initial;
	public Typeface typefaceBold;
	public Typeface typefaceRegular;
	public IconBackground modeIconBackground;
	public ColorFilter colorFilter;
	/**
	 * Word groups from splitWords; null until loadIcon runs, and onDraw draws no text while it is
	 * null.
	 */
	public ArrayList<String>words;
	
	public IconChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
		initAttributes(context, attrs);
	}
	
	/**
	 * First grays the image, then maps each channel c of the tint as out = gray * (1 - c / 255) +
	 * c, so black becomes the tint color and white stays white. With a red of 200, gray 0 gives
	 * 200 and gray 255 gives 255. Alpha passes through unchanged.
	 */
	public static ColorFilter createTintFilter(int tintColor) {
	    final float rgb = 255f;            
	    final float r = Color.red(tintColor);
	    final float g = Color.green(tintColor);
	    final float b = Color.blue(tintColor);
	    final float matrix[] = {
	        1f, -(r / rgb), 0f, 0f, r,//r
	        1f, -(g / rgb), 0f, 0f, g,//g
	        1f, -(b / rgb), 0f, 0f, b,//b
	        0f, 0f, 0f, 1f, 0f };//a
        
	    final ColorMatrix blackAndWhite = new ColorMatrix();
	    blackAndWhite.setSaturation(0);
	    blackAndWhite.postConcat(new ColorMatrix(matrix));
	    
	    return new ColorMatrixColorFilter(blackAndWhite);
	}
	 
	
	private int getRound() {
		return cornerRadius;
	}

	/**
	 * Composes a w by h bitmap: an optional rounded background from modeIconBackground, then the
	 * picture scaled to fit and centered. Returns null when there is no usable bitmap or any step
	 * throws, so onDraw falls back to text.
	 */
	public Bitmap createIconBitmap(int w, int h) {
		if (bitmap == null || bitmap.isRecycled())
			return null;

		try {
			final Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
							
			Paint paint = new Paint();

			if(modeIconBackground != null && !modeIconBackground.equals(IconBackground.transparent)){
				
				final Rect rect = new Rect(0 + 0, 0, 0 + w, 0 + h);
				final RectF rectF = new RectF(rect);
				final int round  =getRound();
				paint.setColor(modeIconBackground.getColor());
				paint.setAlpha(modeIconBackground.getAlpha());
				// The background takes its alpha from the mode; alpha is set back to 255 so the
				// picture itself is drawn opaque.
				canvas.drawRoundRect(rectF, round, round, paint);
				paint.setAlpha(255);
			}
			
			final int width = w - 0;
			final int height = h - 0;
			
			// The smaller ratio keeps the whole picture inside the box: a 200 by 100 picture in
			// 100 by 100 gives factor 0.5, a 100 by 50 target, left 0 and top 25.
			final float factor = Math.min((float) (width) / (float) bitmap.getWidth(), (float) (height) / (float) bitmap.getHeight());
			final int targetWidth = (int) (bitmap.getWidth() * factor);
			final int targetHeight = (int) (bitmap.getHeight() * factor);
			int left = 0 + Math.abs(targetWidth - width) / 2;
			int top = 0 + Math.abs(targetHeight - height) / 2;
						
			final Bitmap target = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

			// The tint filter affects only the picture, not the background already drawn.
			if(colorFilter!= null)
				paint.setColorFilter(colorFilter);			
			
			canvas.drawBitmap(target, left, top, paint);
			
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public final int getTenthSize(int lenght) {
		return lenght / 10;
	}
	
	public final int getQuarterSize(int lenght){
		return lenght / 4;
	}

	/**
	 * Layout for one word group: the initial large and bold in the middle, the group along the
	 * bottom. For a 100 by 100 view the displacement is 10 and the text size 25, so the initial is
	 * 55 pixels tall with its baseline at 55, and the word's baseline sits at 90.
	 */
	public final void drawSingleWord(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		
		final int dispacement = getTenthSize(w);
		final int textsize = getQuarterSize(h);
		final int textspace = dispacement * 2;
		
		//background
		drawBackground(canvas);

		if(!TextUtils.isEmpty(initial)){
			final int centerW = w / 2;
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(titleColor);
			paint.setTypeface(typefaceBold);
			paint.setTextSize(h- textsize - textspace);
			// The diagonal gradient fades the initial from the title color into the background
			// color.
			paint.setShader(new LinearGradient(textsize + dispacement, textsize + dispacement, w- textsize - dispacement, w- textsize - dispacement, titleColor, backgroundColor, Shader.TileMode.CLAMP));
			canvas.drawText(initial, centerW, h - textsize - textspace, paint);
		}
		

		if(words.size() > 0){			
			final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
			paintText.setTextSize(textsize);
			paintText.setColor(letterColor);
			paintText.setTypeface(typefaceRegular);
			
			final LinearGradient gradient = new LinearGradient(w/ 4, h - dispacement, w, h - dispacement, letterColor, backgroundColor, Shader.TileMode.CLAMP);
			paintText.setShader(gradient);
			
			// Groups longer than six characters are left-aligned at the displacement; shorter ones
			// are centered.
			if(words.get(0).length() > 6){
				canvas.drawText(words.get(0) , dispacement, h - dispacement, paintText);
			}
			else {
				paintText.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(words.get(0) , w/2, h- dispacement, paintText);
			}
		}

	}

	/**
	 * Fills the area inside the padding with the background color, with corners rounded by
	 * cornerRadius; each text layout calls it first.
	 */
	public final void drawBackground(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		final int round = getRound();
		
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(backgroundColor);
		
		final RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		canvas.drawRoundRect(rectF, round, round, paint);
	}  

	
	/**
	 * Also used for zero groups, which draw only the background, and for more than three, where
	 * only the first three are drawn. For a 100-pixel view the baselines fall at 35, 60 and 85,
	 * with the middle line indented to 15.
	 */
	public final void drawThreeWords(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		
		final int dispacement = getTenthSize(w);
		final int textSize = getQuarterSize(h);

		drawBackground(canvas);
		
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// One horizontal gradient, from x = 2 * displacement to the right edge, fades every line
		// into the background.
		final LinearGradient gradient = new LinearGradient(dispacement * 2, 0, w, 0, letterColor, backgroundColor, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		
		int origin = dispacement;
		if(words.size() > 0){	
			paint.setTextSize(textSize);
			paint.setColor(letterColor);
			paint.setTypeface(typefaceRegular);
			
			canvas.drawText(words.get(0) , dispacement, origin + textSize, paint);
		}
		
		origin = textSize + dispacement;
		if(words.size() > 1){	
			paint.setTextSize(textSize);
			paint.setColor(letterColor);
			paint.setTypeface(typefaceRegular);
			
			canvas.drawText(words.get(1) , dispacement * 1.5f, origin + textSize, paint);
		}
		
		origin = textSize * 3 + dispacement;
		if(words.size() > 2){	
			paint.setTextSize(textSize);
			paint.setColor(letterColor);
			paint.setTypeface(typefaceRegular);
			
			canvas.drawText(words.get(2) , dispacement, origin, paint);
		}
	}

	public final void drawTwoWords(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		
		final int dispacement = getTenthSize(w);
		final int textSize = getQuarterSize(h);
		final int textspace = dispacement * 2;

		
		//background
		drawBackground(canvas);
		
		
		if(!TextUtils.isEmpty(initial)){
			// The initial is moved left of center by half the text size, leaving the right strip
			// for the rotated second group; for a 100-pixel view it is centered at 37.
			final int centerW = (w-textSize) / 2;
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(titleColor);
			paint.setTypeface(typefaceBold);
			paint.setTextSize(h- textSize - textspace);
			paint.setShader(new LinearGradient(textSize + dispacement, textSize + dispacement,  w - textSize - dispacement, w - textSize - dispacement, titleColor, backgroundColor, Shader.TileMode.CLAMP));
			canvas.drawText(initial, centerW, h - textSize - textspace, paint);
		}
		
		
		if(words.size() > 0){			
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(textSize);
			paint.setColor(letterColor);
			paint.setTypeface(typefaceRegular);
			
			final LinearGradient gradient = new LinearGradient(w/ 4, h - dispacement, w, h - dispacement, letterColor, backgroundColor, Shader.TileMode.CLAMP);
			paint.setShader(gradient);
			
			canvas.drawText(words.get(0) , dispacement, h - dispacement, paint);
		}

		// The second group is turned 90 degrees counterclockwise around (w - textSize, 2 *
		// displacement); for a 100-pixel view its anchor lands at (90, 70) and it reads upward
		// along the right edge. The save and restore keep the rotation from affecting later
		// drawing.
		if(words.size() > 1){
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			canvas.save();
			paint.setTextSize(textSize);
			paint.setColor(letterColor);
			paint.setTypeface(typefaceRegular);
			canvas.rotate(-90, w - textSize, dispacement * 2);
			paint.setShader(new LinearGradient(textSize, 0 , w, 0, letterColor, backgroundColor, Shader.TileMode.CLAMP));
			canvas.drawText(words.get(1) , textSize, dispacement+ textSize, paint);
			canvas.restore();
		}
	}

	/**
	 * Builds the filter from the current iconColorTint, which is set only from XML attributes;
	 * createIconBitmap applies it to bitmap icons.
	 */
	public void setTintEnabled(boolean modeTintIcon) {
		if(modeTintIcon)
			colorFilter = createTintFilter(iconColorTint);
		else
			colorFilter = null;
		
	}
	
	/**
	 * Reads attributes by their index and resets the background mode and tint. The corner radius
	 * falls back to 5 pixels when absent. Every load request uses a square image size taken from
	 * the touch_iconchannel_size dimension.
	 */
	public final void initAttributes(Context context, AttributeSet attributeSet){
		final int size = context.getResources().getDimensionPixelSize(R.dimen.touch_iconchannel_size);
		imageSize = new ImageSize(size, size);
        
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.IconChannelView);
        try
        {        	
            backgroundColor = ta.getColor(1, 0xFF444444);
            titleColor = ta.getColor(3, 0xFFFFFFFF);
            letterColor = ta.getColor(4, 0xFFFFFFFF);
            iconColorTint = ta.getColor(2, Color.TRANSPARENT);
            // Attribute indexes follow the order of R.styleable.IconChannelView.
            cornerRadius = ta.getDimensionPixelSize(5, 5);
        } finally {
            ta.recycle();
        }
        
        modeIconBackground = IconBackground.transparent;
        colorFilter = null;
		
        typefaceBold = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
		typefaceRegular = ResourcesCompat.getFont(getContext(), R.font.robotocondensed_regular);
	}
	
	/**
	 * Sets initial to the first character uppercased and fills words by merging space-separated
	 * uppercase tokens. A token joins the last group when that group has at most three characters,
	 * or when group and token together have at most six; otherwise it starts a new group. "THE BIG
	 * CHANNEL ONE" gives [THE BIG, CHANNEL, ONE]. words must already be a list, as loadIcon
	 * ensures.
	 */
	public final void splitWords(String description){
		if(!TextUtils.isEmpty(description)){
			initial = description.substring(0, 1).toUpperCase();
			int words2Join = 3;
			String[] descriptionBreakdown = description.toUpperCase().split(" ");
			if(descriptionBreakdown != null){			
				for(String s: descriptionBreakdown){
					boolean addNew = true;
					int last = words.size() - 1;
					String lastWord = words.size() == 0 ? "" : words.get(last);
					if(last >= 0){
						if(lastWord.length() > words2Join){
							if(lastWord.length() + s.length() <= words2Join + 3)
								addNew = false;
						}
						else
							addNew = false;
					}
					if(!addNew)
						words.set(last, words.get(last).concat(" ").concat(s));
					else
						words.add(s);
				}
			}
		}
	}

	/**
	 * Drops the current picture and cancels the pending load through ImageLoaderManager before
	 * forgetting the request.
	 */
	public void clearImage(){
        bitmap = null;
        if(imageRequest != null)
        	ImageLoaderManager.getInstance().cancelDisplay(imageRequest);
    	
        imageRequest = null;
    }
	
	/**
	 * Clears the previous picture, words and resource id, then splits the text first so the
	 * lettered layout can be drawn while the picture loads. The request uses a NonViewAware target
	 * of imageSize with crop scaling, so the result arrives only through this listener.
	 */
	public void loadIcon(final String text, final String url){
		this.imageUrl = url;
		this.text = text;
		this.initial = null;
		this.words = new ArrayList<String>();
		
		clearImage();
		resourceId = null;
		
		splitWords(text);
		
		if(!TextUtils.isEmpty(imageUrl)){
			imageRequest = new NonViewAware(imageSize, ViewScaleType.CROP);
						
			ImageLoaderManager.getInstance().loadImage(imageUrl, imageRequest, new ImageLoaderManager.ImageLoadListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					invalidate();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// From the next onDraw on, the stored picture takes priority over the text.
					bitmap = loadedImage;
					
					invalidate();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					// The words are rebuilt from a fresh list, and only while the view still shows
					// this text.
					if(TextUtils.equals(text, IconChannelView.this.text)){
						words = new ArrayList<String>();
						splitWords(text);
					}
				}
			});
		}
	}
	
	

	public int getIconColorTint() {
		return iconColorTint;
	}


	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
	    
	    // The composed copy is made at canvas size, drawn, then recycled, and the return skips the
	    // text. If composing yields null, drawing falls through to the text layouts.
	    if(bitmap != null){
	    	Bitmap resized = createIconBitmap(canvas.getWidth(), canvas.getHeight());
	    	if(resized != null){
	    		canvas.drawBitmap(resized, 0,0,  new Paint());
		    	resized.recycle();
		    	
		    	return;
	    	}
		 }
 
        if(words != null){
			final int lenght = words.size(); 
			// One group uses the single-word layout and two the two-word layout; any other count,
			// including zero, uses the three-word layout.
			switch (lenght) {
			case 1:
				drawSingleWord(canvas);
				break;
				
			case 2:
				drawTwoWords(canvas);
				break;

			default:
				drawThreeWords(canvas);
				break;
			}
        }
    }

	
	
	/**
	 * A non-transparent mode draws a rounded rectangle in the mode's color and alpha behind bitmap
	 * icons; no redraw is requested here.
	 */
	public void setModeIconBackground(IconBackground modeIconBackground) {
		this.modeIconBackground = modeIconBackground;		
	}
	
    /**
     * Decodes the drawable synchronously and clears the URL and text, while words and initial stay
     * as they were.
     */
    public void setResource(int resId){
    	resourceId = resId;
    	
    	clearImage();
    	
    	bitmap = android.graphics.BitmapFactory.decodeResource(getContext().getResources(), resourceId);
    	imageUrl = null;
    	text = null;
	}
}
