package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Reshapes the standard text toast into a horizontal row with an optional icon to the left of the
 * message.
 */
public class ToastMessage {

	Context mContext;
    Toast toast;
    private static final int TOAST_IMAGE_ID = 1;

    public ToastMessage(Context context)
    {
    	mContext = context;
    	toast = null;
    }
    
    /**
     * The toast is kept so Cancel can dismiss only the most recent one.
     */
    public void Show(int imageResId, String text, float fontPt, int duration)
    {
    	toast = makeImageToast(mContext, imageResId, fontPt, text, duration, false);
    	toast.show();
    }
    public void Show(int imageResId, String text, float fontPt, boolean fontScale, int duration)
    {
    	toast = makeImageToast(mContext, imageResId, fontPt, text, duration, fontScale);
    	toast.show();
    }
    
    public void Cancel()
    {
    	if (toast!=null)
    		toast.cancel();
    }
    
    
    private Toast makeImageToast(Context context, int resId, float fontPt, CharSequence message, int duration, boolean fontScale) {
        // Make standard toast with the regular Android
        // toast layout.
        toast = Toast.makeText(context, message, duration);
        
        View toastView = toast.getView();
        LinearLayout group = null;
        TextView tv = null;
        
        // Step one: extract information from the newly created view.
        if (toastView instanceof LinearLayout) {
            // Find the LinearLayout that is the root
            // of the toast.
            group = (LinearLayout)toastView;
            // Only the layout made of one TextView is recognised. Any other layout is returned
            // untouched.
            if (group.getChildCount() == 1) {
                // The only child will be the TextView that contains the
                // message.
                View child = group.getChildAt(0);
                if (child instanceof TextView) {
                    // The message.
                    tv = (TextView)child;
                }
            }
        }
        
        
        if (group==null || tv == null) {
            // Oops, something is wrong with our toast view.
            // Better return what we have.
            return toast;
        }

        // Step two: modify the new view.
                
        // Modify the font if a font size greater than zero was supplied.
        if (fontPt > 0) {
        	// With fontScale, fontPt goes to setTextSize as is. Otherwise getScaledTextSize turns
        	// it into pixels.
        	if (fontScale)
        		tv.setTextSize(fontPt);
        	else {
        		float t = getScaledTextSize(context, fontPt);
        		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        	}
        }
        
        // Stretch the message view to the full width.
        ViewGroup.LayoutParams layout = tv.getLayoutParams();
        ((LinearLayout.LayoutParams)layout).width = ViewGroup.LayoutParams.MATCH_PARENT;

        
        // If an image was supplied, create an ImageView for it
        // and add it to the LinearLayout which is the root
        // of the toast view.
        if (resId > 0) {
            // The icon is 25dp square with a 15dp gap to the text. At density 2.0 that is 50px and
            // 30px.
            int pix25 = dipToPixel(context, 25f);
            int pix15 = dipToPixel(context, 15f);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pix25, pix25);
            lp.setMargins(0, 0, pix15, 0);
            lp.gravity=Gravity.CENTER_VERTICAL;

        	// Make the new image view.
            ImageView image = new ImageView(context);
            image.setId(TOAST_IMAGE_ID);
            image.setImageResource(resId);
            image.setLayoutParams(lp);
           
        	// modify layout
            group.setOrientation(LinearLayout.HORIZONTAL);
            // Index 0 puts the image before the TextView, so in horizontal orientation it sits on
            // the left.
            group.addView(image,0);
        }

        // Last step: return the modified Toast view.
        return toast;
    }
	
	/**
	 * This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param context Context to get resources and device specific display metrics
	 * @param dip A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return An int value to represent px equivalent to dp depending on device density
	 */
	public static int dipToPixel(Context context, float dip){
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel: 25dp at density 1.5 gives 37.5
	    // + 0.5, which is 38.
	    return (int) (dip * scale + 0.5f);
	}
	
	/**
	 * This method converts dp unit to pixels using the scaled (font) density.
	 * 
	 * @param context Context to get resources and device specific display metrics
	 * @param dip A value in dp unit. Which we need to convert into pixels
	 * @return An int value to represent px equivalent to dp with font scaling applied
	 */
	public static int dipToPixelScaled(Context context, float dip){
	    // scaledDensity includes the user's font-size setting, unlike density.
	    final float scale = context.getResources().getDisplayMetrics().scaledDensity;
	    return (int) (dip * scale + 0.5f);
	}

	/**
	 * This method converts a text size to one scaled by font density and screen width.
	 * 
	 * @param context Context to get resources and device specific display metrics
	 * @param dp A text size to scale
	 * @return A float value to represent the scaled text size
	 */
    public static float getScaledTextSize(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // This is integer division: a 1080px width gives 3, not 3.375, and widths under 320 give
        // 0.
        final float scaleAd =  context.getResources().getDisplayMetrics().widthPixels / 320;

        // For example, 10 at scaledDensity 2.625 and factor 3 gives 10 × 2.625 × 3 + 0.5 = 79.25.
        return (dp*scale*scaleAd + 0.5f);
    }
}
