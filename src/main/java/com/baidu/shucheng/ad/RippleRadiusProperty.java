/*
 * Adapter that lets a nineoldandroids animator read and write a MaterialRippleLayout's ripple
 * radius as a Float, through getRadius and setRadius on the animated object.
 */
package com.baidu.shucheng.ad;

import com.nineoldandroids.util.Property;

class RippleRadiusProperty extends Property<MaterialRippleLayout, Float> {
    final MaterialRippleLayout layout;

    RippleRadiusProperty(MaterialRippleLayout layout, Class type, String property) {
        super(type, property);
        this.layout = layout;
    }

    @Override
    public Float get(MaterialRippleLayout object) {
        return object.getRadius();
    }

    @Override
    public void set(MaterialRippleLayout object, Float value) {
        object.setRadius(value.floatValue());
    }
}
