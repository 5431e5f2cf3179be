package unnamed;

/** The JSON engine that a kind 15 holder keeps. */
public interface JsonEngine {}
