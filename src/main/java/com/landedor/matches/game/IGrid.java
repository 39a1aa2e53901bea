/*
 * Applies a tap at a grid cell and slot.
 */
package com.landedor.matches.game;

public interface IGrid {
  public void put(final int col, final int row, final Match.Position position);
}
