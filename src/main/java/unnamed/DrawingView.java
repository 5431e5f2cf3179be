/*
 * A view whose dispatchDraw does nothing, so no children get drawn.
 */
package unnamed;

import android.graphics.Canvas;

public final class DrawingView extends BaseLayout {
  @Override
  public final void dispatchDraw(Canvas canvas) {}

  protected DrawingView() {
    super(null);
  }
}
