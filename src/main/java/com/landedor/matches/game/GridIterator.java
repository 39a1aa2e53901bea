/*
 * Walks a grid's index space and hands each cell to a callback. run covers every column, row and
 * slot, with slots innermost. run2D covers columns and rows, then returns whatever the executor
 * builds from what it gathered.
 */
package com.landedor.matches.game;

public class GridIterator<T> {

  public interface ISimpleExecutor {
    void execute(int col, int row, int pos);
  }

  public interface ISimple2DExecutor {
    void execute(int col, int row);
  }

  public interface I2DExecutorWithResult<T> extends ISimple2DExecutor {
    T buildResult();
  }

  public void run(final int col,
                  final int row,
                  final int pos,
                  ISimpleExecutor executor) {
    for (int i = 0; i < col; i++) {
      for (int j = 0; j < row; j++) {
        for (int k = 0; k < pos; k++) {
          executor.execute(i, j, k);
        }
      }
    }
  }

  public T run2D(final int col,
                 final int row,
                 I2DExecutorWithResult<T> executor) {
    for (int i = 0; i < col; i++) {
      for (int j = 0; j < row; j++) {
        executor.execute(i, j);
      }
    }
    return executor.buildResult();
  }
}
