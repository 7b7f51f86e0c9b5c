/*
 * Adapter that lets a nineoldandroids animator read and write a MaterialRippleLayout's ripple
 * alpha as an Integer, through getRippleAlpha and setRippleAlpha on the animated object.
 */
package com.baidu.shucheng.ad;

import com.nineoldandroids.util.Property;

class RippleAlphaProperty extends Property<MaterialRippleLayout, Integer> {
    final MaterialRippleLayout layout;

    RippleAlphaProperty(MaterialRippleLayout layout, Class type, String property) {
        super(type, property);
        this.layout = layout;
    }

    @Override
    public Integer get(MaterialRippleLayout object) {
        return object.getRippleAlpha();
    }

    @Override
    public void set(MaterialRippleLayout object, Integer value) {
        object.setRippleAlpha(value.intValue());
    }
}
