/*
 * Supplies a grid's scene origin, coordinate shifts and cell counts.
 */
package com.landedor.matches.game;

public interface IGridSize {
  float startX();

  float startY();

  int colShift();

  int rowShift();

  int colNumber();

  int rowNumber();
}
