/*
 * Declares callbacks for switching interactivity off and back on.
 */
package com.landedor.matches.useful.control;

public interface IInteractiveSwitcher {
	void onSwitchInteractiveOff();
	void onSwitchInteractiveOn();
}
