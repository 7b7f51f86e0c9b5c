package com.baidu.shucheng.ad;

/**
 * Animatable accessor for the ripple radius. It reads and writes the target object passed in, not
 * the stored layout.
 */
class RippleRadiusProperty extends com.a.b.c_2<MaterialRippleLayout, Float> {
    final MaterialRippleLayout layout;

    RippleRadiusProperty(MaterialRippleLayout layout, Class type, String property) {
        super(type, property);
        this.layout = layout;
    }

    @Override
    public Float a(MaterialRippleLayout object) {
        return object.getRadius();
    }

    @Override
    public void a(MaterialRippleLayout object, Float value) {
        object.setRadius(value.floatValue());
    }
}
