package se.synenia.media.reader.base.ui.contract;

/**
 * The weights and styles that {@link Font} loads for each font.
 */
public enum FontWeight {
    REGULAR,
    SEMIBOLD,
    BOLD,
    ITALIC,
    BOLD_ITALIC
}
