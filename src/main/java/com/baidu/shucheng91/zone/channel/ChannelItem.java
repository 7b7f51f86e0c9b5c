/*
 * Holds one channel as read from the server plus the user's sorting state. Being Serializable, it
 * can be passed or stored whole. Its natural order sorts a list by the user's place, with the
 * server index breaking ties.
 */
package com.baidu.shucheng91.zone.channel;

import java.io.Serializable;

/** A channel of the subscription page: its cover, name, source and book count. */
public class ChannelItem implements Serializable, Comparable<ChannelItem> {
    private static final long serialVersionUID = 1L;

    String idOnly;
    String image;
    String name;
    String source;
    int count;
    String href;
    int index;
    int order;
    boolean selected;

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

    /**
     * Same value as getIdOnly; setId writes that same field.
     */
    public String getId() {
        return idOnly;
    }

    public void setId(String id) {
        idOnly = id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /** The channel's place in the server's list. */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Title and name share one field.
     */
    public String getTitle() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** By the user's order, then by the server's list. */
    @Override
    public int compareTo(ChannelItem other) {
        // Example: two items both with order 1 and indexes 5 and 2 put index 2 first, and order 1
        // comes before order 2000 whatever the index.
        return order != other.order ? Integer.compare(order, other.order) : Integer.compare(index, other.index);
    }
}
