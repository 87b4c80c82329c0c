/*
 * Pages that the trade node screen switches between while drawing.
 */
package org.telraria.mc.globalvillages.client.gui.screens;

public enum TradeScreens {

    MAIN_MENU,
    CONFIG,
    SEND_TRADER;
}
