package com.baidu.shucheng91.util.skin;

/** A kind of skinned element, named when a skin is applied to a view of that kind. */
public interface BottomPopupSkin {
}
