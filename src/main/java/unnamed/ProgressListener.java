/*
 * Callback interface for a progress value tagged by an int type, plus state and step changes, each
 * reported as an int.
 */
package unnamed;

public interface ProgressListener {

    void onProgressUpdated(int type, float progress);

    void onStateChanged(int state);

    void onStepChanged(int step);
}
