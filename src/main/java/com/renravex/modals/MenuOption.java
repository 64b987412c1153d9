/*
 * Immutable pair of an option value and its display title.
 */
package com.renravex.modals;

/**
 * One entry of a TopMenu: the option value (usually an enum's Value()) and the title shown.
 */
public class MenuOption {
    private Integer option;
    private String title;

    /**
     * The int argument is boxed, so getOption never returns null for objects made by this
     * constructor.
     */
    public MenuOption(int option, String title) {
        this.option = option;
        this.title = title;
    }

    public Integer getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }
}
