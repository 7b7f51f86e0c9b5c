/*
 * Turns a style page's UTF-8 JSON into a title and a list of forms, with each form's items typed
 * by its style. A custom Gson deserializer for FormEntity first reads the form plainly, then looks
 * up its style in ITEM_TYPES and re-reads each dataItemList element as that item class. The static
 * block fills ITEM_TYPES before GSON is built, and both are shared by every instance and only read
 * afterwards.
 */
package com.baidu.netprotocol;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** A style page as the server sends it (JSON): its title and its forms in order. */
public class NdStyleFormData implements Serializable {
    public String title;
    public ArrayList<FormEntity> formList;

    public NdStyleFormData() {
    }

    /** The item kind the forms of a style are read as (a banner's item with historyData is a book); a style not named here gives plain items. */
    private static final java.util.Map<NdDataConst.FormStyle, Class<? extends FormEntity.StyleForm>> ITEM_TYPES =
            new java.util.EnumMap<NdDataConst.FormStyle, Class<? extends FormEntity.StyleForm>>(NdDataConst.FormStyle.class);
    /**
     * PLAIN has no adapter registered, so reading FormEntity through it inside the deserializer
     * does not call the deserializer again and recurse.
     */
    private static final Gson PLAIN = new Gson();
    private static final Gson GSON;

    static {
        ITEM_TYPES.put(NdDataConst.FormStyle.COMMENT, FormEntity.StyleForm9.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, FormEntity.StyleForm7.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.DETAIL_HASTEN, FormEntity.StyleForm11.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.DETAIL_HERO, FormEntity.StyleForm10.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.DETAIL_WEB, FormEntity.StyleForm8.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.LINEAR_SCROLLING, FormEntity.StyleForm13.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.PUSH_STATUS, FormEntity.StyleForm20.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.PYH_CONTENT, FormEntity.StyleForm17.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.RANK_LIST, FormEntity.StyleForm18.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.READ_PROGRESS, FormEntity.StyleForm1.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.TOP_IMG, FormEntity.StyleForm4.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.WIN_AD, FormEntity.StyleForm1.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.WIN_EDIT, FormEntity.StyleForm14.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.WIN_MESSAGE, FormEntity.StyleForm5.class);
        ITEM_TYPES.put(NdDataConst.FormStyle.WIN_MIX, FormEntity.StyleForm4.class);
        GSON = new com.google.gson.GsonBuilder().registerTypeAdapter(FormEntity.class,
                (com.google.gson.JsonDeserializer<FormEntity>) (json, type, context) -> {
                    FormEntity entity = PLAIN.fromJson(json, FormEntity.class);
                    // A null or unmapped style gives a null itemType, which leaves dataItemList
                    // exactly as PLAIN read it.
                    Class<? extends FormEntity.StyleForm> itemType = ITEM_TYPES.get(entity.style);
                    com.google.gson.JsonElement items = json.getAsJsonObject().get("dataItemList");
                    // The array check guards getAsJsonArray, which throws on a non-array; a
                    // missing or non-array value keeps the plainly read list.
                    if (itemType != null && items != null && items.isJsonArray()) {
                        entity.dataItemList = new ArrayList<FormEntity.StyleForm>();
                        for (com.google.gson.JsonElement item : items.getAsJsonArray()) {
                            // a banner's book (its reading history) is read as a book item
                            boolean book = itemType == FormEntity.StyleForm1.class && item.getAsJsonObject().has("historyData");
                            entity.dataItemList.add(PLAIN.fromJson(item, book ? FormEntity.StyleForm100.class : itemType));
                        }
                    }
                    return entity;
                }).create();
    }

    public NdStyleFormData(byte[] data) {
        // Gson returns null for empty input, which leaves both fields null; malformed JSON throws
        // out of the constructor. The fields are copied one by one because a constructor cannot
        // replace this.
        NdStyleFormData parsed = GSON.fromJson(new String(data, StandardCharsets.UTF_8), NdStyleFormData.class);
        if (parsed != null) {
            title = parsed.title;
            formList = parsed.formList;
        }
    }
}
