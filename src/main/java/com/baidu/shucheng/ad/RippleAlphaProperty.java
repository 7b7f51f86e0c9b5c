package com.baidu.shucheng.ad;

/**
 * Animatable accessor for the ripple alpha. It reads and writes the target object passed in, not
 * the stored layout.
 */
class RippleAlphaProperty extends com.a.b.c_2<MaterialRippleLayout, Integer> {
    final MaterialRippleLayout layout;

    RippleAlphaProperty(MaterialRippleLayout layout, Class type, String property) {
        super(type, property);
        this.layout = layout;
    }

    @Override
    public Integer a(MaterialRippleLayout object) {
        return object.getRippleAlpha();
    }

    @Override
    public void a(MaterialRippleLayout object, Integer value) {
        object.setRippleAlpha(value.intValue());
    }
}
