package unnamed;

import java.util.List;
import java.util.function.Function;

/** The bytes a loader gave. */
public final class LoadedData {
  public final byte[] bytes;

  public LoadedData(byte[] bytes) {
    this.bytes = bytes;
  }

  /** Applies each transformation in turn, each to the previous one's result. */
  public LoadedData transform(List<Function<LoadedData, LoadedData>> transformations) {
    LoadedData data = this;
    for (Function<LoadedData, LoadedData> transformation : transformations) {
      data = transformation.apply(data);
    }
    return data;
  }
}
