package com.baidu.shucheng91.zone.channel;

import java.io.Serializable;

/** A channel of the subscription page: its cover, name, source and book count. */
public class ChannelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    String idOnly;
    String image;
    String name;
    String source;
    int count;

    public String getIdOnly() {
        return idOnly;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public int getCount() {
        return count;
    }
}
