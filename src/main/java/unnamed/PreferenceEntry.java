package unnamed;

/** A preference key and its nullable long value. */
public final class PreferenceEntry {
  public final String key;
  public final Long value;

  public PreferenceEntry(String key, Long value) {
    this.key = key;
    this.value = value;
  }
}
