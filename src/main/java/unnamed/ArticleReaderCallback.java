/*
 * Routes values from reactive streams and from the TTS speed selector to static handlers on
 * ArticleReaderActivity. One instance is made per stream, and callbackId chooses which handler
 * accept calls and how the value is cast.
 */
package unnamed;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.widget.TtsSpeedSelector;
import se.synenia.prenly.domain.model.net.DataResult;

public final class ArticleReaderCallback implements Consumer<Object>, TtsSpeedSelector.OnTtsSpeedSelectedListener {

    /**
     * Ids 0, 1, 2, 3 and 5 have their own branches in accept; every other id, including 4, goes to
     * onListLoaded with the value cast to List.
     */
    public final int callbackId;

    public final ArticleReaderActivity activity;

    public ArticleReaderCallback(ArticleReaderActivity articleReaderActivity,
                                 int callbackId) {
        this.callbackId = callbackId;
        this.activity = articleReaderActivity;
    }

    /**
     * A value whose type doesn't match the cast for this instance's id fails with
     * ClassCastException.
     */
    @Override
    public void accept(Object value) {
        switch (this.callbackId) {
            case 0: {
                ArticleReaderActivity.onArticleListState(this.activity,
                        (ArticleReaderViewModel.ArticleListState) value);
                break;
            }
            case 1: {
                ArticleReaderActivity.onSelectedArticleChanged(this.activity, (Integer) value);
                break;
            }
            case 2: {
                ArticleReaderActivity.onPageIndexChanged(this.activity, (Integer) value);
                break;
            }
            case 3: {
                ArticleReaderActivity.onDataResult(this.activity, (DataResult) value);
                break;
            }
            case 5: {
                ArticleReaderActivity.onListenClicked(this.activity, (Unit) value);
                break;
            }
            default: {
                ArticleReaderActivity.onListLoaded(this.activity, (List) value);
            }
        }
    }

    @Override
    public void onTtsSpeedSelected(float speed) {
        ArticleReaderActivity.applyTtsSpeed(this.activity, speed);
    }
}
