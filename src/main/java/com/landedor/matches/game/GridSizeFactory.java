/*
 * Picks a grid's layout constants from its shape mode and screen size. Triangle grids get the
 * normal-size values for every screen size. Square and any other mode get null, so callers must
 * handle a missing size.
 */
package com.landedor.matches.game;

public class GridSizeFactory {
  private static class NormalTriangleGridSize implements IGridSize {
    @Override
    public float startX() {
      return -40.0f;
    }

    @Override
    public float startY() {
      return 160.0f;
    }

    @Override
    public int colShift() {
      return 1;
    }

    @Override
    public int rowShift() {
      return 2;
    }

    @Override
    public int colNumber() {
      return 6;
    }

    @Override
    public int rowNumber() {
      return 7;
    }

  }

  public static IGridSize getGridSize(final Puzzle.ShapeMode shapeMode, final Puzzle.ScreenSize screenSize) {
    IGridSize gridSize = null;
    switch (shapeMode) {
      case SQUARE:
        break;
      case TRIANGLE:
        switch (screenSize) {
          case NORMAL:
            gridSize = new NormalTriangleGridSize();
            break;
          default:
            gridSize = new NormalTriangleGridSize();
        }
        break;
      default:
        break;
    }
    return gridSize;
  }
}
