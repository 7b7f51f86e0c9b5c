package com.baidu.netprotocol;

import java.io.Serializable;

/** Base of the entries that answers carry, so they can travel in intents and bundles. */
public class Args implements Serializable {
    private static final long serialVersionUID = 1L;
}
