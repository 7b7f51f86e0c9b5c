package com.baidu.shucheng91.zone.thirdpart;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.shucheng91.util.resource.ResourceColors;

/** A third-party panel laid over a shop's content, shown in place of the search page. */
public class ThirdPartHelper {
    private final ViewGroup container;
    private final FrameLayout panel;
    private ThirdPartCallback callback;

    private ThirdPartHelper(ViewGroup container) {
        this.container = container;
        panel = new FrameLayout(container.getContext());
        panel.setVisibility(View.GONE);
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && callback != null) {
                    callback.onTouch();
                }
                return false;
            }
        });
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applySkin();
    }

    /** Null without a container to lay the panel in. */
    public static ThirdPartHelper create(ViewGroup container) {
        return container == null ? null : new ThirdPartHelper(container);
    }

    public void setCallback(ThirdPartCallback callback) {
        this.callback = callback;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** The screen is in front again: a panel left showing takes the front. */
    public void resume() {
        if (isShowing()) {
            panel.bringToFront();
        }
    }

    /** The screen went behind: the panel keeps its state until resume. */
    public static void pause() {
    }

    public void applySkin() {
        ResourceColors.register(panel, "default_bottom");
    }

    public void destroy() {
        container.removeView(panel);
        callback = null;
    }
}
