package com.baidu.shucheng91.zone.style.view;

/** The order a list form puts its rows in: FRIST puts each new row on top, NORMAL at the end. */
public enum LayoutOrder {
    FRIST, NORMAL
}
