package unnamed;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.widget.TtsSpeedSelector;
import se.synenia.prenly.domain.model.net.DataResult;

/**
 * One class serves several activity callbacks. callbackId picks the handler that accept forwards
 * to, and the argument is cast to that handler's type.
 */
public final class ArticleReaderCallback implements Consumer<Object>, TtsSpeedSelector.OnTtsSpeedSelectedListener {

    public final int callbackId;

    public final ArticleReaderActivity activity;

    public ArticleReaderCallback(ArticleReaderActivity articleReaderActivity,
                                 int n) {
        this.callbackId = n;
        this.activity = articleReaderActivity;
    }

    @Override
    public void accept(Object object) {
        int n = this.callbackId;
        ArticleReaderActivity articleReaderActivity = this.activity;
        // Id 4 and every id not listed fall to default, which casts the argument to List.
        switch (n) {
            case 0: {
                ArticleReaderActivity.onArticleListState(articleReaderActivity,
                        (ArticleReaderViewModel.ArticleListState) object);
                break;
            }
            case 1: {
                // Unboxing a null argument throws NullPointerException.
                int n2 = (Integer) object;
                ArticleReaderActivity.onArticleIndexChanged(this.activity, n2);
                break;
            }
            case 2: {
                int n3 = (Integer) object;
                ArticleReaderActivity.onPageIndexChanged(this.activity, n3);
                break;
            }
            case 3: {
                ArticleReaderActivity.onDataResult(this.activity, (DataResult) object);
                break;
            }
            case 5: {
                ArticleReaderActivity.onListenClicked(articleReaderActivity, (Unit) object);
                break;
            }
            default: {
                ArticleReaderActivity.onListLoaded(articleReaderActivity, (List) object);
            }
        }
    }

    @Override
    public void onTtsSpeedSelected(float f) {
        ArticleReaderActivity.applyTtsSpeed(this.activity, f);
    }
}
