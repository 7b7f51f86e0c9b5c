/*
 * Lays tab views out side by side in equal-width slots and draws a short vertical divider between
 * neighbours. setTabs rebuilds the children from TabInfo view factories, attaches a
 * TabClickListener to each and applies the skin. setTabSelected marks one child selected and
 * remembers its index. That index survives instance-state saving through SavedState, and after a
 * restore it is applied by the next setTabs call, which clicks the remembered child.
 */
package com.baidu.shucheng91.view.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng91.common.tab.TabInfo;
import com.baidu.shucheng91.common.tab.TabViewFactory;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.Skinnable;

public class SplitTabBarView extends LinearLayout implements Skinnable {
   /**
    * Length in pixels of each divider line. It stays 0 until setDividerHeight is called, so the
    * lines have zero length before that.
    */
   private int dividerHeight;
   private Paint dividerPaint;
   /**
    * -1 means no selection. It is set by setTabSelected and restored from SavedState.
    */
   private int selectedIndex;

   public SplitTabBarView(Context context) {
      this(context, (AttributeSet)null);
   }

   public SplitTabBarView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Without this, a ViewGroup with no background skips draw(), and the dividers would never be
      // painted.
      this.setWillNotDraw(false);
      // 0 is horizontal orientation and 16 is Gravity.CENTER_VERTICAL.
      this.setOrientation(0);
      this.setGravity(16);
      this.dividerPaint = new Paint();
      this.dividerPaint.setAntiAlias(true);
      this.selectedIndex = -1;
   }

   public void setDividerColor(int color) {
      if(this.dividerPaint != null) {
         this.dividerPaint.setColor(color);
      }

   }

   public void setDividerHeight(int height) {
      this.dividerHeight = height;
   }

   // Draws a vertically centred divider to the right of every child except the last.
   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount - 1; ++i) {
         View child = this.getChildAt(i);
         int top = this.getPaddingTop() + child.getPaddingTop();
         // Centres the line within the height left after both paddings. With a height of 48, no
         // padding and dividerHeight 20, startY is (48 - 20) / 2 = 14, and the line runs from y 14
         // to 34 at the child's right edge.
         int startY = (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() - child.getPaddingTop() - child.getPaddingBottom() - this.dividerHeight) / 2 + top;
         canvas.drawLine((float)child.getRight(), (float)startY, (float)child.getRight(), (float)(startY + this.dividerHeight), this.dividerPaint);
      }

   }

   public void setTabs(TabInfo... tabs) {
      // Existing children are dropped first, so a null array leaves the bar empty.
      this.removeAllViews();
      if(tabs != null) {
         for(TabInfo tab : tabs) {
            View view = null;
            if(tab != null) {
               TabViewFactory factory = tab.getViewFactory();
               if(factory != null) {
                  view = factory.createView(this.getContext());
                  if(view != null) {
                     view.setOnClickListener(new TabClickListener(this, tab));
                     if(view instanceof TextView) {
                        SkinManager.getInstance().applySkin(view, 2, false);
                     } else if(view instanceof ImageView) {
                        SkinManager.getInstance().applySkin(view, 16, false);
                     }
                  }
               }
            }

            // A null tab, a missing factory or a null created view still gets an empty
            // placeholder, so child indexes keep matching tab positions.
            if(view == null) {
               view = new View(this.getContext());
            }

            // Width 0 with weight 1 and MATCH_PARENT height gives every tab an equal share of the
            // bar's width.
            this.addView(view, new LayoutParams(0, -1, 1.0F));
         }

         // Re-select the tab that was selected before the tabs were replaced.
         if(this.selectedIndex != -1 && this.selectedIndex < this.getChildCount()) {
            // performClick fires whatever click listener the child has, as a tap would. A
            // remembered index at or beyond the new child count is ignored.
            this.getChildAt(this.selectedIndex).performClick();
            return;
         }
      }

   }

   /**
    * The range is not checked: an index outside the children leaves every child unselected but is
    * still remembered for the next setTabs.
    */
   public void setTabSelected(int index) {
      this.selectedIndex = index;
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         boolean selected;
         if(i == index) {
            selected = true;
         } else {
            selected = false;
         }

         this.getChildAt(i).setSelected(selected);
      }

   }

   @Override
   public void setColorFilter(ColorFilter filter) {
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if(child instanceof TextView) {
            SkinManager.getInstance().applySkin(child, 2, false);
         } else if(child instanceof ImageView) {
            SkinManager.getInstance().applySkin(child, 16, false);
         }
      }

   }

   @Override
   protected Parcelable onSaveInstanceState() {
      SavedState state = new SavedState(super.onSaveInstanceState());
      state.selectedIndex = this.selectedIndex;
      return state;
   }

   @Override
   protected void onRestoreInstanceState(Parcelable parcelable) {
      // The cast assumes the state came from onSaveInstanceState above. A saved -1 does not
      // overwrite the current index, and nothing is reselected here; the index takes effect at the
      // next setTabs.
      SavedState state = (SavedState)parcelable;
      super.onRestoreInstanceState(state.getSuperState());
      if(state.selectedIndex != -1) {
         this.selectedIndex = state.selectedIndex;
      }

   }
}
