/*
 * Reads an insert issue's thumbnail id and throws NullPointerException when the thumbnail is null.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.prenly.domain.model.InsertIssue

private val InsertIssue.thumbnailIdOf: String
    get() = thumbnail!!.id
