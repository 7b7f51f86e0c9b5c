package com.baidu.shucheng91.common.data;

/** Which server interface a request goes to: QT reads data, ACT performs an action. */
public enum DataType {
    QT, ACT
}
