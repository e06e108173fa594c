/*
 * Copies Loaded state with the action's article id and the given position data; all other fields
 * stay as they are.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.IntentContext

private fun IntentContext<ReplicaScreenState.Loaded>.reducedArticleState(
    action: ReplicaScreenAction.UpdateArticleId,
    newPositionData: ReplicaPositionData,
) = state.copy(positionData = newPositionData, articleId = action.articleId)
