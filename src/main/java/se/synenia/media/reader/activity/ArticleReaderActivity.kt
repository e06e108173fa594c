package se.synenia.media.reader.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import se.synenia.prenly.domain.model.IssueIdentifier

/** The article reader: reads one issue. */
class ArticleReaderActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ISSUE_IDENTIFIER = "issue_identifier"

        @JvmStatic
        fun buildIntent(context: Context, identifier: IssueIdentifier): Intent =
            Intent(context, ArticleReaderActivity::class.java).putExtra(EXTRA_ISSUE_IDENTIFIER, identifier)
    }
}
