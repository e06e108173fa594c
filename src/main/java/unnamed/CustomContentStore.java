/*
 * Contract for saving a custom strings value and reading it back with its saved-at timestamp.
 */
package unnamed;

public interface CustomContentStore {
    String getCustomStrings();

    long getCustomStringsSavedAt();

    void saveCustomContent(String customStrings);
}
