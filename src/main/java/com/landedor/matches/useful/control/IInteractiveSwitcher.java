package com.landedor.matches.useful.control;

/**
 * Callbacks for turning interaction off and on.
 */
public abstract interface IInteractiveSwitcher {
	abstract void onSwitchInteractiveOff();
	abstract void onSwitchInteractiveOn();
}
