/*
 * Holds one menu identifier, assigned in a static block rather than at its declaration.
 */
package com.jaltetec.didgah.chipsview;

public abstract class MenuIds {
    public static final int multi_select_token_menu;

    static {
        multi_select_token_menu = 2131755024;
    }
}
