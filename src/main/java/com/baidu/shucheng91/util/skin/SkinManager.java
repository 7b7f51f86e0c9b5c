package com.baidu.shucheng91.util.skin;

import android.view.View;

/**
 * Applies the chosen skin to views. Only the built-in skin exists in this build: its colours and
 * drawables are the views' own resources, so applying it leaves a view as its layout made it.
 */
public class SkinManager {

    public static final String DEFAULT_SKIN = "default";

    private static final SkinManager INSTANCE = new SkinManager();

    private String skinName = DEFAULT_SKIN;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** True when the skin in use differs from the one the caller last applied. */
    public static boolean isChanged(String appliedSkinName) {
        return !INSTANCE.skinName.equals(appliedSkinName == null ? DEFAULT_SKIN : appliedSkinName);
    }

    public void applySkin(View view) {
        applySkin(view, 0, false);
    }

    public void applySkin(View view, boolean recursive) {
        applySkin(view, 0, recursive);
    }

    /** flags choose which of the view's parts (background, text, image) take the skin. */
    public void applySkin(View view, int flags, boolean recursive) {
        // the built-in skin is the one the view was made with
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
        return skinName;
    }

    public void applySkin(android.app.Activity activity) {
        applySkin(activity.getWindow().getDecorView(), true);
    }
}
