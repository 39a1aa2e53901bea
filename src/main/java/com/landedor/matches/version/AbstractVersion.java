/*
 * Base for the build-variant configurations: it names the keys of the integer layout positions and
 * holds the map that each subclass constructor fills. getIntProperties returns that field itself,
 * so callers see and can change the live map.
 */
package com.landedor.matches.version;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractVersion implements IVersion {

	public static final String PROP_PAGINATOR_Y = "PROP_PAGINATOR_Y";
	public static final String BUTTON_I_X = "button_i_x";
	public static final String BUTTON_I_Y = "button_i_y";
	public static final String BUTTON_II_X = "button_ii_x";
	public static final String BUTTON_II_Y = "button_ii_y";
	public static final String BUTTON_R_X = "button_r_x";
	public static final String BUTTON_R_Y = "button_r_y";
	public static final String BUTTON_ADVICES_X = "button_advices_x";
	public static final String BUTTON_ADVICES_Y = "button_advices_y";

	/**
	 * HDVersion and RegularVersion each put all nine keys in their constructors.
	 */
	protected Map<String, Integer> intProperties = new HashMap<String, Integer>();

	@Override
	public Map<String, Integer> getIntProperties() {
		return intProperties;
	}
}
