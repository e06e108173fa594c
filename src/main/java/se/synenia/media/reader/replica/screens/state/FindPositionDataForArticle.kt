/*
 * Maps an article id to page-mode position data for navigation.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.SubStateSyntax

private fun DefaultReplicaScreenActionProcessor.findPositionDataForArticle(
    syntax: SubStateSyntax<ReplicaScreenState, ReplicaScreenSideEffect, ReplicaScreenState.Loaded>,
    action: ReplicaScreenAction.UpdateArticleId,
): ReplicaPositionData? {
    val item = syntax.state.currentPublicationData(action.currentScreenMode).findPageItemByArticleId(action.articleId)
    // Null when no page item has the article id; a found item gets Navigation as its change
    // source.
    return item?.let { getPositionDataForItemInPageMode(ReplicaPositionData.PositionChangeSource.Navigation, syntax.state, it) }
}
