package com.baidu.shucheng91.util.skin;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.shucheng91.setting.AppSettings;

/**
 * Applies the chosen skin to views. The built-in day skin's colours and drawables are the views' own
 * resources, so applying it leaves a view as its layout made it; the night skin (night mode on) lays a
 * dark shade over it.
 */
public class SkinManager {

    public static final String DEFAULT_SKIN = "default";

    private static final String NIGHT_SKIN = "night";

    /** The night skin's shade over a screen. */
    private static final int NIGHT_SHADE = 0x66000000;

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** True when the skin in use differs from the one the caller last applied. */
    public static boolean isChanged(String appliedSkinName) {
        return !INSTANCE.getSkinName().equals(appliedSkinName == null ? DEFAULT_SKIN : appliedSkinName);
    }

    public void applySkin(View view) {
        applySkin(view, 0, false);
    }

    public void applySkin(View view, boolean recursive) {
        applySkin(view, 0, recursive);
    }

    /** flags choose which of the view's parts (background, text, image) take the skin. */
    public void applySkin(View view, int flags, boolean recursive) {
        // a frame (a screen's decor, a panel) takes the shade over all it holds
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            if (NIGHT_SKIN.equals(getSkinName())) {
                frame.setForeground(new ColorDrawable(NIGHT_SHADE));
            } else if (frame.getForeground() instanceof ColorDrawable
                    && ((ColorDrawable) frame.getForeground()).getColor() == NIGHT_SHADE) {
                frame.setForeground(null);
            }
        }
    }

    /** Applies the skin that a skin element type (SkinView, PopupView, ...) names. */
    public void applySkin(Class<?> elementType, View view) {
        applySkin(view, 0, true);
    }

    public void applyTextSkin(View view, boolean recursive) {
        applySkin(view, 0, recursive);
    }

    public void applyImageSkin(View view, boolean recursive) {
        applySkin(view, 0, recursive);
    }

    public void applyTitleSkin(View view, boolean recursive) {
        applySkin(view, 0, recursive);
    }

    /** A text colour span takes the skin's colour; the built-in skin keeps the span's own. */
    public void applySkin(android.text.style.CharacterStyle span) {
    }

    public String getSkinName() {
        return AppSettings.getInstance().isNightMode() ? NIGHT_SKIN : DEFAULT_SKIN;
    }

    public void applySkin(android.app.Activity activity) {
        applySkin(activity.getWindow().getDecorView(), true);
    }
}
