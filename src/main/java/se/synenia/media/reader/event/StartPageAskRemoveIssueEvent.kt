package se.synenia.media.reader.event

import se.synenia.prenly.domain.model.IssueInfo

/** Asks the start page to confirm removing a downloaded issue. */
class StartPageAskRemoveIssueEvent(@JvmField val issueInfo: IssueInfo)
