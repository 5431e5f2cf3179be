package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout that draws its children through dispatchDraw. A null context stands for the
 * application's, which ContextProvider holds.
 */
public class BaseLayout extends FrameLayout {
  public BaseLayout(Context context) {
    super(context != null ? context : ContextProvider.context());
  }
}
