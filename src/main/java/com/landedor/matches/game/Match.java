/*
 * Pairs one match's place on the grid (column, row and slot) with the sprite that draws it.
 * Instances come from buildMatch and are placed with init. The sprite starts hidden and is moved
 * and shown separately.
 */
package com.landedor.matches.game;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.entity.sprite.Sprite;

public class Match {

  public interface Position {
    public int getIndex();
  }

  private boolean isSelected = false;
  private int column;
  private int row;
  private Position position;

  private Sprite matchSprite;

  /**
   * Uses the activity's "match" texture, scales about the sprite's top-left corner and sets
   * z-index 1 so it sorts above lower-index entities.
   */
  private Match() {
    this.matchSprite = new Sprite(0, 0, GameActivity.get().getTextures().get("match"));
    matchSprite.setScaleCenter(0, 0);
    matchSprite.setVisible(false);
    matchSprite.setZIndex(1);
  }

  public static Match buildMatch(final Puzzle puzzle) {
    return new Match();
  }

  /**
   * Only updates the grid place; sprite position and visibility are left to setSpritePosition and
   * setVisible.
   */
  public void init(final int column, final int row, final Position position) {
    this.column = column;
    this.row = row;
    this.position = position;
  }

  public void setSpritePosition(final float x, final float y) {
    matchSprite.setPosition(x, y);
  }

  public void setVisible(final boolean isVisible) {
    matchSprite.setVisible(isVisible);
  }

  public Sprite getMatchSprite() {
    return matchSprite;
  }

  public int getColumn() {
    return column;
  }

  public int getRow() {
    return row;
  }

  public Position getPosition() {
    return position;
  }

  public boolean isSelected() {
    return isSelected;
  }

  /**
   * The index is the third subscript of a grid's match array: a triangle cell has three slots, a
   * square cell two.
   */
  public static enum TrianglePosition implements Position {
    LEFT(0),
    CENTER(1),
    RIGTH(2);

    private int index;

    private TrianglePosition(final int index) {
      this.index = index;
    }

    @Override
    public int getIndex() {
      return index;
    }
  }

  public static enum SqareGridPosition implements Position{
    HORIZONTAL(0),
    VERTICAL(1);

    private int index;

    private SqareGridPosition(final int index) {
      this.index = index;
    }

    @Override
    public int getIndex() {
      return index;
    }
  }
}
