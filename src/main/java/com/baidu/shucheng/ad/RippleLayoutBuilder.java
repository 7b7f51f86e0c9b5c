/*
 * Wraps an existing view in a new MaterialRippleLayout. Ripple settings are held in fields with
 * defaults set by the constructor, and withAlpha can override the alpha. build() applies the
 * settings, then swaps the view for the ripple layout in its parent, at the same index and with
 * the same layout params.
 */
package com.baidu.shucheng.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RippleLayoutBuilder
{
    private final View view;
    private final Context context;
    private int rippleColor;
    private boolean rippleOverlay;
    private boolean rippleHover;
    private float rippleDiameter;
    private int rippleDuration;
    private float defaultRippleAlpha;
    private boolean rippleDelayClick;
    private int rippleFadeDuration;
    private boolean ripplePersistent;
    private int rippleBackground;
    private boolean rippleInAdapter;
    
    public RippleLayoutBuilder(View view) {
        this.rippleColor = -16777216;
        this.rippleOverlay = true;
        this.rippleHover = true;
        this.rippleDiameter = 35.0f;
        this.rippleDuration = 350;
        // Stored on the 0-255 scale. The default of 0.2 becomes 51.
        this.defaultRippleAlpha = 0.2f * 255.0f;
        this.rippleDelayClick = true;
        this.rippleFadeDuration = 75;
        this.ripplePersistent = false;
        this.rippleBackground = 0;
        this.rippleInAdapter = false;
        this.view = view;
        this.context = view.getContext();
    }
    
    public RippleLayoutBuilder withAlpha(float defaultAlpha) {
        // Expects a fraction from 0 to 1. For example, 0.5 is stored as 127.5, and build()
        // truncates it to 127.
        defaultAlpha *= 255.0f;
        this.defaultRippleAlpha = defaultAlpha;
        return this;
    }
    
    public MaterialRippleLayout build() {
        MaterialRippleLayout layout = new MaterialRippleLayout(context);
        layout.setRippleColor(rippleColor);
        layout.setDefaultRippleAlpha((int)defaultRippleAlpha);
        layout.setRippleDelayClick(rippleDelayClick);
        // The diameter is held in dp and converted to pixels for the view's display density.
        layout.setRippleDiameter((int)MaterialRippleLayout.dpToPx(context.getResources(), (float)rippleDiameter));
        layout.setRippleDuration(rippleDuration);
        layout.setRippleFadeDuration(rippleFadeDuration);
        layout.setRippleHover(rippleHover);
        layout.setRipplePersistent(ripplePersistent);
        layout.setRippleOverlay(rippleOverlay);
        layout.setRippleBackground(rippleBackground);
        layout.setRippleInAdapter(rippleInAdapter);
        ViewGroup.LayoutParams originalParams = this.view.getLayoutParams();
        ViewGroup originalParent = (ViewGroup) this.view.getParent();
        int index = 0;
        // Wrapping a view that is already inside a ripple layout is refused.
        if (originalParent != null && originalParent instanceof MaterialRippleLayout) {
            throw new IllegalStateException("MaterialRippleLayout could not be created: parent of the view already is a MaterialRippleLayout");
        }
        if (originalParent != null) {
            // The index has to be read before removal, because the view must leave its old parent
            // before it can be added to the new layout.
            index = originalParent.indexOfChild(this.view);
            originalParent.removeView(this.view);
        }
        // The wrapped view fills the ripple layout. Its original params go to the layout instead.
        layout.addView(this.view, new ViewGroup.LayoutParams(-1, -1));
        if (originalParent != null) {
            // A view with no parent is still wrapped, and the caller must attach the returned
            // layout.
            originalParent.addView(layout, index, originalParams);
        }
        return layout;
    }
}
