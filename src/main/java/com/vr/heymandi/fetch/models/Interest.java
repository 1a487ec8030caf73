/*
 * An interest option with an id, field, Chinese and English names and an icon name, plus UI state:
 * whether it is selected and which button view shows it. getIcon swaps some icon names for
 * seasonal ones during the Xmas period.
 */
package com.vr.heymandi.fetch.models;

import com.vr.heymandi.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class Interest {

    private String id;
    private String field;

    @SerializedName("name_chinese")
    private String chineseName;

    @SerializedName("name_english")
    private String englishName;
    private String icon;

    /**
     * Double-brace initialization builds an anonymous HashMap subclass. It is shared by all
     * instances, and getIcon only reads it.
     */
    private static Map<String, String> iconMap = new HashMap<String, String>() {{
        put("hey_cat_food", "ic_hey_cat_gift");
        put("hey_cat_game", "ic_hey_cat_sock");
        put("hey_cat_movie", "ic_hey_cat_bell");
        put("hey_cat_secret", "ic_hey_cat_deer");
        put("hey_cat_sweet", "ic_hey_cat_candycane");
    }};

    private Boolean isSelected;

    /**
     * Set only through setBtnViewID; it stays null until a button has been assigned.
     */
    private Integer btnViewID;

    public Interest (String id, String field, String chineseName, String englishName, String icon) {
        this.id = id;
        this.field = field;
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.icon = icon;
        // Selection starts false here. An object built without this constructor keeps isSelected
        // null, and getSelected then returns null.
        this.isSelected = false;
    }

    public Integer getBtnViewID() {
        return btnViewID;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getField() {
        return field;
    }

    /**
     * In the Xmas period, icons missing from iconMap return the plain icon. Any exception from the date
     * check returns the plain icon.
     */
    public String getIcon() {
        try {
            // new DateTime() is the current moment in the default zone. Example: inside the
            // period, hey_cat_food becomes ic_hey_cat_gift, while hey_cat_other or any date
            // outside the period returns icon unchanged.
            boolean isXmasPeriod = DateUtils.isWithinXmas(new DateTime());
            return (isXmasPeriod && iconMap.containsKey(icon)) ? iconMap.get(icon) : icon;
        } catch (Exception e) {
            return this.icon;
        }

    }

    public String getId() {
        return id;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setBtnViewID(Integer btnViewID) {
        this.btnViewID = btnViewID;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

}
