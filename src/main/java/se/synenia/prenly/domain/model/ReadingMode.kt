package se.synenia.prenly.domain.model

/** How an issue is read: article by article, or as page images. */
enum class ReadingMode { ARTICLE, REPLICA }
