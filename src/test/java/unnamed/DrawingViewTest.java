/*
 * Compares whether two layouts draw their children, using a child that counts its onDraw calls
 * after a full measure, layout and draw pass onto a 100x100 bitmap canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {
  private static int drawsOfChildIn(ViewGroup layout) {
    int[] draws = {0};
    View child =
        new View(layout.getContext()) {
          @Override
          protected void onDraw(Canvas canvas) {
            draws[0]++;
          }
        };
    layout.addView(child, new ViewGroup.LayoutParams(50, 50));
    layout.measure(
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    layout.layout(0, 0, 100, 100);
    layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    // The one-element array lets the anonymous child raise a count that this method can then
    // return.
    return draws[0];
  }

  @Test
  public void drawingViewNeverDrawsItsChildrenWhileItsBaseLayoutDoes() {
    // Both layouts are built without a passed context, so the application context is set up first.
    ContextProvider.init(RuntimeEnvironment.getApplication());

    assertEquals(0, drawsOfChildIn(new DrawingView()));
    assertEquals(1, drawsOfChildIn(new BaseLayout(null)));
  }
}
