/*
 * String keys shared by the rest of the game; the one use shown passes button_ii to the activity's
 * texture lookup to build a sprite. Every constant's value is spelled exactly like its own name,
 * so a key can be read straight from a resource name and the other way round.
 */
package com.landedor.matches;

/**
 * As interface fields these are implicitly public, static and final, so callers read them as
 * Names.x with no instance.
 */
public interface Names {
	String icon_facebook = "icon_facebook";
	String icon_vk = "icon_vk";
	String icon_gplus = "icon_gplus";	
	
	String share_button = "share_button";
	String backtomenu_arrow = "backtomenu_arrow";
	String match_place = "match_place";
	String buttonCheck = "buttonCheck";
	String button_advices = "button_advices";

	String button_i = "button_i";
	String button_r = "button_r";
	String button_ii = "button_ii";

	String JandaManateeSolid = "JandaManateeSolid";
	String lvl_lock = "lvl_lock";

	String congrats_text = "congrats_text";
	String levels_text = "levels_text";
	String new_game_text = "new_game_text";

	/**
	 * The generic keys button and lvl sit beside fuller names such as button_i and lvl_lock, so
	 * each must keep its own distinct value.
	 */
	String button = "button";
	String lvl = "lvl";

	String MenuLevelsDominosa = "MenuLevelsDominosa";
	String MenuLevelsNumbers = "MenuLevelsNumbers";
	String MenuSelect = "MenuSelect";

	String fg = "fg";
	String bg_menu = "bg_menu";

	String tutorial = "tutorial";
	String font = "font";

	String circle = "circle";
	String circle_filled = "circle_filled";
	String corner = "corner";
	String bg = "bg";
	String brif_bg = "brif_bg";

	String gplus64 = "gplus64";
	
	/**
	 * Colour texture keys.
	 */
	String color_1 = "color_1";
	String color_2 = "color_2";
	String color_3 = "color_3";
	String color_4 = "color_4";
	String color_5 = "color_5";
	String color_6 = "color_6";
	String color_7 = "color_7";
	String color_8 = "color_8";
	String color_9 = "color_9";
	String color_10 = "color_10";
	String color_11 = "color_11";
	String color_12 = "color_12";
	String color_13 = "color_13";
	String color_14 = "color_14";
	String color_15 = "color_15";
	String color_16 = "color_16";
	String color_17 = "color_17";
	String color_18 = "color_18";
	String color_19 = "color_19";
	String color_20 = "color_20";
	
	/**
	 * Like every entry here, its value must match the name the key is loaded under, or the lookup
	 * will not find it.
	 */
	String dominosaTile = "dominosaTile";
	
	
	String georgia = "georgia";
	String georgiab = "georgiab";
	String congrats = "congrats";
	
	
}
