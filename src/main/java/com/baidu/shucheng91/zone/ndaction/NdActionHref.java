package com.baidu.shucheng91.zone.ndaction;

import com.baidu.netprotocol.NdDataConst.FrameUserDoType;

/** What a form button's "ndaction:" link asks the user to do. */
public class NdActionHref {

    /** The type whose name (underscores left out) is the link's action name, any case; NONE otherwise. */
    public static FrameUserDoType getUserDoType(String href) {
        NdAction2 action = NdAction2.parse(href);
        if (action != null) {
            for (FrameUserDoType type : FrameUserDoType.values()) {
                if (type.name().replace("_", "").equalsIgnoreCase(action.getName())) {
                    return type;
                }
            }
        }
        return FrameUserDoType.NONE;
    }

    /** A link that sends the user's input (its parameter submit=1): drawn as the main button. */
    public static boolean isSubmit(String href) {
        NdAction2 action = NdAction2.parse(href);
        return action != null && "1".equals(action.getParameter("submit"));
    }
}
